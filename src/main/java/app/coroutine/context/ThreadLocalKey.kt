/*
 * Data-class key wrapping a ThreadLocal, equal when the wrapped ThreadLocals are equal.
 */
package app.coroutine.context

data class ThreadLocalKey(val threadLocal: ThreadLocal<*>) : h4.g_2<h4.f_2>
