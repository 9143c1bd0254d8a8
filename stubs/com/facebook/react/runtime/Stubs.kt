// Stand-in for React Native's host: on the first resume it makes the context and the packages' modules and view
// managers; it passes lifecycle events and activity results on. No JS runs.
package com.facebook.react.runtime

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.defaults.DefaultReactHostDelegate
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.uimanager.ViewManager

class ReactHostImpl(
    private val context: Context,
    val delegate: DefaultReactHostDelegate,
    val componentFactory: ComponentFactory,
) {
    var currentReactContext: ReactApplicationContext? = null
        private set
    val viewManagers = ArrayList<ViewManager<*, *>>()

    fun onHostResume(activity: Activity) {
        val reactContext = currentReactContext ?: ReactApplicationContext(context).also { made ->
            currentReactContext = made
            delegate.reactPackages.forEach { reactPackage ->
                made.nativeModules.addAll(reactPackage.createNativeModules(made))
                viewManagers.addAll(reactPackage.createViewManagers(made))
            }
        }
        reactContext.onHostResume(activity)
    }

    fun onHostPause(activity: Activity) {
        currentReactContext?.onHostPause()
    }

    fun onHostDestroy(activity: Activity) {
        currentReactContext?.onHostDestroy()
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        currentReactContext?.onActivityResult(activity, requestCode, resultCode, data)
    }
}
