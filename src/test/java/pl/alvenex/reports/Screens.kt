package pl.alvenex.reports

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.activities.MainActivity
import pl.nexptg.R

/** Lets the screens' coroutines (IO dispatcher, then back on the main looper) finish. */
fun settle(rounds: Int = 30) = repeat(rounds) {
    ShadowLooper.idleMainLooper()
    Thread.sleep(30)
}

fun View.layOut() {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
}

/** Starts the main screen (the Measure screen first). */
fun mainScreen(): MainActivity {
    pl.alvenex.packs.noGaugeService()
    val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().visible().get()
    settle()
    return activity
}

/** Picks the drawer entry at [position]. */
fun MainActivity.pick(position: Int): MainActivity {
    val menu = findViewById<RecyclerView>(R.id.recyclerViewMenu).apply { layOut() }
    menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    settle()
    return this
}

/** Starts the main screen and picks the drawer entry at [position]. */
fun openFromDrawer(position: Int): MainActivity = mainScreen().pick(position)

/** Answers "yes" in the app's message dialog. */
fun FragmentManager.confirm() {
    pl.alvenex.misc.waitFor { findFragmentByTag("MessageDialog") != null }
    ((findFragmentByTag("MessageDialog") as DialogFragment).dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    settle()
}

fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

/** The text field of the shown module whose hint is [hint]. */
fun View.field(hint: String): EditText = all().filterIsInstance<TextInputLayout>().single { it.hint == hint }.editText!!

/** Opens the report module behind [button] and lays it out. */
fun NewReportActivity.open(button: Int): View {
    findViewById<View>(button).performClick()
    settle(5)
    return findViewById<View>(R.id.container).apply { layOut() }
}

fun NewReportActivity.back() {
    onBackPressedDispatcher.onBackPressed()
    settle(5)
}

/** The measurement screen of a side: the demo reading shown there is saved in the selected point. */
fun NewReportActivity.measure(button: Int): String {
    open(button)
    ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
    val shown = findViewById<TextView>(R.id.textViewValue).text.toString().removeSuffix("μm")
    findViewById<View>(R.id.buttonMeasurementSave).performClick()
    back()
    return shown
}
