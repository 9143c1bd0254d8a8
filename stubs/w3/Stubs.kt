// Stand-in for a renamed zxing luminance source over grey bytes: hands on to com.google.zxing.LuminanceSource.
package w3

import com.google.zxing.LuminanceSource

class l_2(private val luminances: ByteArray, width: Int, height: Int) : LuminanceSource(width, height) {
    override fun getRow(y: Int, row: ByteArray?): ByteArray {
        val out = if (row != null && row.size >= width) row else ByteArray(width)
        System.arraycopy(luminances, y * width, out, 0, width)
        return out
    }

    override fun getMatrix(): ByteArray = luminances
}
