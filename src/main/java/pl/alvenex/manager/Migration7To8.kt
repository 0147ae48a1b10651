/*
 * Adds eight nullable text columns to Report, one statement per column, since SQLite's ALTER TABLE
 * adds a single column at a time.
 */
package pl.alvenex.manager

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration7To8(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // None of these columns has a default, so every existing report reads null in them after
        // this step.
        database.execSQL("ALTER TABLE Report ADD COLUMN dataValues text")
        database.execSQL("ALTER TABLE Report ADD COLUMN interpretations text")
        database.execSQL("ALTER TABLE Report ADD COLUMN colors text")
        database.execSQL("ALTER TABLE Report ADD COLUMN timestamps text")
        database.execSQL("ALTER TABLE Report ADD COLUMN types text")
        database.execSQL("ALTER TABLE Report ADD COLUMN checked text")
        database.execSQL("ALTER TABLE Report ADD COLUMN serialNumberName text")
        database.execSQL("ALTER TABLE Report ADD COLUMN typeId text")
    }
}
