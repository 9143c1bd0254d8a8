// Stand-in for AndroidX emoji2's font-request loader pieces (outside code): only the members this project calls.
package androidx.emoji2.text

import android.content.Context
import java.util.concurrent.ThreadPoolExecutor

interface j_2 {
    fun a(callback: l_2)
}

class l_2(@JvmField val support: tasks.TaskSupport, @JvmField val executor: ThreadPoolExecutor)

open class q_2(@JvmField var a: Context, @JvmField var c: io.sentry.hints.j_2) : j_2 {
    @JvmField val d: Any = Any()
    @JvmField var f: ThreadPoolExecutor? = null
    @JvmField var h: callbacks.CallbackHolder? = null
    @JvmField var fontInfo: fonts.FontInfo? = null
    @JvmField var loadCallback: l_2? = null
    @JvmField var finishedLoads = 0

    fun c(): fonts.FontInfo = fontInfo ?: throw IllegalStateException("no font fetched")

    fun b() {
        finishedLoads++
    }

    override fun a(callback: l_2) {
        // Only stores the callback; emoji2's font-request loader would also start fetching and
        // loading the font.
        synchronized(d) { loadCallback = callback }
    }
}
