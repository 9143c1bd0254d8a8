/*
 * Runs one of many two-argument operations, chosen by the opcode given at construction. Several
 * branches are fold steps over context elements: p1 holds the running result, p2 the next element,
 * and the return value becomes the next p1. Other branches forward a map and key to
 * DynamicFromMap, compare b fields, or turn insets into margins. Each branch casts its arguments,
 * so a mismatched pair fails with ClassCastException.
 */
package app.coroutine.context

import android.view.View
import android.widget.FrameLayout
import com.facebook.react.bridge.DynamicFromMap
import com.facebook.react.bridge.ReadableMap
import z.k0_2

class ContextFunction(val opcode: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Codes run from 0x0 to 0x10; a code outside them reaches the final else branch of invoke.
     */
    private object Ops {
        const val CountOp: Int = 0x0

        const val FindOp: Int = 0x1

        const val UpdateContextOp: Int = 0x2

        const val CompareOp: Int = 0x3

        const val MAP_B_OP: Int = 0x4
        const val MAP_G_OP: Int = 0x5
        const val MAP_C_OP: Int = 0x6
        const val MAP_F_OP: Int = 0x7
        const val MAP_D_OP: Int = 0x8
        const val MAP_E_OP: Int = 0x9
        const val MAP_A_OP: Int = 0xA
        const val MAP_H_OP: Int = 0xB
        const val INSETS_MARGIN_OP: Int = 0xC
        const val JOIN_OP: Int = 0xD
        const val PLUS_OP: Int = 0xE

        const val PLUS_ELEMENT_OP: Int = 0xF
        const val MERGE_ELEMENT_OP: Int = 0x10
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (opcode) {
            Ops.CountOp -> {
                val element = p2 as h4.f_2

                // a count of 0 is replaced by the single element found
                if (element is KeyedElement<*>) {
                    // A non-Int accumulator, such as an element kept by an earlier step, counts as
                    // 1. Folding from 0 over three keyed elements gives the first element, then 2,
                    // then 3; other elements leave p1 untouched.
                    val count = p1 as? Int ?: 1

                    if (count == 0) element else count + 1
                } else {
                    p1
                }
            }

            Ops.FindOp -> {
                val found = p1 as KeyedElement<*>?
                val element = p2 as h4.f_2

                // Keeps the first keyed element seen: once found is non-null it is returned as is,
                // so later elements never replace it.
                found ?: element as? KeyedElement<*>
            }

            Ops.UpdateContextOp -> {
                (p1 as ElementCollector).let { collector ->
                    when (val element = p2 as h4.f_2) {
                        is KeyedElement<*> -> collector.apply {
                            // The value and the element share one slot index, and index advances
                            // only after both are stored, so values[i] pairs with elements[i].
                            values[index] = element.updateThreadContext(context)
                            elements[index++] = element
                        }
                        else -> {
                            collector
                        }
                    }
                }
            }

            Ops.CompareOp -> {
                // Yields -1, 0 or 1 from the sign of the difference of the two b fields; b values
                // 5 and 9 give -1.
                java.lang.Long.signum((p1 as V1.i_2).b - (p2 as V1.i_2).b)
            }

            Ops.MAP_B_OP -> {
                // This and the following map branches pass the map and key straight through and
                // return the helper's result unchanged.
                DynamicFromMap.b(p1 as ReadableMap, p2 as String)
            }

            Ops.MAP_G_OP -> {
                DynamicFromMap.g(p1 as ReadableMap, p2 as String)
            }

            Ops.MAP_C_OP -> {
                DynamicFromMap.c(p1 as ReadableMap, p2 as String)
            }

            Ops.MAP_F_OP -> {
                DynamicFromMap.f(p1 as ReadableMap, p2 as String)
            }

            Ops.MAP_D_OP -> {
                DynamicFromMap.d(p1 as ReadableMap, p2 as String)
            }

            Ops.MAP_E_OP -> {
                DynamicFromMap.e(p1 as ReadableMap, p2 as String)
            }

            Ops.MAP_A_OP -> {
                DynamicFromMap.a(p1 as ReadableMap, p2 as String)
            }

            Ops.MAP_H_OP -> {
                DynamicFromMap.h(p1 as ReadableMap, p2 as String)
            }

            Ops.INSETS_MARGIN_OP -> {
                val view = p1 as View
                // The view's layoutParams must be FrameLayout.LayoutParams, or the cast throws.
                val windowInsets = p2 as k0_2

                // system bars and display cutout
                val insets = windowInsets.a.f(135)

                (view.layoutParams as FrameLayout.LayoutParams).setMargins(insets.a, insets.b, insets.c, insets.d)

                // The insets become left, top, right and bottom margins in the order a, b, c, d,
                // and the fixed k0_2.b is returned in place of the incoming insets.
                k0_2.b
            }

            Ops.JOIN_OP -> {
                (p1 as String).let { accumulator ->
                    val element = p2 as h4.f_2

                    // An empty accumulator starts the list without a separator: joining A then B
                    // from "" gives "A", then "A, B".
                    when (accumulator.isEmpty()) {
                        true -> element.toString()
                        else -> "$accumulator, $element"
                    }
                }
            }

            Ops.PLUS_OP -> {
                (p1 as h4.h_2).let { acc ->
                    val element = p2 as h4.f_2

                    // The element's key is removed from the accumulator first, so a later element
                    // with the same key replaces the earlier one.
                    acc.M(element.key).let { removed ->
                        when (removed) {
                            // Nothing remained, so the element stands alone.
                            h4.i_2.a -> element

                            else -> removed.K(h4.d_2.a).let { interceptor ->
                                when (interceptor) {
                                    // With no entry under h4.d_2.a, the element is paired with
                                    // what remained.
                                    null -> h4.b_2(element, removed)

                                    else -> removed.M(h4.d_2.a).let { newRemoved ->
                                        when (newRemoved) {
                                            // The h4.d_2.a entry is taken out and placed
                                            // outermost: with nothing else left it pairs only with
                                            // the element, otherwise it wraps the element paired
                                            // with the rest.
                                            h4.i_2.a -> h4.b_2(interceptor, element)

                                            else -> h4.b_2(
                                                interceptor,
                                                h4.b_2(element, newRemoved)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Returns p1.i(p2); the next branch makes the same call.
            Ops.PLUS_ELEMENT_OP -> {
                (p1 as h4.h_2).i(p2 as h4.f_2)
            }

            Ops.MERGE_ELEMENT_OP -> {
                (p1 as h4.h_2).i(p2 as h4.f_2)
            }

            else -> {
                // Any other code returns p1 as a Boolean and ignores p2; a non-Boolean p1 throws
                // ClassCastException.
                p1 as Boolean
            }
        }
    }
}
