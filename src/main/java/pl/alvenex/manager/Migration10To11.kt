/*
 * Adds two nullable text columns to Report and a required integer version to PointsPack, where
 * existing rows get 1 from the default.
 */
package pl.alvenex.manager

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration10To11(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE Report ADD COLUMN project TEXT")
        database.execSQL("ALTER TABLE Report ADD COLUMN projectInside TEXT")
        database.execSQL("ALTER TABLE PointsPack ADD COLUMN version INTEGER NOT NULL DEFAULT 1")
    }
}
