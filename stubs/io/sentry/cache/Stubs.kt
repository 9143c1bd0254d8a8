// Stand-in for the error reporter's disk cache (outside code): only the members this project calls.
package io.sentry.cache

import io.sentry.L2_2
import io.sentry.X2
import java.io.File

object a_2 {
    @JvmStatic
    fun b(options: L2_2, name: String): File? {
        val root = options.cacheDirPath ?: return null
        return File(root, name).apply { mkdirs() }
    }
}

class c_2(val a: L2_2)

class h_2(val a: L2_2) {
    val stored = ArrayList<Pair<X2, String>>()

    fun q(value: X2, fileName: String) {
        stored.add(value to fileName)
    }
}
