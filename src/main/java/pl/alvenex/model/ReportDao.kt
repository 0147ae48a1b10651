/*
 * A Room data-access object for reports, their photos and points packs. Most members are generated
 * queries. insertReportWithPhotos and deleteReportAndPhotos chain several of them into one
 * operation. A report's parentId of 0 marks it as primary, and isParent = 1 flags a report that
 * others point to.
 */
package pl.alvenex.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class ReportDao {

    @Query("SELECT * FROM Report ORDER BY createdAt DESC")
    abstract fun getReports(): List<Report>?

    @Query("SELECT * FROM Report ORDER BY createdAt DESC")
    abstract fun getReportsWithPhotos(): List<ReportWithPhotos>

    @Query("SELECT * FROM PointsPack ORDER BY id DESC")
    abstract fun getPointsPack(): MutableList<PointsPack>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPointsPack(pointsPack: PointsPack): Long

    @Query("DELETE FROM PointsPack WHERE id = :id")
    abstract fun deletePointsPack(id: Long)

    /**
     * Deletes every points pack whose version is anything other than 4.
     */
    @Query("DELETE FROM PointsPack WHERE version != 4")
    abstract fun deleteOldPointsPack()

    @Query("SELECT * FROM PointsPack WHERE projectId = :projectId")
    abstract fun getPointsPack(projectId: String?): MutableList<PointsPack>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertReport(report: Report): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPhotosReports(images: List<ReportPhoto>)

    @Delete
    abstract fun deleteReports(vararg report: Report?)

    @Delete
    abstract fun deletePhotos(images: List<ReportPhoto>)

    @Query("DELETE FROM ReportPhoto WHERE reportId = :reportId")
    abstract fun deleteReportPhotos(reportId: Long)

    /**
     * The REPLACE insert returns the report's row id. Old photos under that id are removed before
     * the new list is stored, so the saved photos match the given list exactly. Each photo's
     * reportId is overwritten in place before insertion.
     */
    fun insertReportWithPhotos(reportWithPhotos: ReportWithPhotos) {
        val reportId = insertReport(reportWithPhotos.report)
        deleteReportPhotos(reportId)

        for (i in 0 until reportWithPhotos.photos.size) {
            reportWithPhotos.photos[i].reportId = reportId
        }
        insertPhotosReports(reportWithPhotos.photos)
    }


    // cleaning photos and reports
    @Query("DELETE FROM Report WHERE tempReport = 1")
    abstract fun deleteTempReports()

    /**
     * For a parent report, children's parentId is reset to 0 first, so they become primary reports
     * that getPrimaryReports returns. Photos are deleted before the report row.
     */
    fun deleteReportAndPhotos(reportWithPhotos: ReportWithPhotos) {
        if (reportWithPhotos.report.isParent == 1) {
            deleteParentId(reportWithPhotos.report.id)
        }
        deletePhotos(reportWithPhotos.photos)
        deleteReports(reportWithPhotos.report)
    }

    @Query("UPDATE Report SET parentId = 0 WHERE parentId = :id")
    abstract fun deleteParentId(id: Int)

    @Query("UPDATE Report SET isParent = 1 WHERE id = :id")
    abstract fun setAsParent(id: Int)

    @Query("SELECT * FROM Report WHERE parentId = 0 ")
    abstract fun getPrimaryReports(): MutableList<Report>

    /**
     * Filters on updatedAt, not createdAt, and includes reports updated exactly at the given
     * value.
     */
    @Query("SELECT * FROM Report WHERE updatedAt >= :createdAt")
    abstract fun getReports(createdAt: Int): List<Report>
}
