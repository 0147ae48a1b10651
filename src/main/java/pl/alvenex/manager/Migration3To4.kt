/*
 * Adds nullable unitOfMeasure and data text columns to Report, one statement each, run in order on
 * the given database.
 */
package pl.alvenex.manager

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration3To4(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE Report ADD COLUMN unitOfMeasure text")
        database.execSQL("ALTER TABLE Report ADD COLUMN data text")
    }
}
