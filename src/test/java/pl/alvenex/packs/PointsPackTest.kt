/*
 * Tests the points packs list: creating, editing, saving and deleting a pack; sharing one and
 * importing it back; and deleting then mirroring points in the editor. Each test instance builds
 * its own MainActivity. showList puts a fresh ReportsConfigFragment in android.R.id.content, and
 * tests call it again whenever the list must be reread. rows lays the list out at a fixed size so
 * view holders exist, row returns one row's view, and answer presses a dialog button. Packs are
 * seeded through reportManager.addPointsPack with the bundled sedan project JSON.
 */
package pl.alvenex.packs

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.alvenex.ConfigKt
import pl.alvenex.activities.MainActivity
import pl.alvenex.activities.NewPointsPackActivity
import pl.alvenex.fragments.ReportsConfigFragment
import pl.alvenex.model.PointsPack
import pl.alvenex.model.Project
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class PointsPackTest {
    init {
        // Kotlin runs init blocks and property initializers in declaration order, so the service
        // is made unbindable before main is built.
        noGaugeService()
    }

    /**
     * The lifecycle is driven step by step so that the exception from resume can be swallowed and
     * postResume still reached.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).create().start().visible().apply {
        // MainActivity.onResume refuses the unsigned build after its fragments' resume is due.
        try { resume() } catch (e: RuntimeException) { }
        postResume()
    }.get()

    private fun showList(): ReportsConfigFragment {
        val fragment = ReportsConfigFragment.newInstance()
        // commitNow attaches the fragment at once; idling then runs the work it posted to the main
        // looper.
        main.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return fragment
    }

    private fun rows(fragment: ReportsConfigFragment): RecyclerView {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Once the data has changed, the list has to be laid out again, or new rows get no view
        // holder.
        list.requestLayout()
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return list
    }

    private fun row(fragment: ReportsConfigFragment, position: Int) = rows(fragment).findViewHolderForAdapterPosition(position)!!.itemView

    private fun answer(fm: FragmentManager, tag: String, button: Int = DialogInterface.BUTTON_POSITIVE): AlertDialog {
        val dialog = (fm.findFragmentByTag(tag) as DialogFragment).dialog as AlertDialog
        dialog.getButton(button).performClick()
        ShadowLooper.idleMainLooper()
        return dialog
    }

    @Test
    fun newPackIsEditedSavedListedAndDeleted() {
        var list = showList()
        list.requireView().findViewById<View>(R.id.buttonAdd).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = (list.childFragmentManager.findFragmentByTag("Dialog") as DialogFragment).dialog as AlertDialog
        dialog.findViewById<TextView>(R.id.editTextNameInput)!!.text = "Doors"
        // Accepting the named pack starts NewPointsPackActivity, which is built next from the
        // recorded intent.
        answer(list.childFragmentManager, "Dialog")

        val editor = Robolectric.buildActivity(NewPointsPackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val config = editor.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        // One point is added, so the saved pack must hold one point more than the bundled sedan.
        config.findViewById<View>(R.id.buttonAdd).performClick()
        config.findViewById<View>(R.id.buttonSave).performClick()
        waitFor { editor.isFinishing }

        list = showList()
        assertEquals(1, rows(list).adapter!!.itemCount)
        assertEquals("Doors", row(list, 0).findViewById<TextView>(R.id.textViewReportName).text.toString())
        // Opening it again carries the added point.
        row(list, 0).findViewById<View>(R.id.imageButtonReportEdit).performClick()
        // The edit intent carries the pack as JSON under the canonical name of PointsPack.
        val extra = shadowOf(main).nextStartedActivity.getStringExtra(PointsPack::class.java.canonicalName)!!
        val json = Json { ignoreUnknownKeys = true }
        // Sums the points of every element in a Project JSON; ignoreUnknownKeys skips keys that
        // Project does not declare. If the sedan file held N points, the pack must decode to N +
        // 1.
        val points = { data: String -> json.decodeFromString(Project.serializer(), data).getAllElements().sumOf { it.element.points!!.size } }
        assertEquals(points(main.assets.open("models/sedan/project.json").reader().readText()) + 1,
            points(Json.decodeFromString(PointsPack.serializer(), extra).data!!))

        row(list, 0).findViewById<View>(R.id.imageButtonReportDelete).performClick()
        ShadowLooper.idleMainLooper()
        answer(list.childFragmentManager, "MessageDialog")
        // The row may go only after the confirmation is handled, so the list is polled.
        waitFor { rows(list).adapter!!.itemCount == 0 }
        assertEquals(0, rows(list).adapter!!.itemCount)
    }

    @Test
    fun sharedPackImportsAsANewPack() {
        var list = showList()
        val sedan = main.assets.open("models/sedan/project.json").reader().readText()
        list.reportManager.addPointsPack(PointsPack(0, "Roof", 0, sedan, ConfigKt.Bodywork.SEDAN, "sedan"))
        list = showList()
        row(list, 0).findViewById<View>(R.id.imageButtonReportShare).performClick()
        var chooser: Intent? = null
        // Other started intents are skipped until a chooser appears, which is kept in chooser.
        waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null }
        // The stream of the wrapped send intent is the Uri of the shared file.
        val shared = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The picker hands back the shared file (as a file: Uri; this JVM can't close provider streams).
        val file = Uri.fromFile(java.io.File(main.filesDir, "tmp/" + shared.lastPathSegment))

        list.requireView().findViewById<View>(R.id.buttonImport).performClick()
        // Finds the open-document request made by the import button and answers it with the file
        // Uri, as a document picker would.
        val picker = generateSequence { shadowOf(main).nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_OPEN_DOCUMENT }
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        waitFor { rows(list).adapter!!.itemCount == 2 }
        // The import adds a second pack with the same name instead of replacing the first.
        assertEquals(listOf("Roof", "Roof"), (0..1).map { row(list, it).findViewById<TextView>(R.id.textViewReportName).text.toString() })
    }

    @Test
    fun removedAndMirroredPointsAreSaved() {
        var list = showList()
        list.reportManager.addPointsPack(PointsPack(0, "Sides", 0, main.assets.open("models/sedan/project.json").reader().readText(), ConfigKt.Bodywork.SEDAN, "sedan"))
        list = showList()
        row(list, 0).findViewById<View>(R.id.imageButtonReportEdit).performClick()
        val editor = Robolectric.buildActivity(NewPointsPackActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val config = editor.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
        // Back from the hood wraps round to the right front fender: (1718,540) (1598,520) (1468,560).
        config.findViewById<View>(R.id.buttonPrev).performClick()
        assertEquals(View.VISIBLE, config.findViewById<View>(R.id.buttonMirror).visibility)
        // Delete removes one of the three fender points; (1718,540) is the one missing from the
        // expectation. Mirror then copies the side. The right fender keeps (1468,560) and
        // (1598,520), and the left fender is expected to get the same y values with each x turned
        // into 2048 minus x: 1468 becomes 580 and 1598 becomes 450.
        config.findViewById<View>(R.id.buttonDelete).performClick()
        config.findViewById<View>(R.id.buttonMirror).performClick()
        // Lets main-looper work due within 300 ms run before saving.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        config.findViewById<View>(R.id.buttonSave).performClick()
        waitFor { editor.isFinishing }

        val project = Json { ignoreUnknownKeys = true }.decodeFromString(Project.serializer(), list.reportManager.getPointsPacks().single().data!!)
        // The points of the first element of that type on the side, as (x, y) pairs sorted by x so
        // their stored order does not matter.
        val points = { side: pl.alvenex.model.Side?, type: String ->
            side!!.elements.first { it.type?.n == type }.points!!.map { it.x to it.y }.sortedBy { it.first } }
        assertEquals(listOf(1468f to 560f, 1598f to 520f), points(project.sides.right, "right_front_fender"))
        assertEquals(listOf(450f to 520f, 580f to 560f), points(project.sides.left, "left_front_fender"))
    }
}
