// Stand-in for AndroidX's font file helper (outside code): maps the font file read-only.
package util

import android.content.Context
import android.net.Uri
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

object StreamCloser {
    @JvmStatic
    fun mapFile(context: Context, uri: Uri): MappedByteBuffer? {
        val path = uri.path ?: return null
        return try {
            RandomAccessFile(path, "r").use { it.channel.map(FileChannel.MapMode.READ_ONLY, 0, it.length()) }
        } catch (_: Exception) {
            null
        }
    }
}
