// Stand-in for the error reporter's Android utilities (outside code): only the members this project calls.
package io.sentry.android.core.internal.util

object f_2 {
    @JvmField val a: Any = Any()
}
