/*
 * Packs ten unrelated callback deliveries into one Runnable, chosen by an integer kind. Each kind
 * casts the three untyped constructor arguments to the types its handler expects, so a caller must
 * pass values matching the kind, or run throws ClassCastException. Kinds 0 to 2 forward GNSS
 * events only after an identity check against the passed Executor. Kind 3 loads emoji metadata,
 * kinds 4 to 6 act on fragment special effects, kinds 7 and 8 report a query, and kind 9 runs a
 * Callable into a TaskCompletionSource.
 */
package app.callbacks3

import android.graphics.Rect
import android.location.GnssMeasurementsEvent
import android.location.GnssStatus
import android.view.View
import androidx.core.location.GnssStatusCompat
import androidx.core.location.d_2
import androidx.core.location.e_2
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.j_2
import androidx.emoji2.text.k_2
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.SpecialEffectsController
import androidx.fragment.app.g_2
import androidx.room.QueryInterceptorDatabase
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.Utils
import tasks.TaskCompletionForwarder
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor

/**
 * What first, second and third must be depends entirely on kind.
 */
class DispatchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : Runnable {
    override fun run() {
        // Any kind outside 0 to 8, including negative values, falls through to run9.
        when (kind) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            5 -> run5()
            6 -> run6()
            7 -> run7()
            8 -> run8()
            else -> run9()
        }
    }

    private fun run0() {
        val holder = first as GnssMeasurementsRelay
        val executor = second as Executor
        val event = third as GnssMeasurementsEvent
        // The comparison uses reference identity, not equals. When it fails, the event is dropped
        // without any callback.
        if (holder.executor === executor) {
            holder.callback.onGnssMeasurementsReceived(event)
        }
    }

    private fun run1() {
        val holder = first as d_2
        val executor = second as Executor
        val status = third as GnssStatusCompat
        // Uses the same identity test as run0, here against the holder's c field.
        if (holder.c === executor) {
            holder.b.onSatelliteStatusChanged(status)
        }
    }

    private fun run2() {
        val holder = first as e_2
        val executor = second as Executor
        val status = third as GnssStatus
        if (holder.b === executor) {
            // The platform GnssStatus is wrapped into the compat type before delivery.
            holder.a.onSatelliteStatusChanged(GnssStatusCompat.wrap(status))
        }
    }

    private fun run3() {
        val holder = first as k_2
        val callback = second as EmojiCompat.MetadataRepoLoaderCallback
        val executor = third as ThreadPoolExecutor
        // Any Throwable, including a missing font provider, is reported through onFailed. The
        // executor is then shut down so the pool does not keep running after the failure.
        try {
            val config: FontRequestEmojiCompatConfig? = DefaultEmojiCompatConfig.create(holder.a)
            if (config == null) {
                throw RuntimeException("EmojiCompat font provider not available on this device.")
            }
            config.setLoadingExecutor(executor)
            config.getMetadataRepoLoader()
                .load(j_2(callback, executor))
        } catch (e: Throwable) {
            callback.onFailed(e)
            executor.shutdown()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun run4() {
        val pending = first as MutableList<SpecialEffectsController.Operation>
        val operation = second as SpecialEffectsController.Operation
        val controller = third as DefaultSpecialEffectsController
        val effect = DefaultSpecialEffectsController.f
        // The operation is removed and applied only while it is still pending. A second run, or a
        // run after another path removed it, therefore changes nothing.
        if (pending.contains(operation)) {
            pending.remove(operation)
            val view: View? = operation.getFragment().I
            var finalState = operation.getFinalState()
            finalState.applyState(view!!)
        }
    }

    private fun run5() {
        val holder = first as FragmentTransitionImpl
        val target = second as View
        val rect = third as Rect
        val effect = DefaultSpecialEffectsController.f
        // Writes the target view's on-screen bounds into the passed Rect, which the caller then
        // reads.
        holder.getBoundsOnScreen(target, rect)
    }

    private fun run6() {
        val transitions = first as DefaultSpecialEffectsController
        val animSet = second as View
        val itemHolder = third as g_2
        // The container's transition for the view is ended before holder.a() is called.
        transitions.getContainer().endViewTransition(animSet)
        itemHolder.a()
    }

    private fun run7() {
        val db = first as QueryInterceptorDatabase
        val sql = second as String
        val args = third as Array<Any?>
        // The array is turned into a list so that kinds 7 and 8 pass onQuery the same argument
        // shape.
        db.c.onQuery(sql, args.toList())
    }

    private fun run8() {
        val db = first as QueryInterceptorDatabase
        val sql = second as String
        val args = third as List<Any?>
        db.c.onQuery(sql, args)
    }

    private fun run9() {
        val callable = first as Callable<Task<Any?>>
        val executor = second as Executor
        val source = third as TaskCompletionSource<Any?>
        val utils: ExecutorService = Utils.a
        try {
            // An exception thrown by call itself fails the source directly. A returned task is
            // forwarded on the given executor.
            val task = callable.call()
            task.continueWith(executor, TaskCompletionForwarder(2, source))
        } catch (e: Exception) {
            source.setException(e)
        }
    }
}
