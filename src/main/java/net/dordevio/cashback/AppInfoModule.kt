/*
 * Exposes app version, package, locale and device traits to React Native JavaScript under the
 * module name "AppInfo", and lets JavaScript switch the navigation bar between light and dark
 * styling. Both getConstants and getAppInfo build their values from readAppInfo, which combines
 * getPackageInfo, getLongVersionCode and getLocaleTag into one AppInfo. getConstants also adds
 * emulator and foldable guesses and screenshot settings read from MainActivity. The theme change
 * lives in the companion applySystemTheme, so it can be applied to any Activity, and
 * setSystemTheme only forwards to it on the UI thread.
 */
package net.dordevio.cashback

import app.bridge.AppInfo

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowInsetsController

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class AppInfoModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        /**
         * When enabled, the bar gets the light colour and dark icons; otherwise it gets the dark
         * colour and the light-icon flag is cleared. API 30+ uses the insets controller, API 26–29
         * uses the deprecated visibility flags, and below API 26 only the colour changes.
         */
        fun applySystemTheme(activity: Activity, enabled: Boolean) {
            val window = activity.window
            window.navigationBarColor = if (enabled) Color.parseColor("#F5F7FA") else Color.parseColor("#0B0F14")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The second argument is a mask, so only the light-navigation bit changes and
                // passing 0 clears it. If insetsController is null, nothing is changed.
                window.insetsController?.setSystemBarsAppearance(
                    if (enabled) WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS else 0,
                    WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                )
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility = if (enabled) {
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    // ANDing with the inverted flag clears only that bit and keeps every other
                    // visibility flag as it was.
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                }
            }
        }
    }

    override fun getName(): String = "AppInfo"

    @ReactMethod
    fun setSystemTheme(enabled: Boolean) {
        // With no attached activity the request is dropped and nothing is reported back to
        // JavaScript.
        val activity = reactContext.currentActivity ?: return
        // Window changes must run on the UI thread, which may not be the thread that calls React
        // methods.
        activity.runOnUiThread { applySystemTheme(activity, enabled) }
    }

    /**
     * Unlike getAppInfo, this has no try/catch, so a failure while reading package info propagates
     * to the caller.
     */
    override fun getConstants(): Map<String, Any?> {
        val snapshot = readAppInfo()
        val fingerprint = Build.FINGERPRINT
        // A heuristic: any single substring match marks the device as an emulator.
        val isEmulator = fingerprint.startsWith("generic") ||
                Build.MODEL.contains("sdk_gphone") ||
                Build.MODEL.contains("Emulator") ||
                Build.HARDWARE.contains("ranchu") ||
                Build.HARDWARE.contains("goldfish")
        val pm = reactContext.packageManager
        // A device counts as foldable if it reports the hinge-angle sensor feature or its model
        // contains "fold" in any case, so a model string such as "XFOLD2" matches.
        val isFoldable = pm.hasSystemFeature("android.hardware.sensor.hinge_angle") ||
                Build.MODEL.contains("Fold",
                    ignoreCase = true)
        return mapOf(
            "isEmulator" to isEmulator,
            "isFoldable" to isFoldable,
            "versionName" to snapshot.versionName,
            "versionCode" to snapshot.versionCode.toDouble(),
            "packageName" to snapshot.packageName,
            "localeTag" to snapshot.localeTag,
            "screenshotDemo" to isScreenshotDemo(),
            "screenshotLocale" to (getScreenshotLocale() ?: ""),
            "screenshotScenario" to MainActivity.screenshotScenario,
        )
    }

    @ReactMethod
    fun getAppInfo(promise: Promise) {
        // Any exception, such as the package lookup failing, rejects the promise with
        // APP_INFO_UNAVAILABLE instead of throwing.
        try {
            val snapshot = readAppInfo()
            val payload = Arguments.createMap().apply {
                putString("versionName", snapshot.versionName)
                putDouble("versionCode", snapshot.versionCode.toDouble())
                putString("packageName", snapshot.packageName)
                putString("localeTag", snapshot.localeTag)
            }
            promise.resolve(payload)
        } catch (exception: Exception) {
            promise.reject("APP_INFO_UNAVAILABLE", "Unable to read app package information.", exception)
        }
    }

    private fun readAppInfo(): AppInfo {
        val info = getPackageInfo()
        return AppInfo(
            info.versionName ?: "0.2.0",
            getLongVersionCode(info),
            reactContext.packageName,
            getLocaleTag(),
        )
    }

    private fun getLocaleTag(): String {
        // Takes the first entry of the user's locale list, for example "en-US".
        return reactContext.resources.configuration.locales[0].toLanguageTag()
    }

    @Suppress("DEPRECATION")
    private fun getLongVersionCode(info: PackageInfo): Long {
        // From API 28 the long code is used, which can carry a major version in its high 32 bits;
        // older APIs widen the int code.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            info.longVersionCode
        } else {
            info.versionCode.toLong()
        }
    }

    @Suppress("DEPRECATION")
    private fun getPackageInfo(): PackageInfo {
        // API 33 and later use the overload that takes a PackageInfoFlags object; flags of 0
        // request no extra detail in either branch.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            reactContext.packageManager.getPackageInfo(
                reactContext.packageName,
                PackageManager.PackageInfoFlags.of(0),
            )
        } else {
            reactContext.packageManager.getPackageInfo(reactContext.packageName, 0)
        }
    }

    private fun isScreenshotDemo(): Boolean = MainActivity.screenshotDemo

    /**
     * takeIf turns an empty string into null.
     */
    private fun getScreenshotLocale(): String? =
        MainActivity.screenshotLocale.takeIf(String::isNotEmpty)
}
