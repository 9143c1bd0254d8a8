// Stand-in for the error reporter's utilities (outside code): only the members this project calls.
package io.sentry.util

interface d_2 {
    fun c(): Any?
}

class e(private val evaluator: d_2) {
    private var evaluated = false
    private var value: Any? = null

    @Synchronized
    fun a(): Any? {
        if (!evaluated) {
            value = evaluator.c()
            evaluated = true
        }
        return value
    }
}
