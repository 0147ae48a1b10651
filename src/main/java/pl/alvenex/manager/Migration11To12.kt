/*
 * Adds a nullable projectId text column to PointsPack, so existing rows hold null there
 * afterwards.
 */
package pl.alvenex.manager

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration11To12(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE PointsPack ADD COLUMN projectId TEXT")
    }
}
