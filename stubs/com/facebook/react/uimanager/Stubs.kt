// Stand-in for React Native's UI manager pieces: view managers, the frame callback base, the recycling pool and the
// state and queue holders that the project's code hands work to.
package com.facebook.react.uimanager

import android.view.Choreographer
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableNativeMap
import java.io.File

abstract class ViewManager<T, C> {
    abstract fun getName(): String
}

class UIManagerModule : com.facebook.react.bridge.NativeModule {
    override fun getName() = "UIManager"
    override fun invalidate() {}
    private val implementation = Any()
    @JvmField
    val nodeSizes = ArrayList<List<Int>>()

    @JvmField
    var uiReads = 0

    fun getUIImplementation(): Any = implementation.also { uiReads++ }

    fun updateNodeSize(tag: Int, width: Int, height: Int) {
        nodeSizes.add(listOf(tag, width, height))
    }
}

/** A frame callback that hands each frame to a(). */
abstract class d_2(context: ReactContext) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) = a(frameTimeNanos)

    abstract fun a(frameTimeNanos: Long)
}

class e0_2 {
    @JvmField
    val a: MutableMap<Any?, Any?> = HashMap()
}

class c0_2 {
    @JvmField
    var calls = 0

    fun invoke() {
        calls++
    }
}

class d0_2(@JvmField val views: List<*>, @JvmField val surfaceId: Int) {
    @JvmField
    var recycled = 0

    fun invoke() {
        recycled += views.size
        invoked.add(this)
    }

    companion object {
        @JvmField
        val invoked = java.util.concurrent.CopyOnWriteArrayList<d0_2>()
    }
}

class C_2 {
    companion object {
        @JvmStatic
        fun p(file: File) {
            file.deleteRecursively()
        }
    }
}

class L_2 {
    @JvmField
    var state: WritableNativeMap? = null

    fun updateState(map: WritableNativeMap) {
        state = map
    }
}

class M_2 {
    @JvmField
    val queued = ArrayList<Runnable>()

    fun runOnNativeModulesQueueThread(runnable: Runnable) {
        queued.add(runnable)
        runnable.run()
    }
}
