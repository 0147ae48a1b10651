package pl.alvenex.measure

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.alvenex.fragments.HistoryFragment
import pl.alvenex.packs.waitFor
import pl.alvenex.reports.layOut
import pl.nexptg.R
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class GaugeSaveTest {
    @get:Rule val data = TemporaryFolder()
    private var server: StandInServer? = null

    @After
    fun stop() {
        server?.stop()
        System.clearProperty("nexptg.server")
    }

    @Test
    fun readingSavedWithTheGaugeButtonIsInTheHistory() {
        server = serveTable(data.root)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val activity = startMainActivity()
        // The measurement type whose readings the gauge's button saves (the other one saves steady readings itself).
        activity.findViewById<View>(R.id.buttonMode).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("Dialog") != null }
        ((activity.supportFragmentManager.findFragmentByTag("Dialog") as DialogFragment).dialog as AlertDialog).listView.performItemClick(null, 0, 0)
        val link = GaugeLink(activity.bleService!!)
        link.connect()
        link.sendUntil(5500) { activity.findViewById<TextView>(R.id.textViewValue).text.toString() == "150μm" } // the table is in
        link.gauge.press()
        link.send(5500, 1)
        val menu = activity.findViewById<RecyclerView>(R.id.recyclerViewMenu).apply { layOut() }
        menu.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val history = { activity.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.historyRecyclerView) }
        waitFor { history()?.adapter?.itemCount == 1 }
        val list = history()!!.apply { layOut() }
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("150μm", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textViewValue).text.toString())
    }
}
