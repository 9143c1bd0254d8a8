// Stand-in for the error reporter's core types (outside code): only the members this project calls.
package io.sentry

import android.os.Looper
import java.util.Date
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.atomic.AtomicReference

enum class k2_2 { INFO, ERROR }

interface ILogger {
    fun o(level: k2_2, message: String, vararg args: Any?)
    fun k(level: k2_2, message: String, t: Throwable?)
}

interface B1_2 {
    fun d(span: W2_2)
}

interface Y2_2 {
    fun e(scope: b0_2)
}

interface y2_2

interface w1_2

class I_2

class n0

class a3_2

class L2_2 {
    lateinit var logger: ILogger
    var maxBreadcrumbs: Int = 100
    var threadChecker: ThreadChecker = ThreadChecker()
    var cacheDirPath: String? = null
    @JvmField var serializer: Any? = null

    fun getSerializer(): Any? = serializer

    open class ThreadChecker {
        open fun c(): Boolean = Looper.getMainLooper().isCurrentThread
    }
}

class X2(val trace: io.sentry.protocol.v_2, val sampling: a3_2, val name: String, val extra: Any?) {
    var i: String? = null
}

class z1_2(val s: Pair<Any?, Any?>)

class L1_2 {
    companion object {
        @JvmField var f: Long = 0L
    }
}

class e2_2(@JvmField val a: ScheduledThreadPoolExecutor, @JvmField val c: Runnable)

class W2_2 {
    var f: Boolean = false
    var b: Any? = null
}

class S2_2(var a: Boolean, var b: Any?)

class g3_2 {
    var g: Any? = null
    var f: Boolean = false
}

class T2_2(var f: S2_2, var r: g3_2) {
    var q: SpanCallback? = null
    val c: MutableList<W2_2> = ArrayList()
    var finishCalls = 0
    val statuses = ArrayList<Any?>()

    fun n() {
        finishCalls++
    }

    fun s(status: Any?, timestamp: Any?) {
        statuses.add(status)
    }

    fun interface SpanCallback {
        fun b(span: W2_2)
    }
}

class V2_2(started: Date?) {
    private val started = AtomicReference<Date>(started)

    // Java-typed result, so callers may test it against null and still read it as non-null.
    fun c() = started.get()
}

class b0_2 : Cloneable {
    var session: V2_2? = null
    var screen: String? = null
    val breadcrumbs = ArrayList<B3.h_2>()
    val callbacks = ArrayList<L2.b_2>()
    val replayIds = ArrayList<Any?>()

    fun L(breadcrumb: B3.h_2) {
        breadcrumbs.add(breadcrumb)
    }

    fun R(callback: L2.b_2) {
        callbacks.add(callback)
    }

    public override fun clone(): Any = super.clone()

    fun y(): V2_2? = session

    fun k(replayId: Any?) {
        replayIds.add(replayId)
    }

    fun Q(): String? = screen
}

class b2_2 {
    var c: io.sentry.protocol.t_2? = null
    val tags = LinkedHashMap<String, String>()

    fun b(key: String, value: String) {
        tags[key] = value
    }
}
