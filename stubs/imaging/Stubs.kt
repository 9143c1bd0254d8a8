// Stand-in for the image library's decoder settings (outside code): a software bitmap, so pixels can be read.
package imaging

import android.graphics.ImageDecoder

object DecoderSettings {
    fun configure(decoder: ImageDecoder) {
        decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
    }
}
