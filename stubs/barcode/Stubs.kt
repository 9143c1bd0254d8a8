// Stand-in for the barcode renderer (outside code): hands on to zxing's MultiFormatWriter.
package barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix

class SymbolWriter {
    fun encode(contents: String, format: BarcodeFormat, size: Int, hints: Map<EncodeHintType, *>): BitMatrix {
        val writer = MultiFormatWriter()
        val margin = (hints[EncodeHintType.MARGIN] as? Number)?.toInt() ?: 0
        if (format == BarcodeFormat.DATA_MATRIX && margin > 0) {
            // zxing's Data Matrix writer ignores the margin hint, so the quiet zone is added here.
            val inner = writer.encode(contents, format, size - 2 * margin, size - 2 * margin, hints)
            val framed = BitMatrix(inner.width + 2 * margin, inner.height + 2 * margin)
            for (y in 0 until inner.height) for (x in 0 until inner.width) if (inner[x, y]) framed.set(x + margin, y + margin)
            return framed
        }
        val square = format == BarcodeFormat.QR_CODE || format == BarcodeFormat.AZTEC
        return writer.encode(contents, format, size, if (square) size else size / 3, hints)
    }
}
