package app.coroutine.context

import android.view.*
import android.widget.FrameLayout
import com.facebook.react.bridge.WritableNativeMap
import h4.*
import org.junit.Assert.assertEquals as eq
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ContextFunctionTest {
    class K(val n: String) : KeyedElement<Any> {
        override val key = ThreadLocalKey(ThreadLocal<Any>()); override fun updateThreadContext(context: h_2) = context; override fun toString() = n
    }
    class P(val n: String, override val key: g_2<*> = object : g_2<f_2> {}) : f_2 { override fun toString() = n }

    private fun f(op: Int, a: Any?, b: Any?) = ContextFunction(op)(a, b)
    private fun s(h: Any?): String = if (h is b_2) "${s(h.element)}+${s(h.rest)}" else "$h"
    private val k = K("k"); private val k2 = K("k2"); private val p = P("p")

    @Test fun ops0To3And13() {
        eq("k 2 3 5 k k null", listOf(f(0, 0, k), f(0, k, k2), f(0, 2, k), f(0, 5, p), f(1, null, k), f(1, k, k2), f(1, null, p)).joinToString(" "))
        val c = ElementCollector(p, 2); f(2, f(2, f(2, c, p), k), k2); eq(listOf(2, k, k2, p, p), listOf(c.index) + c.elements + c.values)
        eq("1 -1 0", listOf(1L shl 32 to 0L, 2L to 5L, 3L to 3L).joinToString(" ") { "${f(3, V1.i_2(it.first), V1.i_2(it.second))}" })
        eq("k k, p", "${f(13, "", k)} ${f(13, "k", p)}")
    }

    @Test fun ops4To12() {
        val m = WritableNativeMap(); val sub = WritableNativeMap(); val l = listOf(1)
        m.putAll(mapOf("b" to true, "m" to sub, "d" to 2.5, "l" to l, "s" to "x", "n" to null))
        eq(listOf(true, sub, 2.5, l, 2, "x", true, "String"), "bmdldsns".mapIndexed { i, key -> f(4 + i, m, "$key") })
        val v = View(RuntimeEnvironment.getApplication()).apply { layoutParams = FrameLayout.LayoutParams(1, 1) }
        eq(z.k0_2.b, f(12, v, z.k0_2(WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), android.graphics.Insets.of(1, 2, 3, 4)).build())))
        (v.layoutParams as FrameLayout.LayoutParams).run { eq("1 2 3 4", "$leftMargin $topMargin $rightMargin $bottomMargin") }
    }

    @Test fun ops14To16AndDefault() {
        val i = P("i", d_2.a)
        eq("k q k+p i+k i+k+p i+k+p k+p i+k2+k true false", listOf(f(14, i_2.a, k), f(14, p, P("q", p.key)), f(14, p, k), f(14, i, k),
            f(14, b_2(p, i), k), f(14, b_2(i, p), k), f(15, p, k), f(16, b_2(k, i), k2), f(17, true, null), f(-1, false, p)).joinToString(" ") { s(it) })
    }
}
