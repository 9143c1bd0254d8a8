// Stand-in for the error reporter's React Native module holder (outside code): only the members this project calls.
package io.sentry.react

import io.sentry.ILogger
import io.sentry.k2_2

object h_2 {
    @JvmField val logged = ArrayList<String>()

    @JvmField var r: ILogger = object : ILogger {
        override fun o(level: k2_2, message: String, vararg args: Any?) {
            logged.add("$level $message")
        }

        override fun k(level: k2_2, message: String, t: Throwable?) {
            logged.add("$level $message: $t")
        }
    }

    @JvmField var s: Any? = null
}
