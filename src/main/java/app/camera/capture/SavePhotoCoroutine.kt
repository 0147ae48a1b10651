package app.camera.capture

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.alvenex.camera.CameraFragment

class SavePhotoCoroutine(val fragment: CameraFragment, val file: File) : suspend (CoroutineScope) -> Unit {
    // Runs the photo task for the fragment on the IO dispatcher
    override suspend fun invoke(scope: CoroutineScope) {
        // The caller's scope goes unused; withContext suspends until the task finishes on the IO
        // dispatcher.
        withContext(Dispatchers.IO) { FragmentPhotoTask(fragment, file).run() }
    }
}
