// Stand-in for the emoji loader's task support and the screenshot helpers (outside code).
package tasks

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.ByteArrayOutputStream

class TaskSupport {
    @Volatile
    var failure: Throwable? = null
        private set

    fun fail(t: Throwable) {
        failure = t
    }

    companion object {
        @JvmStatic
        fun capture(activity: Activity, checker: Any, logger: io.sentry.ILogger, buildInfo: Any?): Bitmap? {
            val view = activity.window?.decorView ?: return null
            if (view.width == 0 || view.height == 0) return null
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            return bitmap
        }

        @JvmStatic
        fun encode(bitmap: Bitmap?, logger: io.sentry.ILogger): ByteArray? {
            if (bitmap == null) return null
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            return out.toByteArray()
        }
    }
}

class DeferredTask {
    @Volatile
    var executions = 0
        private set

    fun execute() {
        executions++
    }
}
