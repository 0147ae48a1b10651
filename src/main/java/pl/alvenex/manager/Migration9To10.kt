/*
 * Widens Report in one step with numeric settings, module flags and text columns, then creates the
 * PointsPack and ReportPhoto tables if they are absent. Each NOT NULL column carries a default
 * because SQLite will not add one to existing rows without it.
 */
package pl.alvenex.manager

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration9To10(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // The sapl and saplPlace defaults are -1, unlike the 0 used for the mode and value columns
        // further down, so older reports read -1 there.
        database.execSQL("ALTER TABLE Report ADD COLUMN sapl INTEGER NOT NULL DEFAULT -1")
        database.execSQL("ALTER TABLE Report ADD COLUMN saplValue REAL NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE Report ADD COLUMN saplPlace INTEGER NOT NULL DEFAULT -1")
        database.execSQL("ALTER TABLE Report ADD COLUMN measurementUnit INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE Report ADD COLUMN reportVersion INTEGER NOT NULL DEFAULT 0")
        // All six module flags default to 1, so every report stored before this step reads 1 in
        // each.
        database.execSQL("ALTER TABLE Report ADD COLUMN moduleInfo INTEGER NOT NULL DEFAULT 1")
        database.execSQL("ALTER TABLE Report ADD COLUMN modulePhotos INTEGER NOT NULL DEFAULT 1")
        database.execSQL("ALTER TABLE Report ADD COLUMN moduleOutside INTEGER NOT NULL DEFAULT 1")
        database.execSQL("ALTER TABLE Report ADD COLUMN moduleInside INTEGER NOT NULL DEFAULT 1")
        database.execSQL("ALTER TABLE Report ADD COLUMN moduleTires INTEGER NOT NULL DEFAULT 1")
        database.execSQL("ALTER TABLE Report ADD COLUMN moduleComment INTEGER NOT NULL DEFAULT 1")
        // These nullable text columns repeat names added in earlier steps with an Inside suffix;
        // existing rows hold null in them.
        database.execSQL("ALTER TABLE Report ADD COLUMN dataInside text")
        database.execSQL("ALTER TABLE Report ADD COLUMN dataValuesInside text")
        database.execSQL("ALTER TABLE Report ADD COLUMN interpretationsInside text")
        database.execSQL("ALTER TABLE Report ADD COLUMN colorsInside text")
        database.execSQL("ALTER TABLE Report ADD COLUMN timestampsInside text")
        database.execSQL("ALTER TABLE Report ADD COLUMN typesInside text")
        database.execSQL("ALTER TABLE Report ADD COLUMN checkedInside text")
        database.execSQL("ALTER TABLE Report ADD COLUMN pointsPack TEXT")
        database.execSQL("ALTER TABLE Report ADD COLUMN pointsPackInside TEXT")
        database.execSQL("ALTER TABLE Report ADD COLUMN tires TEXT")
        database.execSQL("ALTER TABLE Report ADD COLUMN saplModeOutside INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE Report ADD COLUMN saplValueOutside REAL NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE Report ADD COLUMN saplModeInside INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE Report ADD COLUMN saplValueInside REAL NOT NULL DEFAULT 0")
        // IF NOT EXISTS keeps the step from failing when the table is already there; its columns
        // must match the PointsPack entity at this version or Room's schema check fails on open.
        database.execSQL("CREATE TABLE IF NOT EXISTS PointsPack (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, carType INTEGER NOT NULL, data TEXT, type TEXT)")
        // SQLite reads the single-quoted names here as identifiers, and the four columns must
        // match what Room expects for the ReportPhoto entity.
        database.execSQL("CREATE TABLE IF NOT EXISTS 'ReportPhoto' ('photoId' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'reportId' INTEGER NOT NULL, 'fileName' TEXT NOT NULL, 'comment' TEXT NOT NULL)")
    }
}
