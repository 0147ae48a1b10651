/*
 * Tests the new points pack dialog opened from the points packs tab of Reports. newPackDialog
 * opens that tab through the drawer and lays out the pager so its page fragments exist. It then
 * presses add and returns the dialog tagged "Dialog". It also sets main, from which the second
 * test later reads started activities, so it must run first. The tests cover the model types
 * picker and picking an element in the pack editor, including recreation.
 */
package pl.alvenex.packs

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.alvenex.activities.MainActivity
import pl.alvenex.activities.NewPointsPackActivity
import pl.alvenex.dialogs.NewPointsPackDialog
import pl.alvenex.fragments.ReportPointsConfigFragment
import pl.alvenex.fragments.ReportsConfigFragment
import pl.alvenex.model.SideElement
import pl.alvenex.reports.layOut
import pl.alvenex.reports.openFromDrawer
import pl.alvenex.view.CarView
import pl.alvenex.view.SpinnerEditText
import pl.nexptg.R

@RunWith(RobolectricTestRunner::class)
class PackEditorTest {
    private lateinit var main: MainActivity

    /** The points packs tab of Reports, its new-pack dialog shown. */
    private fun newPackDialog(): NewPointsPackDialog {
        main = openFromDrawer(1)
        main.findViewById<View>(R.id.viewPager).layOut()
        // Looked up again on every call because the pager adds its page fragments later. It
        // searches the children of each top-level fragment and gives null until exactly one
        // ReportsConfigFragment is there.
        val packs = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<ReportsConfigFragment>().singleOrNull() }
        waitFor { packs() != null }
        packs()!!.requireView().findViewById<View>(R.id.buttonAdd).performClick()
        waitFor { packs()!!.childFragmentManager.findFragmentByTag("Dialog") != null }
        return packs()!!.childFragmentManager.findFragmentByTag("Dialog") as NewPointsPackDialog
    }

    @Test
    fun modelTypesDialogOpensFromThePackDialogOnCarbon() {
        MainActivity.deviceType = 6 // a Carbon gauge (TestApp sets it back for the next test)
        val dialog = newPackDialog()
        val types = dialog.dialog!!.findViewById<SpinnerEditText>(R.id.spinnerReportElements)
        types.performClick()
        waitFor { dialog.childFragmentManager.findFragmentByTag("ModelTypesDialog") != null }
        val picker = (dialog.childFragmentManager.findFragmentByTag("ModelTypesDialog") as DialogFragment).dialog!!
        // The picker list is laid out so that row 1 has a holder. Clicking it must select the
        // dialog's item 1, so the picker rows follow the order of spinnerItems.
        picker.findViewById<RecyclerView>(R.id.recyclerView).apply { layOut() }.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(dialog.spinnerItems[1], types.getSelectedItem())
    }

    @Test
    fun pickedElementIsSelectedOnTheCar() {
        val dialog = newPackDialog().dialog as AlertDialog
        dialog.findViewById<TextView>(R.id.editTextNameInput)!!.text = "Doors"
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var started: Intent? = null
        // Drains the started intents until one is for NewPointsPackActivity, dropping the others.
        // generateSequence ends at the first null, so with none queued the check is false and
        // waitFor keeps going. The match is kept in started.
        waitFor { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == NewPointsPackActivity::class.java.name }?.also { started = it } != null }
        val controller = Robolectric.buildActivity(NewPointsPackActivity::class.java, started).setup()
        val editor = controller.get()
        val config = editor.supportFragmentManager.findFragmentById(R.id.container) as ReportPointsConfigFragment
        val elements = config.requireView().findViewById<SpinnerEditText>(R.id.spinnerElements)
        // The last element on the project's left side, which is then picked through the spinner's
        // list dialog.
        val left = elements.items.indexOfLast { (it as SideElement).side == config.project?.sides?.left }
        elements.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.let { it.performItemClick(it, left, left.toLong()) }
        val picked = (elements.items[left] as SideElement).element
        val car = config.requireView().findViewById<CarView>(R.id.carView)
        // The car must show the picked element with its first point selected.
        assertEquals(picked to picked.points!!.first(), car.element to car.selectedPoint)
        assertEquals(View.VISIBLE, config.requireView().findViewById<View>(R.id.buttonMirror).visibility)
        // Recreated by the system, the editor comes back with its pack's car.
        controller.recreate()
        // The recreated fragment must hold the same project id as the old fragment.
        assertEquals(config.project!!.id, (controller.get().supportFragmentManager.findFragmentById(R.id.container) as ReportPointsConfigFragment).project?.id)
    }
}
