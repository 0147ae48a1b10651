/*
 * A serializable car-body project descriptor whose JSON is read from a per-id folder under the car
 * body manager's main directory, falling back to the bundled assets. It flattens its four sides
 * into lists of elements or points for callers. Side order matters: elements and points default to
 * top, left, back, right, while allElementsLR lists left, right, top, back.
 */
package pl.alvenex.model

import java.io.File
import kotlinx.serialization.Serializable
import pl.alvenex.Bodywork
import pl.alvenex.NApp
import pl.alvenex.extensions.readString

@Serializable
data class Project(
    val checksum: String,
    val id: String,
    val name: String,
    val sides: Sides,
    val bodywork: Bodywork,
    val pointRadius: Int,
) {

    companion object {
        /**
         * A project.json file on disk at "<mainDir>/<id>/" takes precedence over the asset
         * "models/<id>/project.json". The asset is read only when that file is absent.
         */
        fun getProjectJson(id: String): String {
            val projectFile = File(
                NApp.app.carBodyManager.mainDir,
                "$id/project.json"
            )

            return if (projectFile.exists()) {
                projectFile.readText()
            } else {
                NApp.app.assets.readString("models/$id/project.json")
            }
        }

        /**
         * A null side yields an empty list, and elements whose type is null are skipped.
         */
        private fun sideElementsOf(side: Side?): List<SideElement> = buildList {
            if (side == null) return emptyList()
            side.elements.forEach {
                if (it.type != null) {
                    this.add(SideElement(side, it))
                }
            }
        }

        /**
         * Elements with null points add nothing. When reversed is true, only the element order
         * flips, and each element keeps its own point order.
         */
        private fun sidePoints(side: Side?, reversed: Boolean): List<ElementPoint> {
            if (side == null) return emptyList()
            val t = if (reversed) side.elements.reversed() else side.elements
            return t.mapNotNull {
                it.points?.map { p -> ElementPoint(side, it, p) }
            }.flatten()
        }
    }

    val externalPath: String
        get() = File(NApp.app.carBodyManager.mainDir, "$id").path

    fun hasValues(): Boolean {
        val allPoints = getAllPoints()
        // Returns true if at least one point's value differs from -2f, so a project with no points
        // returns false.
        return allPoints.count { it.point.value != -2f } > 0
    }

    val isExternal: Boolean
        get() = File(NApp.app.carBodyManager.mainDir, "$id/project.json").exists()

    /**
     * Only the right side can be reversed here, and this defaults to false, unlike getAllPoints.
     */
    fun getAllElements(reversed: Boolean = false) = buildList {
        addAll(sideElementsOf(sides.top))
        addAll(sideElementsOf(sides.left))
        addAll(sideElementsOf(sides.back))
        addAll(if (reversed) sideElementsOf(sides.right).reversed() else sideElementsOf(sides.right))
    }

    val allElementsLR
        get() = buildList {
            addAll(sideElementsOf(sides.left))
            addAll(sideElementsOf(sides.right))
            addAll(sideElementsOf(sides.top))
            addAll(sideElementsOf(sides.back))
        }

    /**
     * The right side's elements are reversed by default. Pass false to keep their stored order.
     */
    fun getAllPoints(reversed: Boolean = true) = buildList {
        addAll(sidePoints(sides.top, false))
        addAll(sidePoints(sides.left, false))
        addAll(sidePoints(sides.back, false))
        addAll(sidePoints(sides.right, reversed))
    }
}
