/*
 * Lifecycle observer that picks one of two behaviours from its type code, casting its subject and
 * argument to match. Type 0 removes a menu provider from its host when the owner is destroyed. Any
 * other type ties a Job and a LifecycleController to the owner's state.
 */
package ui.util

import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.Job

class LifecycleCallbacks(
    private val type: Int,
    private val subject: Any,
    private val argument: Any
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (type) {
            0 -> {
                val helper = subject as MenuHostHelper
                val provider = argument as MenuProvider
                // The provider is removed only on ON_DESTROY; every other event is ignored.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    helper.removeMenuProvider(provider)
                }
            }
            else -> {
                val controller = subject as LifecycleController
                val job = argument as Job
                // This checks the current state rather than the event, so any callback that
                // arrives once the owner is destroyed still cancels the job before finishing the
                // controller.
                if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                    job.cancel()
                    controller.finish()
                } else {
                    val currentState = source.lifecycle.currentState
                    val targetState = controller.b
                    // States compare by enum order. For example, STARTED is below RESUMED, so a
                    // target of RESUMED pauses controller.c.
                    if (currentState.compareTo(targetState) < 0) {
                        controller.c.pause()
                    } else {
                        controller.c.resume()
                    }
                }
            }
        }
    }
}
