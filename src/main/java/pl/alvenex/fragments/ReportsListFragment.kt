/*
 * Shows the saved reports in a RecyclerView and lets the user search them, create, edit, delete,
 * open and share them. Loading runs through ReportsListLoader in lifecycleScope. It is started
 * when the view is created, when the fragment is shown again and whenever NewReportActivity
 * returns. The adapter callbacks send each row action to the private helpers here. Those helpers
 * find the PDF under filesDir/reports, copying the demo PDF there from assets on first use, and
 * hand it to other apps through a FileProvider content URI. The fields reports, reportGroups,
 * adapter and selectMode hold the state that these paths share.
 */
package pl.alvenex.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks2.DeleteReportFiles
import app.callbacks2.ReportsClickListener2
import app.callbacks2.ReportsListLoader
import com.alvenex.nexptgmodule.LogManager
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.activities.NewReportActivity
import pl.alvenex.adapters.ReportAdapter
import pl.alvenex.adapters.SimpleDividerItemDecoration
import pl.alvenex.databinding.FragmentReportsListBinding
import pl.alvenex.extensions.showDialog
import pl.alvenex.extensions.showErrorSnackBar
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.ReportManager
import pl.alvenex.manager.addViewEvent
import pl.alvenex.model.Report
import pl.alvenex.model.ReportWithPhotos

/**
 *
 * Fragment that handles list of reports.
 *
 */
@AndroidEntryPoint
class ReportsListFragment : Hilt_ReportsListFragment() {

	/**
	 * Non-null only between onCreateView and onDestroyView; every other access uses a safe call,
	 * so code that runs after the view is gone does nothing.
	 */
	var binding: FragmentReportsListBinding? = null

	companion object {

		/**
		 * When createNewReport is true, onViewCreated opens NewReportActivity right after starting
		 * the first load.
		 */
		fun newInstance(createNewReport: Boolean = false): ReportsListFragment {
			val fragment = ReportsListFragment()
			fragment.createNewReport = createNewReport
			return fragment
		}
	}

	var adapter: ReportAdapter? = null
	/**
	 * Flat list handed to the adapter when the search text is empty; this fragment itself only
	 * sets it to an empty list.
	 */
	var reports: List<ReportWithPhotos>? = null
	/**
	 * Maps each parent report to its child reports; searchReports filters on these groups rather
	 * than on the flat list.
	 */
	var reportGroups: Map<ReportWithPhotos, List<ReportWithPhotos>>? = null
	private var createNewReport: Boolean = false

	@Inject
	lateinit var reportManager: ReportManager

	/**
	 * Each call launches a new coroutine and does not cancel earlier ones, so several loads can
	 * overlap; lifecycleScope cancels them when the fragment is destroyed.
	 */
	fun loadReports(): Job = lifecycleScope.launch { ReportsListLoader(this@ReportsListFragment)() }

