// Stand-in for the error reporter's session replay capture strategies (outside code): only the members this project calls.
package io.sentry.android.replay.capture

import io.sentry.L2_2
import java.util.concurrent.atomic.AtomicReference

open class c_2(val a: L2_2, val e: Lazy<*>) {
    lateinit var l: b_2
    var replayId: Any? = null

    fun i(): Any? = replayId
}

class g_2(a: L2_2, e: Lazy<*>) : c_2(a, e)

class q_2(a: L2_2, e: Lazy<*>) : c_2(a, e)

class b_2(val b: c_2, val c: Any?) {
    val a = AtomicReference<String?>()
}

class a_2(val from: String?, val to: String?, val c: Any?, val kind: Int) {
    var runs = 0

    fun invoke() {
        runs++
    }
}
