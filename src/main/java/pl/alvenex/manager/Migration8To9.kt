/*
 * Adds tempReport and updatedAt to Report as required integers; the DEFAULT 0 gives existing rows
 * the value SQLite demands for a NOT NULL addition.
 */
package pl.alvenex.manager

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration8To9(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE Report ADD COLUMN tempReport INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE Report ADD COLUMN updatedAt INTEGER NOT NULL DEFAULT 0")
    }
}
