package app.coroutine.context

/**
 * Gathers the keyed elements of a context with the values their updateThreadContext returned;
 * both arrays share index.
 */
class ElementCollector(@JvmField val context: h4.h_2, capacity: Int) {
    @JvmField
    val values: Array<Any?> = arrayOfNulls(capacity)

    @JvmField
    val elements: Array<KeyedElement<*>?> = arrayOfNulls(capacity)

    @JvmField
    var index: Int = 0
}
