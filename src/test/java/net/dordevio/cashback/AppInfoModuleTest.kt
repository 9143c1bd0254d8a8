/*
 * Checks, under Robolectric, what AppInfoModule reports and does once MainActivity has started
 * with a fresh host: its constants, the getAppInfo promise and the navigation-bar theme. Each test
 * starts the app through launch and reaches the module through module, so the module under test is
 * the one the started host holds. The launch intent decides the screenshot fields.
 */
package net.dordevio.cashback

import android.content.Intent
import android.graphics.Color
import android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppInfoModuleTest {
    /**
     * Launches before reading the module, because module dereferences the host's current context
     * with !!; a null intent starts the activity without extras.
     */
    private fun constants(intent: Intent?): Map<String, Any?> {
        launch(intent)
        return module<AppInfoModule>().getConstants()
    }

    @Test
    fun constantsCarryPackageInfoAndScreenshotExtras() {
        val plain = constants(null)
        assertEquals("0.2.0", plain["versionName"])
        // Expected as the Double 1.0 and not the Int 1, since assertEquals compares the boxed
        // values and an Int would not equal a Double.
        assertEquals(1.0, plain["versionCode"])
        assertEquals("net.dordevio.cashback", plain["packageName"])
        assertEquals("en-US", plain["localeTag"])
        assertEquals(false, plain["isEmulator"])
        assertEquals(false, plain["isFoldable"])
        // Without the extras, the screenshot fields are expected as false and empty strings rather
        // than null.
        assertEquals(listOf(false, "", ""), listOf(plain["screenshotDemo"], plain["screenshotLocale"], plain["screenshotScenario"]))

        val intent = Intent(Intent.ACTION_MAIN).setClassName("net.dordevio.cashback", MainActivity::class.java.name)
            .putExtra("screenshotDemo", true).putExtra("screenshotLocale", "de-DE").putExtra("screenshotScenario", "cards")
        val demo = constants(intent)
        assertEquals(listOf(true, "de-DE", "cards"), listOf(demo["screenshotDemo"], demo["screenshotLocale"], demo["screenshotScenario"]))
    }

    @Test
    fun getAppInfoResolvesPackageInfo() {
        launch()
        val info = Outcome().also { module<AppInfoModule>().getAppInfo(it.promise) }.await().value as Map<*, *>
        assertEquals(mapOf("versionName" to "0.2.0", "versionCode" to 1.0, "packageName" to "net.dordevio.cashback", "localeTag" to "en-US"), info)
    }

    @Test
    fun setSystemThemeColoursTheNavigationBar() {
        val controller = launch()
        val window = controller.get().window
        val appInfo = module<AppInfoModule>()
        // true is expected to give the light colour and set the light-navigation appearance bit;
        // false gives the dark colour and clears that bit.
        appInfo.setSystemTheme(true)
        assertEquals(Color.parseColor("#F5F7FA"), window.navigationBarColor)
        assertEquals(APPEARANCE_LIGHT_NAVIGATION_BARS, window.insetsController!!.systemBarsAppearance and APPEARANCE_LIGHT_NAVIGATION_BARS)
        appInfo.setSystemTheme(false)
        assertEquals(Color.parseColor("#0B0F14"), window.navigationBarColor)
        assertEquals(0, window.insetsController!!.systemBarsAppearance and APPEARANCE_LIGHT_NAVIGATION_BARS)
        // With no current activity the request is dropped.
        controller.pause().stop().destroy()
        appInfo.setSystemTheme(true)
        // The window still shows the dark colour from the last call, which shows that the call
        // made after destroy changed nothing.
        assertEquals(Color.parseColor("#0B0F14"), window.navigationBarColor)
    }
}
