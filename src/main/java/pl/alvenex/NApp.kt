/*
 * Application class that wires up startup. It publishes itself through the companion's app field
 * and builds the lazily held settings and managers early. It applies the saved or device language,
 * stops startup when no signing certificate hash matches the stored values, and creates a
 * notification channel. The companion derives the theme from settings and device type, so it reads
 * app and works only after onCreate has assigned it. As an activity lifecycle callback, it only
 * records the resources of the most recently resumed activity.
 */
package pl.alvenex

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64

import androidx.multidex.MultiDex

import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alvenex.nexptgmodule.LogManager
import com.alvenex.nexptgmodule.NexPTGConfig
import com.alvenex.nexptgmodule.NexPTGService
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader

import dagger.hilt.android.HiltAndroidApp

import java.security.MessageDigest
import java.util.Locale

import pl.alvenex.activities.MainActivity
import pl.alvenex.manager.CarBodyManager
import pl.alvenex.manager.EventLiveData
import pl.alvenex.manager.ItemManager
import pl.alvenex.manager.SpeechManager
import pl.alvenex.model.Settings

/**
 * Hilt generates the Hilt_NApp base class this extends, and the annotation makes this class the
 * root of dependency injection.
 */
@HiltAndroidApp
open class NApp : Hilt_NApp(), Application.ActivityLifecycleCallbacks {

    companion object {

        /**
         * Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException, which
         * style, isNightMode and getStringFromRes would all hit.
         */
        lateinit var app: NApp

        /**
         * Returns true on the first signing certificate whose SHA digest, Base64-encoded, equals
         * one of three stored string resources. It returns false when none match or when any
         * exception is thrown.
         */
        @SuppressLint("PackageManagerGetSignatures")
        fun checkAppSignature(context: Context): Boolean {
            try {
                val packageInfo = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                )

                for (signature in packageInfo.signatures) {
                    val signatureBytes = signature.toByteArray()
                    val messageDigest = MessageDigest.getInstance("SHA")
                    messageDigest.update(signatureBytes)
                    // Base64.DEFAULT ends the output with a line break, which trim removes before
                    // the comparison.
                    val currentSignature =
                        Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT).trim()

                    if (TextUtils.equals(context.getString(R.string.s), currentSignature)
                        || TextUtils.equals(context.getString(R.string.s_d), currentSignature)
                        || TextUtils.equals(context.getString(R.string.s_e), currentSignature)
                    ) {
                        return true;
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Substring match, so any package name containing "pl.nexptg" passes, for example
         * "pl.nexptg.beta" or "com.pl.nexptg.x".
         */
        fun checkPackageName(context: Context): Boolean {

            val packageName = context.packageName

            return packageName.contains("pl.nexptg") || packageName.contains("pl.nexptg.test") || packageName.contains("pl.nexptg.beta")
        }

        /**
         * Picks one of four themes from two flags. For example, deviceType 6 with nightMode true
         * gives CarbonRoundShapeThemeNight, and another type with nightMode false gives
         * RoundShapeTheme.
         */
        val style
            get() = if (isCarbon) if (app.appSettings.nightMode) R.style.CarbonRoundShapeThemeNight else R.style.CarbonRoundShapeTheme
            else if (app.appSettings.nightMode) R.style.RoundShapeThemeNight else R.style.RoundShapeTheme

        // device type 6 is the Carbon variant
        val isCarbon
            get() = MainActivity.deviceType == 6

        val isNightMode
            get() = app.appSettings.nightMode

        /**
         * Changes the process default locale and this context's resource configuration, then
         * re-sends the notification strings so they are read in the new language.
         */
        fun setLocale(context: Context, locale: Locale){
            Locale.setDefault(locale)
            val configuration = Configuration()
            configuration.setLocale(locale)
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
            NexPTGConfig.setNotificationConfig(context.getString(R.string.app_name),context.getString(R.string.notifi_content), MainActivity::class.java)
        }

    }

    /**
     * Resources of the most recently resumed activity, null until the first activity resumes.
     */
    var res: Resources? = null

    val appSettings
        get() = appSettingsLazy.value
    /**
     * Loaded on first access, which onCreate forces early in startup.
     */
    private val appSettingsLazy = lazy { Settings.loadSettings(this) }

    val carBodyManager
        get() = carBodyManagerLazy.value
    private val carBodyManagerLazy = lazy { CarBodyManager(this) }

    val itemManager
        get() = itemManagerLazy.value
    private val itemManagerLazy = lazy { ItemManager(context = this) }

    val speechManager
        get() = speechManagerLazy.value
    /**
     * Each value the speech manager reports is assigned to the shared EventLiveData.
     */
    private val speechManagerLazy = lazy { SpeechManager(this, { EventLiveData.get().value = it }) }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex needs the base context, so it is installed only after super.attachBaseContext
        // has attached it.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)

        // These static flags are reset on every process start.
        MainActivity.demoMode = false
        NexPTGService.debugEnabled = false

        FirebaseApp.initializeApp(this)

        // Assigned before the managers and settings are forced, so any code that reaches NApp.app
        // while building them finds it set.
        app = this
        // Touching each lazy property builds it now instead of on first use elsewhere.
        itemManager
        appSettings
        speechManager
        PDFBoxResourceLoader.init(this)
        // On first run only, a language is derived from the device locale and saved, so later
        // starts reuse the stored choice.
        if (!appSettings.created(this)) {
            // Maps the device language to an index, takes the supported language at that index,
            // and stores that language's index.
            appSettings.lang = Config.indexOfLanguage(Config.supportedLanguages[Config.indexOfLanguage(Locale.getDefault().language)])
            appSettings.save(this)
        }
        // Runs on every start after the first-run block, so it always has a saved language to
        // apply.
        setLocale(this, Locale(Config.getLang(appSettings.lang)))
        // The check runs after settings are loaded and the locale is applied. A mismatch throws
        // and stops the process during startup.
        if (!checkAppSignature(this)) {
            throw RuntimeException("Signature incorrect ${this.packageName}")
        }
        // Notification channels exist only from API 26. The channel id is the application id, and
        // creating it again on a later launch does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            val channel = NotificationChannel(BuildConfig.APPLICATION_ID, name, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager?.createNotificationChannel(channel)
        }
        LogManager.writeLog("[APP_VERSION] 2.3.0 (946)")
        FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled =true
    }

    override fun onTerminate() {
        super.onTerminate()
        // Android does not call onTerminate on real devices, so this unregister runs only in
        // emulated processes.
        unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Refreshed on every resume, so res tracks the foreground activity's configuration,
        // including its locale.
        res = activity.resources
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
