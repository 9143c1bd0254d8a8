// Stand-in for React Native's bridge API: contexts, modules, promises and the plain-Java maps that JS would receive.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

interface NativeModule {
    fun getName(): String
    fun invalidate()
}

interface LifecycleEventListener {
    fun onHostResume()
    fun onHostPause()
    fun onHostDestroy()
}

interface ActivityEventListener {
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
}

open class BaseActivityEventListener : ActivityEventListener {
    override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {}
}

fun interface Callback {
    fun invoke(vararg args: Any?)
}

interface Promise {
    fun resolve(value: Any?)
    fun reject(code: String, message: String)
    fun reject(code: String, message: String, throwable: Throwable?)
}

/** The JS side's promise: settles through one of its two callbacks. */
class PromiseImpl(private val resolve: Callback?, private val reject: Callback?) : Promise {
    /**
     * This stub settles on every call, whereas React Native's PromiseImpl drops both callbacks
     * after the first settle.
     */
    override fun resolve(value: Any?) {
        resolve?.invoke(value)
    }

    override fun reject(code: String, message: String) = reject(code, message, null)

    /**
     * The throwable is passed itself under "cause". React Native sends code, message, userInfo and
     * a native stack instead.
     */
    override fun reject(code: String, message: String, throwable: Throwable?) {
        reject?.invoke(mapOf("code" to code, "message" to message, "cause" to throwable))
    }
}

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class ReactMethod

interface ReadableMap

interface WritableMap : ReadableMap {
    fun putString(key: String, value: String?)
    fun putDouble(key: String, value: Double)
}

interface WritableArray {
    fun pushMap(map: WritableMap?)
}

/**
 * This is a plain HashMap, so it equals a mapOf with the same entries; React Native's map is
 * backed by native memory.
 */
open class WritableNativeMap : HashMap<String, Any?>(), WritableMap {
    override fun putString(key: String, value: String?) {
        put(key, value)
    }

    override fun putDouble(key: String, value: Double) {
        put(key, value)
    }
}

class WritableNativeArray : ArrayList<Any?>(), WritableArray {
    override fun pushMap(map: WritableMap?) {
        add(map)
    }
}

object Arguments {
    @JvmStatic
    fun createMap(): WritableMap = WritableNativeMap()

    @JvmStatic
    fun createArray(): WritableArray = WritableNativeArray()
}

/** Reads one key of a map as the JS value types: a isNull, b boolean, c double, d int, e string, f array, g map, h type. */
object DynamicFromMap {
    private fun value(map: ReadableMap, name: String) = (map as Map<*, *>)[name]

    @JvmStatic
    fun a(map: ReadableMap, name: String): Any? = value(map, name) == null

    @JvmStatic
    fun b(map: ReadableMap, name: String): Any? = value(map, name) as Boolean

    @JvmStatic
    fun c(map: ReadableMap, name: String): Any? = (value(map, name) as Number).toDouble()

    @JvmStatic
    fun d(map: ReadableMap, name: String): Any? = (value(map, name) as Number).toInt()

    @JvmStatic
    fun e(map: ReadableMap, name: String): Any? = value(map, name) as String?

    @JvmStatic
    fun f(map: ReadableMap, name: String): Any? = value(map, name) as List<*>

    @JvmStatic
    fun g(map: ReadableMap, name: String): Any? = value(map, name) as ReadableMap

    @JvmStatic
    fun h(map: ReadableMap, name: String): Any? = when (value(map, name)) {
        null -> "Null"
        is Boolean -> "Boolean"
        is Number -> "Number"
        is String -> "String"
        is List<*> -> "Array"
        else -> "Map"
    }
}

class JSBundleLoader private constructor(val assetUrl: String) {
    companion object {
        /**
         * The context and the synchronous flag are ignored and nothing is loaded, unlike React
         * Native's asset loader.
         */
        @JvmStatic
        fun createAssetLoader(context: Context, assetUrl: String, loadSynchronously: Boolean) = JSBundleLoader(assetUrl)
    }
}

/** Keeps the host's modules and listeners, and the activity in front. */
open class ReactContext(base: Context) : ContextWrapper(base) {
    private val lifecycleListeners = CopyOnWriteArrayList<LifecycleEventListener>()
    private val activityListeners = CopyOnWriteArrayList<ActivityEventListener>()
    val nativeModules = ArrayList<NativeModule>()
    var currentActivity: Activity? = null
        private set

    /**
     * A listener added while the context is resumed gets no onHostResume call here, unlike React
     * Native's ReactContext, which calls it.
     */
    fun addLifecycleEventListener(listener: LifecycleEventListener) {
        lifecycleListeners.add(listener)
    }

    fun removeLifecycleEventListener(listener: LifecycleEventListener) {
        lifecycleListeners.remove(listener)
    }

    fun addActivityEventListener(listener: ActivityEventListener) {
        activityListeners.add(listener)
    }

    fun removeActivityEventListener(listener: ActivityEventListener) {
        activityListeners.remove(listener)
    }

    fun <T> getNativeModule(moduleClass: Class<T>): T? = nativeModules.firstOrNull(moduleClass::isInstance)?.let(moduleClass::cast)

    fun onHostResume(activity: Activity) {
        currentActivity = activity
        lifecycleListeners.forEach { it.onHostResume() }
    }

    fun onHostPause() = lifecycleListeners.forEach { it.onHostPause() }

    fun onHostDestroy() {
        lifecycleListeners.forEach { it.onHostDestroy() }
        currentActivity = null
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) =
        activityListeners.forEach { it.onActivityResult(activity, requestCode, resultCode, data) }
}

class ReactApplicationContext(base: Context) : ReactContext(base)

abstract class ReactContextBaseJavaModule(context: ReactApplicationContext) : NativeModule {
    open fun getConstants(): Map<String, Any?>? = null

    override fun invalidate() {}
}

abstract class GuardedRunnable(context: ReactContext) : Runnable {
    abstract fun runGuarded()

    /**
     * Exceptions propagate here, whereas React Native's GuardedRunnable hands them to the
     * context's exception handler.
     */
    override fun run() = runGuarded()
}

object UiThreadUtil {
    @JvmStatic
    fun isOnUiThread() = Looper.getMainLooper().isCurrentThread

    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}

enum class ReactMarkerConstants { FABRIC_COMMIT_START, FABRIC_COMMIT_END }
