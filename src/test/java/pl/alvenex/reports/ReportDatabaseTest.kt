/*
 * Checks the Report table upgrade. The test writes a "reports" database by hand with the version-3
 * Report table and one row, and stamps it as version 3. It then opens it through a new
 * ReportManager, which must upgrade it. The old values have to survive, and the columns added
 * later must read back as isParent 0, sapl -1 and moduleTires true.
 */
package pl.alvenex.reports

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.alvenex.manager.PrefManager
import pl.alvenex.manager.ReportManager

@RunWith(RobolectricTestRunner::class)
class ReportDatabaseTest {
    @Test
    fun aVersion3DatabaseIsMigratedTo14() {
        val app = RuntimeEnvironment.getApplication()
        // The Report table as it stood at schema 3: the v14 table without the columns 3→14 add.
        val file = app.getDatabasePath("reports").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE Report (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT, brand TEXT, model TEXT, type TEXT, capacity TEXT, power TEXT, vin TEXT, fuelType TEXT, year TEXT, createdAt INTEGER NOT NULL, carType INTEGER NOT NULL)")
            // Only name, brand, vin, createdAt and carType are filled; the other text columns stay
            // null.
            db.execSQL("INSERT INTO Report (name, brand, vin, createdAt, carType) VALUES ('Old car', 'Fiat', 'VIN3', 1600000000, 1)")
            // Setting user_version to 3 is what makes the later open run the upgrade from 3.
            db.version = 3
        }
        // Building a ReportManager and reading the reports opens the file and triggers the
        // migration.
        val report = ReportManager(app, PrefManager(app)).getReports().single()
        assertEquals(listOf("Old car", "Fiat", "VIN3", 1600000000, 0, -1), listOf(report.name, report.brand, report.vin, report.createdAt, report.isParent, report.sapl))
        assertEquals(true, report.moduleTires)
    }
}
