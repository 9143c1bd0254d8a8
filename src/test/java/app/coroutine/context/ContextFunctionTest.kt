/*
 * Exercises ContextFunction, a two-argument function whose opcode picks the operation: counting
 * and finding keyed elements, collecting their thread-context values, comparing, joining names,
 * reading typed values from a React map, applying inset margins, and combining contexts with the
 * interceptor kept first. describe prints a combined context as element+rest, recursing into each
 * part, so the nesting order can be checked as a plain string.
 */
package app.coroutine.context

import android.graphics.Insets
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import com.facebook.react.bridge.WritableNativeMap
import h4.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContextFunctionTest {
    /**
     * Keyed gets a fresh key per instance and returns the context it is passed as its replaced
     * value.
     */
    class Keyed(private val name: String) : KeyedElement<Any> {
        override val key = ThreadLocalKey(ThreadLocal<Any>())

        override fun updateThreadContext(context: h_2) = context

        override fun toString() = name
    }

    /**
     * Plain takes its key as a parameter so a test can reuse another element's key or the
     * interceptor key.
     */
    class Plain(private val name: String, override val key: g_2<*> = object : g_2<f_2> {}) : f_2 {
        override fun toString() = name
    }

    private val keyed = Keyed("keyed")
    private val otherKeyed = Keyed("otherKeyed")
    private val plain = Plain("plain")

    private fun call(opcode: Int, first: Any?, second: Any?) = ContextFunction(opcode)(first, second)

    private fun describe(context: Any?): String = if (context is b_2) "${describe(context.element)}+${describe(context.rest)}" else "$context"

    @Test
    fun countFindUpdateCompareAndJoin() {
        // Opcode 0 returns the keyed element itself when the count is 0, returns 2 when a second
        // keyed element follows one, and leaves a count of 5 unchanged for a plain element.
        assertSame(keyed, call(0, 0, keyed))
        assertEquals(2, call(0, keyed, otherKeyed))
        assertEquals(5, call(0, 5, plain))
        // Opcode 1 keeps the first keyed element it already holds and yields null when only a
        // plain element is seen.
        assertSame(keyed, call(1, keyed, otherKeyed))
        assertNull(call(1, null, plain))
        val collector = ElementCollector(plain, 2)
        call(2, collector, keyed)
        call(2, collector, plain)
        call(2, collector, otherKeyed)
        // The plain element is skipped, so only two keyed elements fill the collector; each stored
        // value is the collector's context, plain, because Keyed returns the context it is passed.
        assertEquals(2, collector.index)
        assertArrayEquals(arrayOf(keyed, otherKeyed), collector.elements)
        assertArrayEquals(arrayOf<Any?>(plain, plain), collector.values)
        // Opcode 3 yields 1 for this pair, whose first value holds 1 shl 32 and second holds 0.
        assertEquals(1, call(3, V1.i_2(1L shl 32), V1.i_2(0)))
        // Opcode 13 starts with the element's name when the text is empty and otherwise appends a
        // comma, a space and the name.
        assertEquals("keyed", call(13, "", keyed))
        assertEquals("keyed, plain", call(13, "keyed", plain))
    }

    @Test
    fun mapReadsAndInsetMargins() {
        val nested = WritableNativeMap()
        val list = listOf(1)
        val map = WritableNativeMap()
        map.putAll(mapOf("flag" to true, "nested" to nested, "size" to 2.5, "list" to list, "name" to "card", "missing" to null))
        // Opcodes 4 to 11 read the named key as a boolean, map, double, list, int, string, null
        // check and type name.
        assertEquals(true, call(4, map, "flag"))
        assertSame(nested, call(5, map, "nested"))
        assertEquals(2.5, call(6, map, "size"))
        assertSame(list, call(7, map, "list"))
        // Opcode 8 reads 2.5 as the int 2.
        assertEquals(2, call(8, map, "size"))
        assertEquals("card", call(9, map, "name"))
        assertEquals(true, call(10, map, "missing"))
        assertEquals("String", call(11, map, "name"))
        val view = View(RuntimeEnvironment.getApplication())
        view.layoutParams = FrameLayout.LayoutParams(1, 1)
        val insets = WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 2, 3, 4)).build()
        // Opcode 12 sets the system-bar insets 1, 2, 3 and 4 as left, top, right and bottom
        // margins and returns the z.k0_2.b instance.
        assertSame(z.k0_2.b, call(12, view, z.k0_2(insets)))
        val margins = view.layoutParams as FrameLayout.LayoutParams
        assertEquals(listOf(1, 2, 3, 4), listOf(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin))
    }

    @Test
    fun plusKeepsTheInterceptorOutermost() {
        val interceptor = Plain("interceptor", d_2.a)
        // Opcode 14 with an element of the same key yields only the new element; with a different
        // key the new element comes first in describe's output.
        assertEquals("replacement", describe(call(14, plain, Plain("replacement", plain.key))))
        assertEquals("keyed+plain", describe(call(14, plain, keyed)))
        // With an interceptor on either side, the interceptor is printed first and the other
        // elements follow it.
        assertEquals("interceptor+keyed", describe(call(14, interceptor, keyed)))
        assertEquals("interceptor+keyed+plain", describe(call(14, b_2(plain, interceptor), keyed)))
        // Opcodes 15 and 16 combine the same way for these inputs, and 16 keeps the interceptor
        // first when adding to a pair that holds it.
        assertEquals("keyed+plain", describe(call(15, plain, keyed)))
        assertEquals("interceptor+otherKeyed+keyed", describe(call(16, b_2(keyed, interceptor), otherKeyed)))
        assertEquals(true, call(17, true, null))
    }
}
