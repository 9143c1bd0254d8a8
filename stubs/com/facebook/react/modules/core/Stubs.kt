// Stand-in for React Native's core modules: device events and the JS timer manager.
package com.facebook.react.modules.core

import events.DeviceEventHandler
import java.util.concurrent.atomic.AtomicBoolean

class DeviceEventManagerModule {
    companion object {
        @JvmField
        val handled = ArrayList<DeviceEventHandler>()

        @JvmStatic
        fun a(handler: DeviceEventHandler) {
            handled.add(handler)
        }
    }
}

class JavaTimerManager(@JvmField var a: MutableCollection<Any?>) {
    @JvmField
    val i = AtomicBoolean(true)
    @JvmField
    var clears = 0
    @JvmField
    var restarts = 0

    fun a() {
        clears++
    }

    fun b() {
        restarts++
    }
}
