// Stand-in for React Native's host glue (no JS runs here): the package contract, the application and the activity.
package com.facebook.react

import android.content.Intent
import app.CompatActivity
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.uimanager.ViewManager

interface ReactPackage {
    fun createNativeModules(context: ReactApplicationContext): List<NativeModule>
    fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>>
}

interface ReactApplication {
    val reactHost: ReactHostImpl
}

/** Hands the activity's lifecycle and results to the application's host. */
open class ReactActivity : CompatActivity() {
    private val host get() = (application as ReactApplication).reactHost

    override fun onResume() {
        super.onResume()
        host.onHostResume(this)
    }

    override fun onPause() {
        host.onHostPause(this)
        super.onPause()
    }

    override fun onDestroy() {
        host.onHostDestroy(this)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        host.onActivityResult(this, requestCode, resultCode, data)
    }
}
