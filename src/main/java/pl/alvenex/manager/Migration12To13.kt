/*
 * Adds a nullable carTypeName text column to PointsPack, leaving existing rows with null in it.
 */
package pl.alvenex.manager

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration12To13(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE PointsPack ADD COLUMN carTypeName TEXT")
    }
}
