/*
 * Gives every screen the app language and theme before it is created, and while the screen is
 * resumed places a draggable floating camera button over its window. onResume inflates the widget
 * and adds it through the window manager at a position stored in the "widget" preferences, then
 * attaches a touch listener that moves it, saves its place and opens the camera on a tap. onPause
 * removes the view, so each resume builds a new one. The same class also offers back-stack
 * fragment navigation, a single blocking progress dialog, toolbar tinting and file sharing through
 * a FileProvider.
 */
package pl.alvenex.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import cl.jesualex.stooltip.Position
import cl.jesualex.stooltip.Tooltip

import com.google.android.material.appbar.MaterialToolbar

import app.callbacks.TapConsumingListener

import java.io.File
import java.util.Locale

import kotlin.math.abs

import pl.alvenex.Config
import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.camera.CameraActivity
import pl.alvenex.camera.CameraFragment
import pl.alvenex.common.Utils
import pl.alvenex.dialogs.ProgressDialog
import pl.alvenex.extensions.log
import pl.alvenex.fragments.ReportMeasurementFragment
import pl.alvenex.manager.EventLiveData
import pl.alvenex.manager.Event
import pl.alvenex.model.GalleryViewModel

/**
 * Open base for the app's activities; subclasses that need another theme set the flags below
 * before calling super.onCreate.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Scoped to this activity through viewModels(), so the instance is kept across configuration
     * changes.
     */
    val galleryViewModel: GalleryViewModel by viewModels()
    private var tooltip: Tooltip? = null
    /**
     * Read in onCreate before super.onCreate, so changing it later has no effect on the theme.
     */
    var loadDefaultTheme : Boolean = true

    private var activityLauncher: ActivityResultLauncher<Intent>? = null
    private var loaderDialog: ProgressDialog? = null
    /**
     * Chooses the NoActionBar theme variants; like loadDefaultTheme it must be set before onCreate
     * runs.
     */
    var noActionBar = false
    /**
     * Non-null only between onResume and onPause.
     */
    var floatingView: View? = null
    /**
     * Raised in onStart and lowered in onStop across all instances, so it counts the started
     * screens of this type; two started screens give 2.
     */
    companion object {
        var activitiesCount = 0
    }

    var backFromVoice = false

    /**
     * Adds the fragment on top of R.id.container rather than replacing it, tagged with its class
     * name. The empty exit and pop-enter animations keep the screen underneath still, and animExit
     * plays when the fragment is popped.
     */
    fun openViewFragmentWithBackStack(
        fragment: Fragment,
        animEnter: Int = R.anim.slide_in_right,
        animExit: Int = R.anim.slide_from_center_to_right
    ) {
        supportFragmentManager?.let { fm ->
            fm.beginTransaction()
                .setCustomAnimations(
                    animEnter,
                    R.anim.empty,
                    R.anim.empty,
                    animExit
                )
                .add(
                    R.id.container,
                    fragment,
                    fragment::class.simpleName
                )
                .addToBackStack(null)
                .commit()
        }
    }

    fun hideFloatingView() {
        floatingView?.visibility = View.GONE
        // The tooltip is closed too, so it never stays up next to a hidden widget.
        tooltip?.closeNow()
    }

    fun hideLoader() {
        try {
            loaderDialog?.dismiss()
        } catch (e: Exception) {

        }
        // Cleared even when dismiss throws, so the next showLoader always builds a new dialog.
        loaderDialog = null
    }

    fun isNightMode() = NApp.app.appSettings.nightMode

    /**
     * Re-applies the language from the app settings, so the one chosen in the app stays in use
     * after a configuration change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        NApp.app.appSettings.lang.let { lang ->
            NApp.setLocale(this, Locale(Config.getLang(lang)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The locale is set before the theme and before super.onCreate, so every resource loaded
        // from here on uses the app language.
        NApp.app.appSettings.lang.let { lang ->
            NApp.setLocale(this, Locale(Config.getLang(lang)))
        }

        // Four themes, picked from the action-bar flag and the night mode setting.
        if (loadDefaultTheme) {
            if (noActionBar) {
                if (isNightMode())
                    setTheme(R.style.AppThemeDark_NoActionBar)
                else
                    setTheme(R.style.AppTheme_NoActionBar)
            } else {
                if (isNightMode())
                    setTheme(R.style.AppThemeDark)
                else
                    setTheme(R.style.AppTheme)
            }
        }
        // Carbon mode uses a black status bar; otherwise it takes the primary colour.
        if (NApp.isCarbon) {
            window?.statusBarColor = Color.BLACK
        } else {
            window?.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        }

        // Registered in onCreate because a launcher must be registered before the activity is
        // started; the camera result is ignored.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

        // One observer object per activity: LiveData refuses the same observer under a second lifecycle.
        EventLiveData.get().observe(this, object : Observer<Event> { override fun onChanged(value: Event) {} })

        // Called after setTheme so the theme is in place when the base class sets up the window.
        super.onCreate(savedInstanceState)
        "ON CREATE ${javaClass.simpleName}".log()
    }

    override fun onDestroy() {
        super.onDestroy()
        "ON DESTROY ${javaClass.simpleName}".log()
    }

    override fun onPause() {
        super.onPause()
        // The view is detached from the window manager and the field cleared, so the next onResume
        // can add a fresh one without keeping two.
        if (floatingView != null) {
            windowManager.removeView(floatingView)
            floatingView = null
        }
    }

    @SuppressLint("InflateParams")
    override fun onResume() {
        super.onResume()
        // A true result from this detector is treated as a tap in the touch listener below.
        val gestureDetector = GestureDetector(this, TapConsumingListener())
        val widgetSize = Utils.dpToPx(this, 44f)
        val wy = Utils.dpToPx(this, 60f)
        val sharedPrefs = getSharedPreferences("widget", Context.MODE_PRIVATE)
        // The default position centres the widget horizontally: a 1080 px wide screen and a 132 px
        // widget give x = 540 − 66 = 474, and y defaults to 60 dp.
        val paramsX = sharedPrefs.getInt("x", (Utils.getScreenWidth(this) / 2 - widgetSize / 2).toInt())
        val paramsY = sharedPrefs.getInt("y", wy.toInt())
        floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null)
        // TYPE_APPLICATION attaches the view to this activity's window, and FLAG_NOT_FOCUSABLE
        // leaves key input with the activity.
        val params = WindowManager.LayoutParams(widgetSize.toInt(), widgetSize.toInt(), paramsX, paramsY, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT)
        // With top-start gravity, params.x and params.y are offsets from the top-left corner.
        params.gravity = Gravity.START or Gravity.TOP
        windowManager.addView(floatingView, params)

        floatingView?.setOnTouchListener(object : View.OnTouchListener {
            private var x = 0
            private var y = 0
            private var y_cord = 0f
            private var x_cord = 0f
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Taps are checked first and open the camera: as a fragment on this screen while
                // the report measurement screen is active, otherwise as a separate activity.
                if (gestureDetector.onTouchEvent(event)) {
                    if (ReportMeasurementFragment.isActive()) {
                        openViewFragmentWithBackStack(CameraFragment())
                    } else {
                        val intent = Intent(this@BaseActivity, CameraActivity::class.java)
                        activityLauncher?.launch(intent)
                    }
                    return true
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Saves the widget's start position and the finger's start point; each
                        // move is measured from these.
                        x = params.x
                        y = params.y
                        x_cord = event.rawX
                        y_cord = event.rawY
                    }
                    MotionEvent.ACTION_UP -> {
                        // Keeps the place the widget was dropped and sets hideTooltip, so the help
                        // tooltip no longer appears after the first drag.
                        val edit = sharedPrefs.edit()
                        edit.putInt("x", params.x)
                        edit.putInt("y", params.y)
                        edit.putBoolean("hideTooltip", true)
                        edit.apply()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val x = x_cord - event.rawX
                        val y = y_cord - event.rawY
                        if (abs(x) >= 10f || abs(y) >= 10f) {
                        }
                        // this.x is the listener's saved start, not the local x declared above.
                        // For a start x of 474 and a finger moving from rawX 500 to 560, params.x
                        // becomes 534.
                        params.x = this.x + (event.rawX - x_cord).toInt()
                        params.y = this.y + (event.rawY - y_cord).toInt()

                        try {
                            // Skips the update once onPause has cleared the view.
                            if (floatingView != null)
                                windowManager.updateViewLayout(floatingView, params)
                        } catch (e: Exception) {

                        }
                    }
                    else -> return false
                }
                return true
            }
        })
        // Starts hidden; it is shown only when connected or in demo mode, and showFloatingView
        // also checks the widget setting.
        hideFloatingView()
        if (MainActivity.isConnected || MainActivity.demoMode) {
            showFloatingView()
        }
    }

    override fun onStart() {
        super.onStart()
        activitiesCount++
    }

    override fun onStop() {
        super.onStop()
        activitiesCount--
    }

    /**
     * Carbon mode draws a background image and tints the title and icons white at night or black
     * by day; other modes always use white. Only the menu items present at the time of the call
     * are tinted, so call it after the menu is inflated.
     */
    fun setCarbonLayout(toolbar: MaterialToolbar, toolbarImageBg: ImageView) {
        if (NApp.isCarbon) {
            if (isNightMode()) {
                toolbarImageBg.setImageResource(R.drawable.toolbar_carbon_dark)
                toolbar.setTitleTextColor(Color.WHITE)
                toolbar.navigationIcon?.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                for (i in 0 until toolbar.menu.size()) {
                    toolbar.menu.getItem(i).icon?.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                }
            } else {
                toolbarImageBg.setImageResource(R.drawable.toolbar_carbon_light)
                toolbar.setTitleTextColor(Color.BLACK)
                toolbar.navigationIcon?.colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                for (i in 0 until toolbar.menu.size()) {
                    toolbar.menu.getItem(i).icon?.colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                }
            }
        } else {
            toolbar.setTitleTextColor(Color.WHITE)
            toolbar.navigationIcon?.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            for (i in 0 until toolbar.menu.size()) {
                toolbar.menu.getItem(i).icon?.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    fun showFloatingView() {
        // With the widget turned off in settings, the view keeps the visibility it already had.
        if (!NApp.app.appSettings.widgetStatus) return
        floatingView?.visibility = View.VISIBLE

        // The tooltip shows until the widget has been dragged once; errors while building it, such
        // as a layout without frameHelpTooltip, are caught.
        if ((floatingView?.visibility ?: View.VISIBLE) == View.VISIBLE && !getSharedPreferences("widget", Context.MODE_PRIVATE).getBoolean("hideTooltip", false)) {
            try {
                val parent = findViewById<View>(R.id.frameHelpTooltip)
                tooltip = Tooltip.on(parent, null)
                    .text(getString(R.string.widget_info))
                    .color(Color.BLACK)
                    .textColor(Color.WHITE)
                    .corner(Utils.dpToPx(this, 6))
                    .position(Position.BOTTOM)
                    .animation(R.anim.fade_in, 0)
                    .show(2000)
            }catch (e: Exception) {

            }
        }
    }

    fun share(shareFile: File) {
        // The file is copied into filesDir/tmp, replacing any earlier copy with the same name, and
        // that copy is the one exposed through the provider.
        val tmpImgFile = File(filesDir, "tmp")
        val outFile = File(tmpImgFile, shareFile.name)
        shareFile.copyTo(outFile, true)

        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        val uri = FileProvider.getUriForFile(this,"pl.nexptg.provider", outFile)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

        // The MIME type comes from the "jpeg" extension, not from the shared file's own name.
        shareIntent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpeg"))

        startActivity(Intent.createChooser(shareIntent, resources.getText(R.string.send_to)))
    }

    /**
     * Same copying as the single-file version, with one URI per file sent as a multiple-item
     * stream; an empty list still opens the chooser.
     */
    fun share(shareFiles: List<File>) {
        val tmpImgFile = File(filesDir, "tmp")
        val uris: ArrayList<Uri> = arrayListOf()

        shareFiles.forEach { file ->
            val outFile = File(tmpImgFile, file.name)
            file.copyTo(outFile, true)
            uris.add(FileProvider.getUriForFile(this,"pl.nexptg.provider", outFile))
        }


        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND_MULTIPLE
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        shareIntent.type = MimeTypeMap.getSingleton().getMimeTypeFromExtension("jpeg")
        startActivity(Intent.createChooser(shareIntent, resources.getText(R.string.send_to)))
    }

    /**
     * Only one loader exists at a time: an open one is dismissed first. The dialog cannot be
     * cancelled by the user, so hideLoader must close it.
     */
    fun showLoader(msg: String?) {
        try {
            if (loaderDialog != null) {
                hideLoader()
            }
            loaderDialog = ProgressDialog.newInstance(msg)
            loaderDialog?.isCancelable = false
            loaderDialog?.show(supportFragmentManager, "LoaderDialog")
        } catch (e: Exception) {

        }
    }
}
