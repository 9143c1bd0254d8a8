// Stand-in for AndroidX's API 31 content info builder (outside code): builds android.view.ContentInfo.
package m0

import android.content.ClipData
import android.view.ContentInfo

class b_2(@JvmField val clip: ClipData, @JvmField val source: Int) : z.c_2() {
    override fun build(): ContentInfo = ContentInfo.Builder(clip, source).setLinkUri(linkUri).setExtras(extras).build()
}
