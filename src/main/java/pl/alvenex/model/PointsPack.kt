/*
 * Room entity for a named points pack, also serializable, that encodes itself to JSON and resolves
 * a localized label for its bodywork type.
 */
package pl.alvenex.model

import androidx.room.Entity
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import androidx.room.PrimaryKey
import pl.alvenex.Bodywork
import pl.alvenex.NApp

@Serializable
@Entity
data class PointsPack(
    @PrimaryKey(autoGenerate = true) var id: Long,
    var name: String,
    val carType: Int = 0,
    var data: String? = null,
    var type: Bodywork? = null,
    var projectId: String? = null,
    var carTypeName: String? = null,
    var version: Int = 4
) {
    /**
     * Encodes the whole object again on every read, id included.
     */
    val allData: String
        get() = Json.encodeToString(serializer(), this)

    override fun toString(): String {
        return name
    }

    // Localized name of the bodywork type, falling back to the enum constant's name
    fun getTypeName(): String {
        // getIdentifier returns 0 when no string resource matches the constant's name, so a
        // missing match or a null type ends up returning the plain constant name or "".
        val id = type?.let { NApp.app.resources.getIdentifier(it.name, "string", NApp.app.packageName) } ?: 0
        return if (id > 0) NApp.app.res?.getString(id) ?: type?.name ?: "" else type?.name ?: ""
    }
}