	/**
	 * Reloads for every request code and result, including a cancelled editor, so edits made in
	 * NewReportActivity always show up.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		loadReports()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentReportsListBinding.inflate(layoutInflater, container, false)
		// Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
		// fragment.
		setHasOptionsMenu(true)
		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	/**
	 * Called on show and hide transactions: a shown fragment reloads, and a hidden one drops
	 * search focus so the keyboard does not stay tied to it.
	 */
	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (!hidden) {
			loadReports()
		} else {
			binding?.editTextSearch?.clearFocus()
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Flips the mode, shows or hides the selection card and tells the adapter; super's result
		// is returned, so the item is not reported as consumed.
		if (item.itemId == R.id.menu_multiselect) {
			selectMode = !selectMode
			binding?.cardViewSelectionMode?.visibility = if (selectMode) View.VISIBLE else View.GONE
			adapter?.selectMode = selectMode
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		super.onCreateOptionsMenu(menu, inflater)
		inflater.inflate(R.menu.menu_gallery, menu)
		for (i in 0 until menu.size()) {
			val drawable = menu.getItem(i).icon
			// Icons are black only when isCarbon is set and night mode is off; in every other case
			// they are white.
			drawable?.setColorFilter(if (NApp.isCarbon && !NApp.app.appSettings.nightMode) Color.BLACK else Color.WHITE, PorterDuff.Mode.SRC_ATOP)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		context?.let { context -> context.addViewEvent(AnalyticsViewEvents.ReportsListView) }

		binding?.buttonNewReport?.setOnClickListener {
			startActivityForResult(Intent(activity, NewReportActivity::class.java), 100)
			activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
		}

		binding?.recyclerViewReport?.setHasFixedSize(true)
		binding?.recyclerViewReport?.addItemDecoration(SimpleDividerItemDecoration(activity))
		val layoutManager = LinearLayoutManager(activity)
		binding?.recyclerViewReport?.layoutManager = layoutManager
		// Starts with an empty list so that an empty search before any load hands the adapter an
		// empty list instead of null.
		reports = ArrayList()

		// Each callback ignores null items; edit and delete receive the whole ReportWithPhotos,
		// while share and open only need its Report.
		adapter = ReportAdapter(requireContext(), object : ReportAdapter.ReportCallback {
			override fun onCheckChange(item: ReportWithPhotos?, checked: Boolean) {
				// The selection is stored on the report model itself, so it stays with the report
				// and not with a row position.
				item?.report?.selected = checked
			}

			override fun onReportEditClick(item: ReportWithPhotos?) {
				item?.also {
					editReport(it)
				}
			}

			override fun onReportDeleteClick(item: ReportWithPhotos?) {
				item?.also {
					showDeleteReportDialog(it)
				}
			}

			override fun onReportShareClick(item: ReportWithPhotos?) {
				item?.report?.also {
					shareReportPdf(it)
				}
			}

			override fun onReportItemClick(item: ReportWithPhotos?) {
				item?.report?.also {
					openReportPdf(it)
				}
			}
		})

		binding?.recyclerViewReport?.adapter = adapter
		binding?.editTextSearch?.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
			override fun afterTextChanged(s: Editable?) {
				// Runs a search on every edit, so clearing the field restores the full list.
				searchReports(s.toString())
			}
		})

		// The three bulk buttons share one listener class and are told apart only by the integer
		// passed in.
		binding?.buttonSelectAll?.setOnClickListener(ReportsClickListener2(this, 1))
		binding?.buttonDeleteAll?.setOnClickListener(ReportsClickListener2(this, 2))
		binding?.buttonShareAll?.setOnClickListener(ReportsClickListener2(this, 3))

		loadReports()

		if (createNewReport) {
			startActivityForResult(Intent(activity, NewReportActivity::class.java), 100)
			activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
		}

		binding?.also { binding ->
			if (NApp.isCarbon) {
				val carbonBlue = ContextCompat.getColor(requireContext(), R.color.carbon_blue)
				binding.buttonNewReport.backgroundTintList = ColorStateList.valueOf(carbonBlue)
			} else {
				val btnNewReport = ContextCompat.getColor(requireContext(), R.color.button_color2)
				binding.buttonNewReport.backgroundTintList = ColorStateList.valueOf(btnNewReport)
			}
		}
	}

	/**
	 *
	 * Deletes the given report in the background.
	 *
	 */

	private fun deleteReport(reportWithPhotos: ReportWithPhotos): Job = lifecycleScope.launch { DeleteReportFiles(this@ReportsListFragment, reportWithPhotos)() }

	/**
	 *
	 * Opens the editing panel.
	 *
	 */

