/*
 * Adds three required integer columns to Report; SQLite accepts a NOT NULL column only with a
 * default, so existing reports start with 0 in all three.
 */
package pl.alvenex.manager

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration13To14(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE Report ADD COLUMN isParent INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE Report ADD COLUMN parentId INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE Report ADD COLUMN calibrationTimestamp INTEGER NOT NULL DEFAULT 0")
    }
}
