/*
 * Keeps I_2 tasks in an array-backed binary min-heap ordered by their comparison operators, with
 * the smallest at index 0. Each task stores its own slot in b and is linked to the heap through d,
 * so every move goes through swap, which updates the array and b together. The size lives in a
 * volatile field that the shown code reaches only through SIZE_UPDATER. add and removeAt restore
 * heap order with siftUp or a downward pass.
 */
package app.coroutine.context

import y4.I_2
import y4.J_2
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class MinHeap {
    @JvmField
    var heap: Array<I_2?>? = null

    @Volatile
    private var `_size$volatile` = 0

    fun add(delayedTask: I_2) {
        // The cast needs this heap to be a J_2 at runtime, or add throws before anything is
        // stored.
        delayedTask.d(this as J_2)

        // The array starts at 4 slots and doubles when full: a fifth add copies the 4 slots into
        // 8.
        val a: Array<I_2?> = heap.let {
            when (it) {
                null -> arrayOfNulls<I_2>(4).let { instance ->
                    heap = instance

                    instance
                }

                else -> when {
                    SIZE_UPDATER.get(this) >= it.size -> it.copyOf(SIZE_UPDATER.get(this) * 2).let { instance ->
                        heap = instance

                        instance
                    }

                    else -> it
                }
            }
        }

        val size = SIZE_UPDATER.get(this)

        SIZE_UPDATER.set(this, size + 1)

        a[size] = delayedTask

        delayedTask.b = size

        siftUp(size)
    }

    fun removeAt(index: Int): I_2 {
        val a = heap!!

        // Size drops first, so it then names the last slot; the removed task is swapped there and
        // read back at the end.
        SIZE_UPDATER.set(this, SIZE_UPDATER.get(this) - 1)

        when {
            index < SIZE_UPDATER.get(this) -> {
                swap(index, SIZE_UPDATER.get(this))

                val parent = (index - 1) / 2

                when {
                    // The moved task rises when smaller than its parent and otherwise sinks.
                    // Removing index 1 from 5 tasks moves slot 4 into slot 1 and compares it with
                    // slot 0.
                    index > 0 && a[index]!! < a[parent]!! -> {
                        swap(index, parent)

                        siftUp(parent)
                    }

                    else -> {
                        // sift down towards the smaller child
                        var k = index

                        while (true) {
                            var i = 2 * k + 1

                            if (i >= SIZE_UPDATER.get(this)) {
                                break
                            }

                            val right = i + 1

                            if (right < SIZE_UPDATER.get(this) && a[right]!! < a[i]!!) {
                                i += 1
                            }

                            if (a[k]!! <= a[i]!!) {
                                break
                            }

                            swap(k, i)

                            k = i
                        }
                    }
                }
            }
        }

        // The removed task is detached: d is cleared, b becomes -1 and its slot is nulled.
        return a[SIZE_UPDATER.get(this)]!!.apply {
            d(null)

            b = -1

            a[SIZE_UPDATER.get(this@MinHeap)] = null
        }
    }

    fun siftUp(index: Int) {
        var i = index

        while (i > 0) {
            val a = heap!!
            val parent = (i - 1) / 2

            if (a[parent]!! <= a[i]!!) {
                break
            }

            swap(i, parent)

            i = parent
        }
    }

    fun swap(i: Int, j: Int) {
        val a = heap!!
        val ni = a[j]!!
        val nj = a[i]!!

        a[i] = ni
        a[j] = nj

        ni.b = i
        nj.b = j
    }

    companion object {
        /**
         * The name string must match the volatile field's JVM name, or newUpdater fails when the
         * class initializes.
         */
        @JvmField
        val SIZE_UPDATER: AtomicIntegerFieldUpdater<MinHeap> = AtomicIntegerFieldUpdater.newUpdater(
            MinHeap::class.java,
            "_size\$volatile"
        )
    }
}