	private fun editReport(reportWithPhotos: ReportWithPhotos) {
		// Editing uses request code 100 like creating, so onActivityResult reloads after either.
		val intent = Intent(activity, NewReportActivity::class.java)
		// Both the full ReportWithPhotos and its Report are passed as separate extras under these
		// keys.
		intent.putExtra("reportWithPhotos", reportWithPhotos)
		intent.putExtra("report", reportWithPhotos.report)
		startActivityForResult(intent, 100)
		activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right)
	}

	/**
	 *
	 * Opens the selected report in PDF format.
	 *
	 */

	private fun openReportPdf(report: Report) {
		// The demo PDF ships in assets and is copied to filesDir/reports/demo_report.pdf once;
		// later calls reuse the copy.
		if (report.isDemo) {
			val reportsDir = File(activity?.filesDir, "reports")
			if (!reportsDir.exists()) {
				// The directory must exist before outputStream can create the file.
				reportsDir.mkdirs()
			}
			val reportFile = File(reportsDir, "demo_report.pdf")
			if (!reportFile.exists()) {
				requireContext().assets.open("demo_report.pdf").use { input -> reportFile.outputStream().use { input.copyTo(it) } }
			}
			val intent = Intent(Intent.ACTION_VIEW)
			val mime = MimeTypeMap.getSingleton()
			// This authority string must match a FileProvider declared by the app, or
			// getUriForFile throws.
			val reportUri = FileProvider.getUriForFile(requireActivity(), "pl.nexptg.provider", reportFile)
			intent.setDataAndType(reportUri, mime.getMimeTypeFromExtension("pdf"))
			// NEW_TASK with CLEAR_TASK starts the viewer in its own fresh task, and
			// GRANT_READ_URI_PERMISSION lets it read the content URI.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
			try {
				startActivity(intent)
			} catch (e: ActivityNotFoundException) {
				// Raised when no installed app handles PDF viewing.
				showErrorSnackBar(getString(R.string.no_file_handler))
			}
		} else {
			val intent = Intent(Intent.ACTION_VIEW)
			val mime = MimeTypeMap.getSingleton()
			val reportsDir = File(activity?.filesDir, "reports")
			val reportFile = File(reportsDir, report.reportName)
			// A missing report file is logged and shown in a dialog, and no viewer is started.
			if (!reportFile.exists()) {
				LogManager.writeLog("File not found --> ${report.reportName}")
				showDialog(message = getString(R.string.crash_title) + " - ${report.reportName}",
					positiveButtonText = getString(R.string.ok))
			} else {
				val reportUri = FileProvider.getUriForFile(requireActivity(), "pl.nexptg.provider", reportFile)
				intent.setDataAndType(reportUri, mime.getMimeTypeFromExtension("pdf"))
				intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
				try {
					startActivity(intent)
				} catch (e: ActivityNotFoundException) {
					showErrorSnackBar(getString(R.string.no_file_handler))
				}
			}
		}
	}

	/**
	 *
	 * Searches report groups by the name of the parent report or any of its children.
	 *
	 */

	fun searchReports(s: String?) {
		if (!s.isNullOrEmpty()) {
			// Keeps a group when its parent's name or any child's name contains the query,
			// ignoring case, and flattens it as the parent followed by its children. Example:
			// query "ab", parent "Car" with child "Tab", and parent "Van" with no children; only
			// "Car" and "Tab" remain. If reportGroups is null, the adapter receives null.
			adapter?.updateItems(itemList = reportGroups?.filter { it.key.report.name.contains(s, ignoreCase = true) || it.value.any { it.report.name.contains(s, ignoreCase = true) } }?.flatMap {
				listOf(it.key) + it.value
			})
		} else {
			// A null or empty query restores the full unfiltered list.
			adapter?.updateItems(reports)
		}
	}

	/**
	 * Toggled from the options menu and mirrored into the adapter.
	 */
	private var selectMode = false

	/**
	 *
	 * Shares the current report by activating system Share dialog.
	 *
	 */

	private fun shareReportPdf(report: Report) {
		val mime = MimeTypeMap.getSingleton()
		var reportUri: Uri? = null
		// Uses the same file lookup as openReportPdf, including the one-time copy of the demo PDF
		// from assets.
		if (report.isDemo) {
			val reportsDir = File(activity?.filesDir, "reports")
			if (!reportsDir.exists()) {
				reportsDir.mkdirs()
			}
			val reportFile = File(reportsDir, "demo_report.pdf")
			if (!reportFile.exists()) {
				requireContext().assets.open("demo_report.pdf").use { input -> reportFile.outputStream().use { input.copyTo(it) } }
			}
			reportUri = FileProvider.getUriForFile(requireContext(), "pl.nexptg.provider", reportFile)
			val shareIntent = Intent(Intent.ACTION_SEND)
			shareIntent.type = mime.getMimeTypeFromExtension("pdf")
			// The file travels as EXTRA_STREAM inside an ACTION_SEND wrapped in a system chooser.
			shareIntent.putExtra(Intent.EXTRA_STREAM, reportUri)
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
		} else {
			val reportsDir = File(activity?.filesDir, "reports")
			val reportFile = File(reportsDir, report.reportName)
			// If the file is missing, the error is logged and a dialog is shown instead of the
			// chooser.
			if (!reportFile.exists()) {
				LogManager.writeLog("File not found --> ${report.reportName}")
				showDialog(message = getString(R.string.crash_title) + " - ${report.reportName}")
			} else {
				reportUri = FileProvider.getUriForFile(requireContext(), "pl.nexptg.provider", reportFile)
				val shareIntent = Intent(Intent.ACTION_SEND)
				shareIntent.type = mime.getMimeTypeFromExtension("pdf")
				shareIntent.putExtra(Intent.EXTRA_STREAM, reportUri)
				startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
			}
		}
	}

	/**
	 *
	 * Shows a confirmation dialog for deleting a report.
	 *
	 */

	private fun showDeleteReportDialog(reportWithPhotos: ReportWithPhotos) {
		// Parent reports (isParent == 1) get a different warning text; deleteReport runs only when
		// the positive button is pressed.
		showDialog(positiveButtonText = getString(R.string.yes), negativeButtonText = getString(R.string.no), message = getString(if (reportWithPhotos.report.isParent == 1) R.string.alert_remove_parent else R.string.alert_remove), onPositive = { deleteReport(reportWithPhotos) })
	}
}
