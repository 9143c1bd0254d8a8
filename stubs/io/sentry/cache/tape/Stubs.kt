// Stand-in for the error reporter's disk cache tape (outside code): only the members this project calls.
package io.sentry.cache.tape

import java.io.File
import java.io.RandomAccessFile

class b_2

class e(val queue: j_2, val converter: Any?)

class j_2(val file: File, val raf: RandomAccessFile, val maxElements: Int) {
    // Reading the length fails with an IOException when the handle is not usable.
    val length: Long = raf.length()

    companion object {
        @JvmStatic
        fun C(file: File): RandomAccessFile {
            file.absoluteFile.parentFile?.mkdirs()
            return RandomAccessFile(file, "rwd")
        }
    }
}
