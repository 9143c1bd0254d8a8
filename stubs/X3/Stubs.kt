// Stand-in for React Native's pixel utility (outside code): pixels to density-independent pixels via the display metrics.
package X3

import android.content.res.Resources

object i_2 {
    @JvmStatic
    fun F(value: Float): Float = value / Resources.getSystem().displayMetrics.density
}
