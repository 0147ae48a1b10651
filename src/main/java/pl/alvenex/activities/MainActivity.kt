/*
 * Hosts the measurement app's main screen: a side drawer menu, a single content container for
 * fragments, and a full-screen overlay that shows Bluetooth search progress, the detected device
 * or a demo. It binds NexPTGService and registers itself as the service callback. From then on,
 * connection status, data frames, calibration results and config downloads from the service drive
 * the overlay animations, the menu items that are visible, the theme colours and the calls
 * forwarded to the one MeasurementFragment it keeps. Static fields in the companion object hold
 * the demo flag, device type, connection flag and latest reading. Lifecycle methods handle delayed
 * disconnects, the camera, sync jobs and broadcast receivers.
 */
package pl.alvenex.activities

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.ViewAnimationUtils

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.play.core.review.ReviewManagerFactory
import com.alvenex.nexptgmodule.LogManager
import com.alvenex.nexptgmodule.NexPTGDataFrame
import com.alvenex.nexptgmodule.NexPTGService

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.random.Random

import app.callbacks.SetDefaultDeviceAction
import app.callbacks.BlockedStateObserver
import app.callbacks.MainActivityDelayedTask
import app.callbacks.MainActivityRunnable
import app.callbacks.ModeToggleAction

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import pl.alvenex.NApp
import pl.alvenex.R
import pl.alvenex.adapters.MenuAdapter
import pl.alvenex.blocker.BlockedDevicesViewModel
import pl.alvenex.common.Utils
import pl.alvenex.databinding.ActivityMainBinding
import pl.alvenex.extensions.fadeOut
import pl.alvenex.extensions.showDialog
import pl.alvenex.extensions.showErrorSnackBar
import pl.alvenex.fragments.AboutFragment
import pl.alvenex.fragments.CarTypesFragment
import pl.alvenex.fragments.GalleryFragment
import pl.alvenex.fragments.HelpFragment
import pl.alvenex.fragments.HistoryFragment
import pl.alvenex.fragments.MeasurementFragment
import pl.alvenex.fragments.ReportsFragment
import pl.alvenex.fragments.SettingsFragment
import pl.alvenex.fragments.ShoppingHelperFragment
import pl.alvenex.fragments.SyncFragment
import pl.alvenex.manager.Action
import pl.alvenex.manager.AnalyticsViewEvents
import pl.alvenex.manager.EventLiveData
import pl.alvenex.manager.PrefManager
import pl.alvenex.manager.SyncManager
import pl.alvenex.manager.addViewEvent
import pl.alvenex.model.Device
import pl.alvenex.model.MeasurmentReport
import pl.alvenex.model.MenuItem

