package pl.alvenex.model

import androidx.room.Entity
import java.io.Serializable

/** Photo attached to a report, with a comment */
@Entity
data class ReportPhoto(
    val photoId: Long,
    var reportId: Long,
    var fileName: String,
    var comment: String,
) : Serializable
