// Stand-in for a renamed zxing binarizer and an error reporter event (outside code): the binarizer hands on to zxing's HybridBinarizer.
package B3

import com.google.zxing.Binarizer
import com.google.zxing.LuminanceSource
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.HybridBinarizer

class i_2(source: LuminanceSource) : Binarizer(source) {
    private val hybrid = HybridBinarizer(source)

    override fun getBlackRow(y: Int, row: BitArray?): BitArray = hybrid.getBlackRow(y, row)

    override fun getBlackMatrix(): BitMatrix = hybrid.blackMatrix

    override fun createBinarizer(source: LuminanceSource): Binarizer = i_2(source)
}

class h_2(@JvmField val a: Int, @JvmField val b: Byte)
