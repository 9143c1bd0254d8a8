// Stand-in for the renderer's sparse int-keyed array (outside code): keys kept sorted, values beside them.
package collection

class SparseObjectArray {
    @JvmField
    var keys = IntArray(10)
    @JvmField
    var values = arrayOfNulls<Any?>(10)
    @JvmField
    var size = 0
    @JvmField
    var garbage = false

    fun put(key: Int, value: Any?) {
        if (garbage) compact()
        var i = keys.binarySearch(key, 0, size)
        if (i >= 0) {
            values[i] = value
            return
        }
        i = i.inv()
        if (size == keys.size) {
            keys = keys.copyOf(size * 2)
            values = values.copyOf(size * 2)
        }
        System.arraycopy(keys, i, keys, i + 1, size - i)
        System.arraycopy(values, i, values, i + 1, size - i)
        keys[i] = key
        values[i] = value
        size++
    }

    private fun compact() {
        var n = 0
        for (i in 0 until size) {
            // Drops every null value, even one put as null; Android's SparseArray drops only
            // entries marked deleted.
            if (values[i] != null) {
                keys[n] = keys[i]
                values[n++] = values[i]
            }
        }
        values.fill(null, n, size)
        size = n
        garbage = false
    }
}
