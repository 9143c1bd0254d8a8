/*
 * Starts the React Native screen and first copies three screenshot settings from the launch intent
 * into companion fields that any code in the process can read.
 */
package net.dordevio.cashback

import android.os.Bundle
import com.facebook.react.ReactActivity

class MainActivity : ReactActivity() {
    companion object {
        var screenshotDemo: Boolean = false
        var screenshotLocale: String = ""
        var screenshotScenario: String = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The screenshot settings come from the launch intent's extras of the same names.
        screenshotDemo = intent.getBooleanExtra("screenshotDemo", false)
        // A missing string extra becomes an empty string, so neither field is ever null.
        screenshotLocale = intent.getStringExtra("screenshotLocale").orEmpty()
        screenshotScenario = intent.getStringExtra("screenshotScenario").orEmpty()
        // The fields are filled before super.onCreate runs, so anything reached from it already
        // sees this launch's values.
        super.onCreate(savedInstanceState)
    }
}
