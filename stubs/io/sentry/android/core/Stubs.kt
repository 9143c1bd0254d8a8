// Stand-in for the error reporter's Android integrations (outside code): only the members this project calls.
package io.sentry.android.core

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

interface l0_2 {
    fun b()
}

class a_2 {
    @JvmField var h: Long = 0L
    @JvmField val i = AtomicBoolean()
}

class g_2 {
    val received = ArrayList<Boolean>()

    fun h(flag: Boolean) {
        received.add(flag)
    }
}

class t_2 {
    val received = ArrayList<Pair<Any?, Boolean>>()

    fun a(value: Any?, flag: Boolean) {
        received.add(value to flag)
    }
}

class F_2 {
    @JvmField var d: Boolean? = null

    companion object {
        @JvmField val e = F_2()
    }
}

class FeedbackShakeIntegration {
    var c: Any? = null
    var d: WeakReference<Activity>? = null
    var e: Boolean = false
}

/**
 * A plain class in this stub, whereas the library's SentryPerformanceProvider is an Android
 * ContentProvider created when the app starts.
 */
class SentryPerformanceProvider {
    companion object {
        @JvmField var f: Any? = null
    }
}

class W_2 {
    val a = AtomicLong()
}
