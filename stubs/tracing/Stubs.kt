// Stand-in for AndroidX's trace helper (outside code).
package tracing

import android.os.Build

object TraceSupport {
    @JvmField
    val version = Build.VERSION.SDK_INT
}
