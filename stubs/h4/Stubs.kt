// Stand-in for Kotlin coroutines' context pieces (renamed library code): only the members this project calls.
package h4

interface g_2<E : f_2>

interface h_2 {
    fun K(key: g_2<*>): f_2?

    fun M(key: g_2<*>): h_2

    // plus: folds the other context's elements in, oldest first, with the project's own PLUS step
    fun i(other: h_2): h_2 = when (other) {
        is f_2 -> app.coroutine.context.ContextFunction(0xE).invoke(this, other) as h_2
        is b_2 -> i(other.rest).i(other.element)
        else -> this
    }
}

interface f_2 : h_2 {
    val key: g_2<*>

    override fun K(key: g_2<*>): f_2? = if (this.key == key) this else null

    override fun M(key: g_2<*>): h_2 = if (this.key == key) i_2.a else this
}

interface d_2 : f_2 {
    companion object {
        @JvmField
        val a: g_2<d_2> = object : g_2<d_2> {}
    }
}

class i_2 private constructor() : h_2 {
    override fun K(key: g_2<*>): f_2? = null

    override fun M(key: g_2<*>): h_2 = this

    companion object {
        @JvmField
        val a: i_2 = i_2()
    }
}

class b_2(@JvmField val element: f_2, @JvmField val rest: h_2) : h_2 {
    override fun K(key: g_2<*>): f_2? = element.K(key) ?: rest.K(key)

    override fun M(key: g_2<*>): h_2 {
        if (element.K(key) != null) return rest
        val newRest = rest.M(key)
        return when {
            newRest === rest -> this
            newRest === i_2.a -> element
            else -> b_2(element, newRest)
        }
    }
}
