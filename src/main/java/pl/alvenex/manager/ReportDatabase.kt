/*
 * Room database over the Report, ReportPhoto and PointsPack tables at version 14; raising it needs
 * migrations covering each step up to the new number.
 */
package pl.alvenex.manager

import androidx.room.Database
import androidx.room.RoomDatabase
import pl.alvenex.model.PointsPack
import pl.alvenex.model.Report
import pl.alvenex.model.ReportDao
import pl.alvenex.model.ReportPhoto

@Database(entities = [Report::class, ReportPhoto::class, PointsPack::class], version = 14)
abstract class ReportDatabase : RoomDatabase() {
    abstract fun reportDao(): ReportDao
}
