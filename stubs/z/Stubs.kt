// Stand-in for AndroidX core view pieces (outside code): insets and content info hand on to android.view.
package z

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsets

class Insets(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int)

class InsetsImpl(@JvmField val insets: WindowInsets) {
    fun f(mask: Int): Insets = insets.getInsets(mask).let { Insets(it.left, it.top, it.right, it.bottom) }
}

class k0_2(insets: WindowInsets) {
    @JvmField
    val a: InsetsImpl = InsetsImpl(insets)

    companion object {
        @JvmField
        val b: k0_2 = k0_2(WindowInsets.CONSUMED)
    }
}

interface o_2 {
    fun f(view: View, insets: k0_2): k0_2
}

abstract class c_2 {
    @JvmField
    var linkUri: Uri? = null

    @JvmField
    var extras: Bundle? = null

    fun b(uri: Uri?) {
        linkUri = uri
    }

    fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    abstract fun build(): ContentInfo
}

class d_2(@JvmField val a: Int) : c_2() {
    lateinit var b: ClipData

    @JvmField
    var c: Int = 0

    override fun build(): ContentInfo = ContentInfo.Builder(b, c).setLinkUri(linkUri).setExtras(extras).build()
}

object L_2 {
    // the content left over after the view took what it accepts; null when all of it was taken
    @JvmStatic
    fun g(view: View, payload: ContentInfo): Any? = view.performReceiveContent(payload)
}