/**
 * Hilt injects prefManager and syncManager during super.onCreate, so they can only be used after
 * that call.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), NexPTGService.NexPTGServiceCallback {
    lateinit var binding: ActivityMainBinding
    /**
     * Created once with the activity and reused for its whole life; showFragment never removes a
     * MeasurementFragment, so its state survives menu navigation.
     */
    val measurementFragment = MeasurementFragment.newInstance()
    /**
     * Main-thread handler for the delayed calibration dialog and the delayed disconnect in onStop.
     * onStart clears every message on it, which also cancels a pending disconnect.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Separate main-thread handler for the overlay timings in showDemoDevice, so onStart's
     * clearing of mHandler does not drop them. It is emptied in onDestroy.
     */
    private val demoHandler = Handler(Looper.getMainLooper())
    /**
     * Stays null until onServiceConnected runs, so every use goes through a safe call and does
     * nothing before binding completes.
     */
    var bleService: NexPTGService? = null
    /**
     * Holds the running sync coroutine so that a new sync broadcast can cancel it before starting
     * another.
     */
    private var syncJob: Job? = null
    /**
     * Both animators are null whenever they are not in use. The status 0 branch of
     * onConnectionStatusChanged builds them only when null, so nulling them forces a rebuild.
     */
    private var searchAnimator: ValueAnimator? = null
    private var alphaAnimator: ObjectAnimator? = null
    private var menuItems: List<MenuItem>? = null
    /**
     * Set to false after the first frame that has charFromServer. Nothing in this class sets it
     * back to true, so the device type and blocked check in onNewData run once per activity
     * instance.
     */
    private var waiteForData = true

    @Inject
    lateinit var prefManager: PrefManager

    @Inject
    lateinit var syncManager: SyncManager
    private var menuAdapter: MenuAdapter? = null
    /**
     * Set by onDeviceConnected. While it is null, the blocked-state observer starts a new search.
     */
    var deviceAddress: String? = null
    /**
     * Its blockedUseCaseLiveData is observed in onCreate. The getBlocked call in onResume starts
     * each refresh.
     */
    private val blockedDevicesModel by viewModels<BlockedDevicesViewModel>()

    /**
     * Connects the bound service to this activity and the measurement fragment. Callbacks start
     * only after addNexPTGServiceCallback, and getConnectionStatus is called last so the current
     * status reaches onConnectionStatusChanged once the callback is in place.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            bleService = (service as NexPTGService.LocalBinder).getService()
            bleService?.initialize("")
            bleService?.addNexPTGServiceCallback(this@MainActivity)
            measurementFragment.setBLEService(bleService)
            bleService?.getConnectionStatus()
        }

        // Only removes the callback. bleService keeps its old reference, so later safe calls still
        // reach that object.
        override fun onServiceDisconnected(componentName: ComponentName) {
            bleService?.removeNexPTGServiceCallback(this@MainActivity)
        }
    }

    /**
     * Posted onto the drawer view's queue so the back navigation runs on the main thread after the
     * current callback returns.
     */
    override fun onDeviceWrongLicense() {
        binding.navView.post {
            onBackPressed()
        }
    }

    override fun onDeviceNotSupported() {
        this.showErrorSnackBar("DEVICE UNSUPPORTED")
    }

    override fun onReferencePointError() {
        measurementFragment.showReferenceError()
    }

    override fun onErrorDeviceNotConnected() {
        measurementFragment.showNoDeviceDialogMessage()
    }

    override fun onReferencePointSuccess(referencePointValue: Float) {
        measurementFragment.showReferencePointSuccess(referencePointValue)
    }

    /**
     * These calibration results are dropped when the measurement fragment is hidden.
     * onPreCalibrationEnd below forwards without that check.
     */
    override fun onCalibrationError() {
        if (measurementFragment.isVisible) {
            measurementFragment.showDialogCalibrationError()
        }
    }

    override fun onCalibrationSuccess() {
        if (measurementFragment.isVisible) {
            measurementFragment.onCalibrationSuccess()
        }
    }

    override fun onPreCalibrationEnd() {
        measurementFragment.showDialogStartCalibrationStep1()
    }

    override fun onAutoCalibrationEnd() {
        hideLoader()
    }

    override fun onCalibrationShowDialogStep2() {
        if (measurementFragment.isVisible) {
            measurementFragment.showDialogStartCalibrationStep2()
        }
    }

    /**
     * Theme, Bluetooth permission, drawer, menu, overlay, service binding, receivers and observers
     * are all set up here, in this order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be chosen before super.onCreate and before the layout is inflated, or
        // the views would use the default theme.
        loadDefaultTheme = false
        val settings = NApp.app.appSettings
        if (isNightMode()) {
            setTheme(R.style.AppThemeDark_NoActionBar)
        } else {
            setTheme(R.style.AppTheme_NoActionBar)
        }
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The permission launcher has to be registered during onCreate. When access is granted it
        // turns Bluetooth on through Utils.
        val providerableRequestPermission = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            if (granted) {
                Utils.setBluetoothOn(this, true)
            }
        }
        // BLUETOOTH_CONNECT is a runtime permission only from API 31. Older versions turn
        // Bluetooth on directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            providerableRequestPermission.launch(Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            Utils.setBluetoothOn(this, true)
        }
        // The demo flag is static, so it is cleared here so that a new activity instance does not
        // inherit a demo left over from a previous one.
        demoMode = false
        setSupportActionBar(binding.appBarMain.toolbar)
        val drawerLayout = binding.drawerLayout
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, binding.appBarMain.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        binding.navView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimaryDark
            )
        )
        binding.navView.bringToFront()
        binding.recyclerViewMenu.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewMenu.setHasFixedSize(true)

        // The ids are the keys that onSelectMenu dispatches on and that setDeviceType uses to hide
        // items, so the three places have to stay in step. The Measure item, id 0, starts
        // selected.
        menuItems = listOf(
            MenuItem(
                0,
                getString(R.string.measure),
                R.drawable.ic_menu_measure,
                selected = true
            ),
            MenuItem(
                1,
                getString(R.string.reports),
                R.drawable.ic_report_24dp
            ),
            MenuItem(
                2,
                getString(R.string.measure_history),
                R.drawable.ic_menu_measure_history
            ),
            MenuItem(
                3,
                getString(R.string.points),
                R.drawable.ic_menu_points
            ),
            MenuItem(
                4,
                getString(R.string.shoping_helper),
                R.drawable.ic_menu_shopping
            ),
            MenuItem(
                5,
                getString(R.string.gallery),
                R.drawable.ic_camera
            ),
            MenuItem(
                6,
                getString(R.string.settings),
                R.drawable.ic_menu_settings
            ),
            MenuItem(
                7,
                getString(R.string.sync),
                R.drawable.ic_sync
            ),
            MenuItem(
                8,
                getString(R.string.calibrate),
                R.drawable.ic_calibration_24dp,
                showDivider = false
            ),
            MenuItem(
                9,
                getString(R.string.about_app),
                R.drawable.ic_menu_about
            ),
            MenuItem(
                10,
                getString(R.string.help),
                R.drawable.ic_menu_help
            ),
            MenuItem(
                11,
                getString(R.string.contact),
                R.drawable.ic_menu_contact,
                showDivider = false
            )
        )
        // The first lambda handles the widget switch and the second handles item taps. update gets
        // the stored widget state so the switch starts out correct.
        menuAdapter =
            MenuAdapter(
                { checked: Boolean ->
                    settings.widgetStatus = checked
                    settings.save(applicationContext)
                    // The switch value is saved every time, but the floating view appears only
                    // while a device is connected or the demo runs. Otherwise it is hidden.
                    if (checked && (isConnected || demoMode)) showFloatingView() else hideFloatingView()
                },
                { item -> onSelectMenu(item) }).also {
                it.update(menuItems, settings.widgetStatus)
            }
        binding.recyclerViewMenu.adapter = menuAdapter

        // With a saved default device the overlay is hidden at once. Without one, the overlay
        // stays on screen and the drawer is locked closed until hideDemo unlocks it.
        if (settings.hasDefaultDevice()) {
            binding.viewDemo.root.visibility = View.GONE
        } else {
            bleService?.stopSearching()
            bleService?.disconnect()
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            binding.viewDemo.root.visibility = View.VISIBLE
            binding.viewDemo.root.alpha = 1f
        }

        binding.viewDemo.buttonBuy.setPaintFlags(binding.viewDemo.buttonBuy.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
        // Opens the shop link in a custom tab pinned to one browser package. If that package
        // cannot handle it, the package is cleared and the same URL is launched again so the
        // system can choose.
        binding.viewDemo.buttonBuy.setOnClickListener {
            val builder = CustomTabsIntent.Builder()
            val intent = builder.build()
            intent.intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse(Intent.EXTRA_REFERRER))
            intent.intent.setPackage("com.android.chrome")
            try {
                intent.launchUrl(this, Uri.parse("https://shop.example"))
            } catch (ex: ActivityNotFoundException) {
                // Chrome browser presumably not installed so allow user to choose instead
                intent.intent.setPackage(null)
                intent.launchUrl(this, Uri.parse("https://shop.example"))
            }
        }

        binding.viewDemo.buttonDemo.setOnClickListener {
            startDemo()
        }

        binding.viewDemo.buttonDemo2.setOnClickListener {
            startDemo()
        }

        // BIND_AUTO_CREATE starts the service if needed. The binding is released by unbindService
        // in onDestroy.
        val intent = Intent(this, NexPTGService::class.java)
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        // Measure is the start screen, so it is shown without the slide animation.
        showFragment(R.string.measure, measurementFragment, false)

        // Old logs are pruned before a new log is opened. LogManager.close in onDestroy ends it.
        LogManager.clearLogsOlderThan(this, 3)
        LogManager.createNewLog(this)

        // This is only an informational dialog. Setup continues even without BLE support.
        if (!this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            showDialog(getString(R.string.information), getString(R.string.ble_not_supported), null, getString(R.string.ok))
        }

        // Both receivers are local to the app and are unregistered in onDestroy, matching this
        // registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            broadcastReceiverLocale,
            IntentFilter("changeLocale")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            broadcastReceiverSync,
            IntentFilter("EVENT_SYNC")
        )

        binding.viewDemo.buttonInfo.setOnClickListener {
            hideDemo()
        }

        // Applied once here for the starting configuration. onConfigurationChanged repeats it
        // later.
        applyOrientation(this.resources.configuration)

        // App-wide actions jump straight to reports, the gallery or the camera, or go back. The
        // true flag passed to newInstance is handed to those fragments.
        EventLiveData.get().observe(this) { action ->
            when (action.action) {
                Action.NEW_REPORT -> showFragment(R.string.reports, ReportsFragment.newInstance(true), true)
                Action.PICTURE -> showFragment(R.string.gallery, GalleryFragment.newInstance(true), true)
                Action.GALLERY -> showFragment(R.string.gallery, GalleryFragment.newInstance(), true)
                Action.WIDGET -> startActivity(Intent(this, pl.alvenex.camera.CameraActivity::class.java))
                Action.BACK -> { backFromVoice = true; onBackPressed(); backFromVoice = false }
                else -> {
                }
            }
        }

        // Every emission stops the current search. A blocked result disconnects and hands off to
        // BlockedStateObserver. Any other result starts a new search, but only when no device
        // address has been recorded yet.
        blockedDevicesModel.blockedUseCaseLiveData.observe(this) { blocked ->
            bleService?.stopSearching()
            if (blocked == BlockedDevicesViewModel.BlockedUseCase.Blocked) {
                bleService?.disconnect()
                BlockedStateObserver(this).invoke(blocked)
            } else if (deviceAddress == null) {
                bleService?.searchAndConnect()
            }
        }
    }

    /**
     * Re-applies the device type so that menu visibility, theme colours and speech state are
     * refreshed. It falls back to 3 when the service is not bound.
     */
    private val broadcastReceiverLocale = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            setDeviceType(bleService?.deviceType ?: 3)
        }
    }

    /**
     * Cancelling first means at most one sync job runs at a time. The last broadcast received
     * wins.
     */
    private val broadcastReceiverSync = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            syncJob?.cancel()
            syncJob = null
            syncJob = sync()
        }
    }

    /**
     * The seven checks run one after another inside a coroutine tied to the activity lifecycle. A
     * later check starts only after the earlier one returns, and all of them stop when the job is
     * cancelled or the activity is destroyed.
     */
    private fun sync(): Job = lifecycleScope.launch {
        syncManager.checkMeasurementsToSend()
        syncManager.checkChangedSettings()
        syncManager.checkNewPicturesToSync()
        syncManager.checkDeletedSyncObjects()
        syncManager.checkToUpdateBlocked()
        syncManager.checkPlansChanged()
        syncManager.checkToDownloadPlans()
    }

    /**
     * Because demoMode is static and read in several callbacks, setting it changes how later
     * connection updates and data frames are handled. The real device is dropped before the demo
     * data starts.
     */
    fun startDemo() {
        demoMode = true
        LogManager.writeLog("DEMO mode")
        bleService?.stopSearching()
        bleService?.disconnect()
        measurementFragment.startDemo()
        // Demo values are device type 2, serial -1 and search true. Search true picks the shorter
        // delays in showDemoDevice.
        showDemoDevice(2, -1, true)
    }

    /**
     * Maps drawer item ids to screens or actions. The drawer is closed after every branch.
     */
    private fun onSelectMenu(item: MenuItem) {
        when (item.id) {
            0 -> showFragment(R.string.measure, measurementFragment, true)
            1 -> showFragment(R.string.reports, ReportsFragment.newInstance(), true)
            2 -> showFragment(R.string.measure_history, HistoryFragment.newInstance(), true)
            3 -> showFragment(R.string.points, CarTypesFragment.newInstance(), true)
            4 -> showFragment(R.string.shoping_helper, ShoppingHelperFragment.newInstance(), true)
            5 -> showFragment(R.string.gallery, GalleryFragment.newInstance(), true)
            6 -> showFragment(R.string.settings, SettingsFragment.newInstance(), true)
            7 -> showFragment(R.string.sync, SyncFragment.newInstance(), true)
            // When the measurement screen is hidden, it is shown first. The dialog is then posted
            // 500 ms later so the fragment transaction has time to take effect. Either way the
            // Measure item becomes selected.
            8 -> {
                if (measurementFragment.isVisible) {
                    measurementFragment.showDialogStartCalibrationStep1()
                } else {
                    showFragment(R.string.measure, measurementFragment, true)
                    mHandler.postDelayed({
                        measurementFragment.showDialogStartCalibrationStep1()
                    }, 500)
                }
                selectMeasureMenu()
            }
            9 -> showFragment(R.string.about_app, AboutFragment.newInstance(), true)
            10 -> showFragment(R.string.help, HelpFragment.newInstance(), true)
            // Opens a chooser for mail apps with a mailto address and a subject line, after
            // logging an analytics view event.
            11 -> {
                addViewEvent(AnalyticsViewEvents.ContactView)
                val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contact@mail.example", null))
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject))
                startActivity(Intent.createChooser(intent, getString(R.string.send_email_by)))
            }
            else -> {
            }
        }
        // This closes the drawer even for id 11, while the chooser is opening.
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
    }

    /**
     * The answer is stored in app settings. The permission request uses code 3, and
     * onRequestPermissionsResult turns that result into the speechCommands setting. The other
     * action turns speech commands off and calls loadSettings at once.
     */
    fun showDialogSpeech() {
        val settings = NApp.app.appSettings
        showDialog(
            getString(R.string.information),
            getString(R.string.alert_speech_commands),
            getString(R.string.no),
            getString(R.string.yes),
            null,
            {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 3)
            },
            {
                settings.speechCommands = false
                settings.save(applicationContext)
                loadSettings()
            }
        )
    }

    /**
     * Both buttons go through ModeToggleAction on the same settings, told apart only by the
     * argument 1 or 2.
     */
    fun showDialogZn() {
        val settings = NApp.app.appSettings
        showDialog(
            getString(R.string.information),
            getString(R.string.alert_zn_info),
            getString(R.string.no),
            getString(R.string.yes),
            null,
            ModeToggleAction(settings, this, 1),
            ModeToggleAction(settings, this, 2)
        )
    }

    /**
     * Stops the search animations, shows the floating view and unlocks the drawer before the
     * overlay shrinks away.
     */
    fun hideDemo() {
        stopAnimations()
        showFloatingView()
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

        // A circular reveal needs a view attached to a window, so a hidden or detached overlay is
        // left as it is.
        if (binding.viewDemo.root.visibility == View.VISIBLE && binding.viewDemo.root.isAttachedToWindow) {
            // Any exception while building or starting the animation is swallowed, and the overlay
            // then keeps its current state.
            try {
                val width = binding.viewDemo.root.width
                val height = binding.viewDemo.root.height
                // The radius is the overlay's diagonal, so the circle starts out covering the
                // whole view. For a 1080 by 1920 view it is about 2203 px, shrinking to 0 over 700
                // ms.
                val radius = Math.hypot(width.toDouble(), height.toDouble()).toFloat()
                // shrinking circular reveal centred on the bottom-right corner
                val animator = ViewAnimationUtils.createCircularReveal(binding.viewDemo.root, width, height, radius, 0f)
                animator.setDuration(700)
                binding.viewDemo.root.visibility = View.VISIBLE
                animator.start()
                // The listener is added after start, but the end callback still arrives later. On
                // both end and cancel the overlay is hidden, made transparent and disabled, so it
                // cannot take touches.
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        binding.viewDemo.root.apply {
                            visibility = View.GONE
                            alpha = 0f
                            isEnabled = false
                        }
                    }
                    override fun onAnimationCancel(animation: Animator) {
                        binding.viewDemo.root.apply {
                            visibility = View.GONE
                            alpha = 0f
                            isEnabled = false
                        }
                    }
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Removing the update listeners before cancelling stops any pending text update from firing.
     * Nulling both lets the search branch rebuild them later.
     */
    fun stopAnimations() {
        searchAnimator?.removeAllUpdateListeners()
        searchAnimator?.cancel()
        alphaAnimator?.removeAllUpdateListeners()
        alphaAnimator?.cancel()
        alphaAnimator = null
        searchAnimator = null
    }

    /**
     * Marks only id 0 as selected and pushes the list to the adapter, so the drawer highlight
     * matches the measurement screen.
     */
    fun selectMeasureMenu() {
        menuItems?.forEach {
            it.selected = false
        }
        menuItems?.find { it.id == 0 }?.let {
            it.selected = true
        }
        menuAdapter?.update(menuItems)
    }

    /**
     * Only one non-measurement fragment stays added at a time. The measurement fragment is only
     * hidden or shown, so it is never recreated.
     */
    fun showFragment(title: Int, fragment: Fragment, animation: Boolean) {
        Utils.hideSoftKeyboard(this)
        //for watch OS
        if (!this.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_WATCH)
        ) {
            binding.appBarMain.toolbar.setTitle(title)
        }
        val fragmentManager = supportFragmentManager
        try {
            if (!this.getPackageManager()
                    .hasSystemFeature(PackageManager.FEATURE_WATCH)
            ) {
                binding.appBarMain.toolbar.setTitle(title)
            }
            val transaction = fragmentManager.beginTransaction()
            if (animation) {
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
            }
            // An added fragment is just shown again. A new one first removes every other fragment
            // except the measurement fragment, then is added under its class name as the tag.
            if (fragment.isAdded) {
                transaction.show(fragment)
            } else {
                fragmentManager.fragments.forEach {
                    if (it !is MeasurementFragment) {
                        transaction.remove(it)
                    }
                }

                transaction.add(
                    R.id.content,
                    fragment,
                    fragment.javaClass.name
                )
            }
            // Every other visible fragment is hidden in the same transaction, so exactly the
            // target ends up on screen.
            fragmentManager.fragments.forEach {
                if (fragment != it && it != null && it.isVisible)
                    transaction.hide(it)
            }
            transaction.commit()
            applyThemeColors()
        } catch (e: IllegalStateException) {
            // When the commit throws IllegalStateException, all back stack entries are popped at
            // once. Neither the toolbar theme is reapplied nor is the transaction retried.
            for (i in 0 until fragmentManager.getBackStackEntryCount())
                fragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Clearing mHandler cancels a disconnect still pending from onStop, and the fragment then
     * reconnects through the current service reference.
     */
    override fun onStart() {
        super.onStart()
        mHandler.removeCallbacksAndMessages(null)
        measurementFragment.setBLEService(bleService)
        measurementFragment.connect()
    }

    /**
     * When no activities are counted as running, the device is disconnected after 180000 ms, which
     * is three minutes, unless onStart cancels it first.
     */
    override fun onStop() {
        super.onStop()
        if (BaseActivity.activitiesCount == 0) {
            mHandler.postDelayed({
                bleService?.disconnect()
            }, 180000)
        }
    }

    /**
     * The camera is released on every pause and opened again by initCamera in onResume.
     */
    override fun onPause() {
        super.onPause()
        measurementFragment.releaseCamera()
    }

    /**
     * Counts down to the in-app review, refreshes modes and blocked devices, checks the app
     * signature and package, then opens the camera.
     */
    override fun onResume() {
        super.onResume()
        // Worked example: a stored 0 becomes a random value from 50 to 59, then is decremented and
        // saved. A stored 1 becomes 0, which triggers the review and stores a fresh value from 50
        // to 59.
        var counter = prefManager.getInt("showRateDialogCount")
        if (counter == 0)
            counter = Random.nextInt(50, 60)
        counter--
        prefManager.setInt("showRateDialogCount", counter)
        if (counter <= 0) {
            prefManager.setInt("showRateDialogCount", Random.nextInt(50, 60))
            val manager = ReviewManagerFactory.create(this)
            val request = manager.requestReviewFlow()
            // The review flow is launched only if the request succeeds. Failures are silently
            // skipped.
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    manager.launchReviewFlow(this, reviewInfo)
                }
            }
        }
        setModes()

        // This refresh emits to the blockedUseCaseLiveData observer, which then stops, restarts or
        // blocks the device search.
        blockedDevicesModel.getBlocked()

        // A failed check throws, which ends the app on each resume until the check passes.
        if (!NApp.checkAppSignature(this)) {
            throw RuntimeException("Signature incorrect $packageName")
        }
        if (!NApp.checkPackageName(this)) {
            throw RuntimeException("Package name incorrect $packageName")
        }
        // Camera setup errors are ignored, so the rest of onResume is not affected.
        try {
            measurementFragment.initCamera()
        } catch (ex: Exception) {
        }
    }

    /**
     * Sends the mode settings to the service. activePlace 0 uses saplMode with getSaplOutside, and
     * any other value uses saplModeInside with getSaplInside. It does nothing while the service is
     * unbound.
     */
    fun setModes() {
        val settings = NApp.app.appSettings
        val activePlace = settings.activePlace
        if (activePlace == 0) {
            bleService?.setModes(settings.znEnabled, settings.saplMode, activePlace, settings.getSaplOutside())
        } else {
            bleService?.setModes(settings.znEnabled, settings.saplModeInside, activePlace, settings.getSaplInside())
        }
    }

    /**
     * The home item is consumed without any action here.
     */
    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Routes service status codes. In demo mode they are used only to keep the real device away.
     * Otherwise they are forwarded to the visible measurement fragment and drive the overlay.
     */
    override fun onConnectionStatusChanged(status: Int) {
        // During a demo, searching is stopped, and statuses 1 and 2 cause a disconnect, so a real
        // device cannot replace the demo.
        if (demoMode) {
            bleService?.stopSearching()
            if (status == 1 || status == 2) {
                bleService?.disconnect()
            }
        } else {
            if (measurementFragment.isVisible)
                measurementFragment.onConnectionStatusChanged(status)
            when (status) {
                // Status 0 shows the searching text and starts the pulse and dot animations,
                // building them only when they are missing.
                0 -> {
                    isConnected = false
                    hideFloatingView()
                    if (alphaAnimator == null) {
                        // Pulses the Bluetooth icon between alpha 1 and 0.2, reversing every 1500
                        // ms forever.
                        alphaAnimator = ObjectAnimator.ofFloat(
                            binding.viewDemo.imageViewBt,
                            View.ALPHA,
                            1f,
                            0.2f
                        )
                        alphaAnimator?.setDuration(1500)
                        alphaAnimator?.repeatMode = ValueAnimator.REVERSE
                        alphaAnimator?.repeatCount = ValueAnimator.INFINITE
                    }
                    if (searchAnimator == null) {
                        val text = getString(R.string.searching).replace("...", "").trim()
                        binding.viewDemo.textViewSearch.text = text.substring(0, text.length - 3)
                        // Counts 1 to 4 every 1500 ms and restarts. Values 1 to 3 show one, two or
                        // three dots. The final value 4 matches no case, so the three dots stay
                        // until the next cycle.
                        ValueAnimator.ofInt(1, 4).let {
                            it.repeatCount = ValueAnimator.INFINITE
                            it.repeatMode = ValueAnimator.RESTART
                            it.duration = 1500
                            it.addUpdateListener {
                                when (it.animatedValue.toString()) {
                                    "1" -> binding.viewDemo.textViewSearch.text = "$text."
                                    "2" -> binding.viewDemo.textViewSearch.text = "$text.."
                                    "3" -> binding.viewDemo.textViewSearch.text = "$text..."
                                }
                            }
                            searchAnimator = it
                        }
                    }
                    // Both animators are started only when the pulse is not already running, so
                    // repeated status 0 calls do not restart them.
                    alphaAnimator?.let {
                        if (!it.isRunning()) {
                            alphaAnimator?.start()
                            searchAnimator?.start()
                        }
                    }
                    val text = getString(R.string.searching).replace("..", "").trim()
                    binding.viewDemo.textViewSearch.text = text
                }
                // Status 1 stops the dot animation and shows the connecting text. The icon pulse
                // keeps running.
                1 -> {
                    isConnected = false
                    hideFloatingView()
                    searchAnimator?.removeAllUpdateListeners()
                    searchAnimator?.cancel()
                    searchAnimator = null
                    binding.viewDemo.textViewSearch.setText(R.string.connecting)
                }
                // Status 2 marks the device connected. The floating view is shown only once the
                // overlay is no longer visible.
                2 -> {
                    isConnected = true
                    if (binding.viewDemo.root.visibility != View.VISIBLE) {
                        showFloatingView()
                    }
                    searchAnimator?.removeAllUpdateListeners()
                    searchAnimator?.cancel()
                    searchAnimator = null
                    if (demoMode)
                        bleService?.disconnect()
                    binding.viewDemo.textViewSearch.setText(R.string.connected)
                }
                // Status 3 stops all overlay animations and clears the last data frame, so no
                // stale reading stays available in the static field.
                3 -> {
                    isConnected = false
                    hideFloatingView()
                    stopAnimations()
                    binding.viewDemo.textViewSearch.setText(R.string.disconnected)
                    lastNexPTGDataFrame = null
                }
                // Status 4 stops the animations as well and shows that no device was found. The
                // last data frame is kept.
                4 -> {
                    isConnected = false
                    hideFloatingView()
                    stopAnimations()
                    binding.viewDemo.textViewSearch.setText(R.string.device_not_found)
                }
            }
        }
    }

    /**
     * A real device address is recorded only outside demo mode. It suppresses new searches in the
     * blocked observer and is passed to the save-default dialog.
     */
    override fun onDeviceConnected(address: String?) {
        if (demoMode) {
            return
        }
        deviceAddress = address
    }

    /**
     * Code 1 restarts the search unless a demo is running. Code 3 comes from showDialogSpeech.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                if (!demoMode) {
                    bleService?.searchAndConnect()
                }
            }
            3 -> {
                // getOrNull(0) treats an empty result array as not granted, so speechCommands
                // becomes false and the speech manager is not started.
                NApp.app.appSettings.let { settings ->
                    settings.speechCommands = grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED
                    settings.save(applicationContext)
                }
                if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED)
                    NApp.app.speechManager.start()
            }
        }
    }

    /**
     * Removes pending overlay tasks, receivers and the service binding. Bluetooth is turned off
     * only when autoBluetoothOff is set. The log, speech manager and download listener are closed
     * too.
     */
    override fun onDestroy() {
        super.onDestroy()
        demoHandler.removeCallbacksAndMessages(null)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiverLocale)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiverSync)
        unbindService(serviceConnection)
        if (NApp.app.appSettings.autoBluetoothOff)
            Utils.setBluetoothOn(this, false)
        LogManager.close()
        NApp.app.speechManager.stop()
        NApp.app.carBodyManager.clearDownloadListener()
    }

    /**
     * Back first closes an open drawer, then returns to the measurement screen from any other
     * screen. Only on the measurement screen can it leave the activity.
     */
    override fun onBackPressed() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            // selectMeasureMenu runs before the fragment change so the drawer highlight and the
            // shown screen agree.
            if (measurementFragment.isVisible.not()) {
                selectMeasureMenu()
                showFragment(R.string.measure, measurementFragment, true)
            } else {
                // A voice "back" (backFromVoice) on the measurement screen does not leave the app.
                if (backFromVoice) {
                    backFromVoice = false
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * Updates the static reading fields before the demo check, so the formatted value and type
     * change in demo mode too.
     */
    override fun onNewData(nexPTGDataFrame: NexPTGDataFrame) {
        lastNexPTGDataFrame = nexPTGDataFrame
        // Material type -1 or any unlisted value gives an empty type. 0, 1 and 2 map to their
        // string resources.
        measurementType = when (nexPTGDataFrame.materialType) {
            -1 -> ""
            0 -> {
                getString(R.string.measurement_type_fe)
            }
            1 -> {
                getString(R.string.measurement_type_al)
            }
            2 -> {
                getString(R.string.measurement_type_zn)
            }
            else -> ""
        }
        // Unit setting 0 formats whole micrometres, so 123.7 gives "123μm" because toInt
        // truncates. Any other unit converts with Utils.getMils and keeps two decimals. A value of
        // -1 or lower gives "-μm" or "-mils" and sets the type to "-".
        measurementValue = if (NApp.app.appSettings.measurementUnit == 0) {
            if (nexPTGDataFrame.value > -1) {
                String.format("%d\u03BCm", nexPTGDataFrame.value.toInt())
            } else {
                measurementType = "-"
                "-\u03BCm"
            }
        } else {
            if (nexPTGDataFrame.value > -1) {
                String.format("%.2fmils", Utils.getMils(nexPTGDataFrame.value))
            } else {
                measurementType = "-"
                "-mils"
            }
        }

        // In demo mode the real frame goes no further: it is not passed to the fragment or to the
        // device check.
        if (demoMode)
            return
        // The first frame marked charFromServer fixes the static device type and checks the serial
        // against the blocked list. The overlay switches to the detected device only if the serial
        // is not blocked and the overlay is still on screen.
        if (waiteForData && nexPTGDataFrame.charFromServer) {
            deviceType = nexPTGDataFrame.deviceType
            val blocked = blockedDevicesModel.checkSNIsBlocked(nexPTGDataFrame.serialNumber)
            waiteForData = false
            if (!blocked && binding.viewDemo.root.visibility == View.VISIBLE) {
                showDemoDevice(nexPTGDataFrame.deviceType, nexPTGDataFrame.serialNumber, false)
            }
        }
        measurementFragment.onNewData(nexPTGDataFrame)
    }

    /**
     * The result goes to the fragment only when it is visible. The save-default question is asked
     * only after the overlay is gone and outside demo mode. The device type is applied in every
     * case.
     */
    override fun onConfigDataDownloadEnded(status: Int, deviceType: Int) {
        if (measurementFragment.isVisible) {
            measurementFragment.onConfigDataDownloadEnded(status, deviceType)
            measurementFragment.onDeviceType(deviceType)
        }
        if (binding.viewDemo.root.visibility != View.VISIBLE && !demoMode) {
            this.showSaveDefaultDialog(deviceType, deviceAddress)
        }
        setDeviceType(deviceType)
    }

    /**
     * Stores the device type in the static field, recolours the toolbar and drawer, updates which
     * menu items show, and starts or stops speech commands.
     */
    fun setDeviceType(devType: Int) {
        var deviceType = devType
        // A demo always uses device type 2, whatever value is passed in.
        if (demoMode) {
            deviceType = 2
        }
        MainActivity.deviceType = deviceType
        applyThemeColors()
        try {
            // Sync, id 7, is visible only for types 6 and 2. Worked example: for type 3, Sync,
            // Reports, Points and Shopping helper are all hidden. For type 6, all four are shown.
            menuItems?.find { it.id == 7 }?.let {
                it.visible = listOf(6, 2).contains(deviceType)
            }
            // Reports, Points and Shopping helper, ids 1, 3 and 4, are hidden for types 1, 3, 4
            // and 5 and shown for every other type.
            if (deviceType == 1
                    || deviceType == 3
                    || deviceType == 4
                    || deviceType == 5
            ) {
                menuItems?.find { it.id == 1 }?.let {
                    it.visible = false
                }
                menuItems?.find { it.id == 3 }?.let {
                    it.visible = false
                }
                menuItems?.find { it.id == 4 }?.let {
                    it.visible = false
                }
            } else {
                menuItems?.find { it.id == 1 }?.let {
                    it.visible = true
                }
                menuItems?.find { it.id == 3 }?.let {
                    it.visible = true
                }
                menuItems?.find { it.id == 4 }?.let {
                    it.visible = true
                }
            }
            // Exceptions while updating the menu are ignored, so the speech handling below still
            // runs.
            menuAdapter?.update(menuItems)
        } catch (ex: Exception) {
        }
        // Speech commands run only for type 6 with the setting on. Every other type stops them.
        if (deviceType == 6) {
            if (NApp.app.appSettings.speechCommands)
                NApp.app.speechManager.start()
            else
                NApp.app.speechManager.stop()
        } else {
            NApp.app.speechManager.stop()
        }
    }

    /**
     * Type 6 gets a transparent toolbar over a carbon drawable, dark or light to match night mode.
     * Every other type clears that drawable and uses the primary colours with white title and
     * icons. Called after each fragment commit and each device type change.
     */
    fun applyThemeColors() {
        if (deviceType == 6) {
            if (isNightMode()) {
                binding.appBarMain.appBarLayout.setBackgroundColor(Color.BLACK)
                binding.appBarMain.toolbar.setTitleTextColor(Color.WHITE)
                binding.navView.setBackgroundColor(ContextCompat.getColor(this, R.color.no_so_black))
                binding.appBarMain.toolbar.setBackgroundColor(Color.TRANSPARENT)
                val menu = binding.appBarMain.toolbar.menu
                for (i in 0 until menu.size()) {
                    menu.getItem(i).icon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                }
                binding.appBarMain.toolbarImageBg.setImageResource(R.drawable.toolbar_carbon_dark)
            } else {
                binding.appBarMain.appBarLayout.setBackgroundColor(Color.WHITE)
                binding.appBarMain.toolbar.setTitleTextColor(Color.BLACK)
                binding.appBarMain.toolbar.navigationIcon?.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                val menu = binding.appBarMain.toolbar.menu
                for (i in 0 until menu.size()) {
                    menu.getItem(i).icon?.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                }
                binding.navView.setBackgroundColor(ContextCompat.getColor(this, R.color.background))
                binding.appBarMain.toolbar.setBackgroundColor(Color.TRANSPARENT)
                binding.appBarMain.toolbarImageBg.setImageResource(R.drawable.toolbar_carbon_light)
            }
        } else {
            binding.appBarMain.toolbarImageBg.setImageDrawable(null)
            binding.appBarMain.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
            binding.navView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            binding.appBarMain.toolbar.setTitleTextColor(Color.WHITE)
            binding.appBarMain.toolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            val menu = binding.appBarMain.toolbar.menu
            for (i in 0 until menu.size()) {
                menu.getItem(i).icon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    /**
     * Switches the overlay from searching to a device picture and name, themed for type 6. It then
     * schedules the button re-enable and the follow-up task on demoHandler.
     */
    fun showDemoDevice(deviceType: Int, sn: Long, search: Boolean) {
        if (deviceType == 6) {
            window.statusBarColor = Color.BLACK
            if (isNightMode()) {
                binding.viewDemo.logos.setBackgroundResource(R.drawable.toolbar_carbon_dark)
                binding.viewDemo.imageViewDevCircle.setImageResource(R.drawable.mask_carbon_dark)
                binding.viewDemo.imageViewDemoBg.setImageResource(R.drawable.bg_carbon_dark)
                binding.viewDemo.imageViewLogoTop.setImageResource(R.drawable.logo_nexptg_light)
            } else {
                binding.viewDemo.logos.setBackgroundResource(R.drawable.toolbar_carbon_light)
                binding.viewDemo.imageViewDevCircle.setImageResource(R.drawable.mask_carbon_light)
                binding.viewDemo.imageViewDemoBg.setImageResource(R.drawable.bg_carbon_light)
                binding.viewDemo.textView7.setTextColor(Color.BLACK)
                binding.viewDemo.textViewSearch.setTextColor(Color.BLACK)
                binding.viewDemo.textViewDeviceName.setTextColor(Color.BLACK)
                binding.viewDemo.btLogo.imageTintList = ColorStateList.valueOf(Color.BLACK)
                binding.viewDemo.buttonInfo.iconTint =
                    ColorStateList.valueOf(Color.BLACK)
                binding.viewDemo.buttonBuy.setTextColor(
                    ColorStateList.valueOf(
                        Color.BLACK
                    )
                )
            }
            val tintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this,
                    R.color.carbon_blue
                )
            )
            binding.viewDemo.buttonDemo.backgroundTintList = tintList
            binding.viewDemo.buttonDemo2.backgroundTintList = tintList
        } else {
            window.statusBarColor =
                ContextCompat.getColor(this, R.color.colorPrimary)
        }
        alphaAnimator?.removeAllUpdateListeners()
        alphaAnimator?.cancel()
        // The icon fade-out ends by running MainActivityRunnable with argument 1.
        binding.viewDemo.imageViewBt.fadeOut { MainActivityRunnable(1, this).run() }
        binding.viewDemo.imageViewSketch.fadeOut { }
        // For the demo, the serial shows as "SN: -1".
        binding.viewDemo.textViewDeviceName.text =
            "${Device.getName(this, deviceType)}\nSN: $sn"
        binding.viewDemo.imageViewDevice.setImageResource(
            when (deviceType) {
                0 -> R.drawable.device_0
                1 -> R.drawable.device_1
                2 -> R.drawable.device_2
                3 -> R.drawable.device_3
                4 -> R.drawable.device_4
                5 -> R.drawable.device_5
                6 -> R.drawable.device_6
                else -> R.drawable.device_0
            }
        )

        // The demo buttons are disabled right away and enabled again after 0 ms in search mode or
        // 500 ms otherwise. This blocks taps while the device view appears.
        demoHandler.postDelayed(
            {
                binding.viewDemo.buttonDemo.setEnabled(true)
                binding.viewDemo.buttonDemo2.setEnabled(true)
            },
            if (search) 0 else 500
        )
        binding.viewDemo.buttonDemo.setEnabled(false)
        binding.viewDemo.buttonDemo2.setEnabled(false)

        // MainActivityDelayedTask runs after 1500 ms in search mode or 2500 ms otherwise. Only the
        // non-search path, a detected device, applies the device type afterwards, because
        // startDemo's path gets type 2 from demoMode elsewhere.
        demoHandler.postDelayed(
            {
                MainActivityDelayedTask(this, search, deviceType).run()
                if (!search)
                    setDeviceType(deviceType)
            },
            if (search) 1500 else 2500
        )

    }

    /**
     * Landscape shows the second demo button and hides the logos. Portrait shows the first button
     * and the logos, so exactly one demo button is visible.
     */
    fun applyOrientation(config: Configuration) {
        val orientation = config.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.viewDemo.buttonDemo.visibility = View.GONE
            binding.viewDemo.buttonDemo2.visibility = View.VISIBLE
            binding.viewDemo.logos.visibility = View.GONE
        } else {
            binding.viewDemo.buttonDemo.visibility = View.VISIBLE
            binding.viewDemo.buttonDemo2.visibility = View.GONE
            binding.viewDemo.logos.visibility = View.VISIBLE
        }
    }

    /**
     * Runs when the activity handles a configuration change itself instead of being recreated, so
     * the overlay layout is reapplied here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyOrientation(newConfig)
    }

    /**
     * Asks to save the connected device as the default only when no default exists and the ask
     * flag is still set.
     */
    fun showSaveDefaultDialog(deviceType: Int, deviceAddress: String?) {
        val settings = NApp.app.appSettings
        if (!settings.hasDefaultDevice()) {
            if (settings.ask) {
                // The dialog tag stops a second copy from appearing when config downloads end more
                // than once while the first dialog is open.
                if (supportFragmentManager.findFragmentByTag("MessageAskNextDialog") == null) {
                    settings.save(applicationContext)
                    // The first action saves the device through SetDefaultDeviceAction with the
                    // address, or an empty string when it is null. The second only applies the
                    // device type. The third also turns off the ask flag and saves it.
                    this.showDialog(
                        null,
                        getString(R.string.dialog_save_as_default_info),
                        getString(R.string.no),
                        getString(R.string.yes),
                        getString(R.string.dont_ask_again),
                        SetDefaultDeviceAction(settings, deviceAddress ?: "", deviceType, this),
                        {
                            setDeviceType(deviceType)
                        },
                        {
                            settings.ask = false
                            settings.save(applicationContext)
                            setDeviceType(deviceType)
                        },
                        "MessageAskNextDialog",
                        false,
                        getString(R.string.default_alert_info)
                    )
                }
            }
        }
    }

    /**
     * Reloads the measurement fragment's settings only when it is attached, meaning its context is
     * not null. Speech commands then follow the same type 6 rule as setDeviceType.
     */
    fun loadSettings() {
        if (measurementFragment.context != null) {
            measurementFragment.loadSettings(false)
        }
        if (deviceType == 6) {
            if (NApp.app.appSettings.speechCommands)
                NApp.app.speechManager.start()
            else
                NApp.app.speechManager.stop()
        } else {
            NApp.app.speechManager.stop()
        }
    }

    /**
     * Shared static state. It outlives any single activity instance, which is why onCreate resets
     * demoMode.
     */
    companion object {
        @JvmField
        var demoMode = false

        /**
         * Starts at 0 until a data frame, config download, locale broadcast or demo sets it.
         * applyThemeColors and loadSettings read it.
         */
        @JvmField
        var deviceType = 0

        /**
         * Set on every data frame and cleared on connection status 3.
         */
        var lastNexPTGDataFrame: NexPTGDataFrame? = null

        /**
         * Set by the connection status branches. It decides whether the widget switch may show the
         * floating view.
         */
        var isConnected = false

        @JvmField
        var report: MeasurmentReport? = null

        /**
         * Both fields start as "-" and are rewritten by onNewData, including in demo mode.
         */
        var measurementValue = "-"

        var measurementType = "-"
    }
}
