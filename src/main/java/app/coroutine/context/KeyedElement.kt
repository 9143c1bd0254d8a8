package app.coroutine.context

/**
 * A context element that installs its state for a context and returns what it replaced.
 */
interface KeyedElement<T> : h4.f_2 {
    fun updateThreadContext(context: h4.h_2): T
}
