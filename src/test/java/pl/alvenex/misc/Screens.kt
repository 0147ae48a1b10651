package pl.alvenex.misc

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowLooper

/** Whether a text view under this view shows [text]. */
fun View.shows(text: String): Boolean =
    (this is TextView && this.text.toString() == text) ||
        (this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) })

/**
 * Lets the main looper run until [done] holds, while work on other threads goes on (answers from the
 * stand-in server, IO coroutines): 30 s at most, room for a loaded machine.
 */
fun waitFor(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 30_000
    while (true) {
        ShadowLooper.idleMainLooper()
        if (done()) return true
        if (System.currentTimeMillis() > end) return false
        Thread.sleep(20)
    }
}

/** Whether the app was restarted from its splash screen. */
fun android.app.Activity.restarted(): Boolean =
    generateSequence { org.robolectric.Shadows.shadowOf(this).nextStartedActivity }
        .any { it.component?.className == pl.alvenex.activities.SplashActivity::class.java.name }

/** Answers yes in the confirmation a fragment shows. */
fun androidx.fragment.app.Fragment.confirm() {
    waitFor { childFragmentManager.findFragmentByTag("MessageDialog") != null }
    val dialog = childFragmentManager.findFragmentByTag("MessageDialog") as androidx.fragment.app.DialogFragment
    (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    ShadowLooper.idleMainLooper()
}

/** The main screen, created and started; the gauge service is left unbound (no gauge here). */
fun mainActivity(): org.robolectric.android.controller.ActivityController<pl.alvenex.activities.MainActivity> {
    pl.alvenex.packs.noGaugeService()
    return org.robolectric.Robolectric.buildActivity(pl.alvenex.activities.MainActivity::class.java).create().start()
}

/** The first view under this one that matches [test]. */
fun View.find(test: (View) -> Boolean): View? =
    if (test(this)) this
    else if (this is ViewGroup) (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(test) }.firstOrNull()
    else null

/** Picks the drawer entry that shows [title]. */
fun pl.alvenex.activities.MainActivity.openFromDrawer(title: Int) {
    val menu = findViewById<ViewGroup>(pl.nexptg.R.id.recyclerViewMenu)
    (0 until menu.childCount).map { menu.getChildAt(it) }.first { it.shows(getString(title)) }.performClick()
    ShadowLooper.idleMainLooper() // the fragment transaction
}


/** Asserts that [actual] comes to equal [expected], waiting as [waitFor] does (for work on other threads). */
fun <T> assertSoon(expected: T, actual: () -> T) {
    waitFor { actual() == expected }
    org.junit.Assert.assertEquals(expected, actual())
}
