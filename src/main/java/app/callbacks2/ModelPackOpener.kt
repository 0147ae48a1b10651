/*
 * Opens a model's project.json as a new PointsPack with 0L and 0 as its numeric fields. External
 * models are read from the projectId folder under the car body manager's main directory, and all
 * other models from the app assets under models/.
 */
package app.callbacks2

import pl.alvenex.NApp
import pl.alvenex.extensions.readString
import pl.alvenex.fragments.ReportsConfigFragment
import pl.alvenex.model.ModelType
import pl.alvenex.model.PointsPack

class ModelPackOpener(val fragment: ReportsConfigFragment) : Function2<String, ModelType, Unit> {
    override fun invoke(name: String, modelType: ModelType) {
        if (modelType.external)
            fragment.open(PointsPack(0L, name, 0, java.io.File(NApp.app.carBodyManager.mainDir, "${modelType.projectId}/project.json").readText()))
        else
            fragment.open(PointsPack(0L, name, 0, fragment.requireContext().assets.readString("models/${modelType.projectId}/project.json")))
    }
}
