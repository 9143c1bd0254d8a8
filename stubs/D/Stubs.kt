// Stand-in for AndroidX's input content info (outside code): hands on to android.view.inputmethod.InputContentInfo.
package D

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class h_2(private val info: InputContentInfo) {
    val description: ClipDescription
        get() = info.description

    fun f() = info.requestPermission()

    fun m(): Any? = info

    fun d(): Uri = info.contentUri

    fun h(): Uri? = info.linkUri
}
