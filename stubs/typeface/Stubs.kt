// Stand-in for AndroidX's typeface factory (outside code): builds a real Typeface from the fetched font file.
package typeface

import android.content.Context
import android.graphics.Typeface
import fonts.FontInfo
import java.io.File

class TypefaceFactory {
    fun createFromFontInfo(context: Context, fonts: Array<FontInfo>, style: Int): Typeface? {
        val file = fonts.firstOrNull()?.uri?.path?.let(::File)?.takeIf(File::isFile) ?: return null
        return try {
            Typeface.createFromFile(file)
        } catch (_: RuntimeException) {
            null
        }
    }

    companion object {
        @JvmField
        val instance = TypefaceFactory()
    }
}
