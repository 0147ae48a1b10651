/*
 * Builds the about screen: a version line with a fixed version name and a formatted build time,
 * the serial number and device name taken from the last frame MainActivity holds, and a send-logs
 * button tinted according to NApp.isCarbon. The binding is created in onCreateView and released in
 * onDestroyView, and onViewCreated touches it only after checking it is still set.
 */
package pl.alvenex.fragments

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.callbacks.ActionClickListener
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.MainActivity
import pl.alvenex.databinding.FragmentAboutAppBinding
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.addViewEvent
import pl.alvenex.model.Device
import java.text.SimpleDateFormat
import java.util.Locale

class AboutFragment : Fragment() {
	
	/**
	 * Set only between onCreateView and onDestroyView, so any later use must check for null first.
	 */
	var binding: FragmentAboutAppBinding? = null
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentAboutAppBinding.inflate(layoutInflater, container, false)
		return binding!!.getRoot()
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		// Cleared so the fragment does not keep the destroyed view tree alive while it sits on the
		// back stack.
		binding = null
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		context?.addViewEvent(AnalyticsViewEvents.AboutAppView)
		
		var serial_number: String? = "-"
		var device_string = ""
		var bl_serial = ""
		
		// SimpleDateFormat treats the Long as epoch milliseconds, so the shown time follows the
		// device's time zone and locale.
		val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(1703576834462L)
		val x = getString(R.string.version, "2.3.0", date)
		if (binding != null) {
			val pt = MainActivity.lastNexPTGDataFrame
			// With no frame received yet, the serial falls back to "-" and the device name to an
			// empty string.
			serial_number = if (pt != null) pt.serialNumber.toString() else "-"
			device_string = if (pt != null) Device.getName(requireContext(), MainActivity.deviceType) else ""
			// bl_serial stays empty, so trim() drops the trailing space and newline; with no frame
			// the text ends "...: -" rather than "...: - \n".
			binding!!.textViewVersion.setText(String.format("%s\n%s: %s %s\n%s", x, getString(R.string.serial_number), serial_number, device_string, bl_serial).trim())
			binding!!.buttonSendLogs.setOnClickListener(ActionClickListener(9, this))
		}
		
		if (binding != null) {
			// The button tint follows the app variant reported by NApp.isCarbon.
			if (NApp.isCarbon) {
				binding!!.buttonSendLogs.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.carbon_blue)));
			} else {
				binding!!.buttonSendLogs.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.button_color2)));
			}
		}
	}
	
	companion object {
		
		fun newInstance(): AboutFragment = AboutFragment()
	}
}
