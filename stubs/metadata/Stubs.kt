// Stand-in for emoji2's metadata list (outside code): keeps the font buffer it was read from.
package metadata

import java.nio.ByteBuffer

class MetadataList private constructor(val buffer: ByteBuffer, val capacity: Int) {
    companion object {
        @JvmStatic
        fun fromBuffer(buffer: ByteBuffer) = MetadataList(buffer, buffer.capacity())
    }
}
