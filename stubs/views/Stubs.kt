// Stand-in for React Native's size-reporting view (outside code): the size a test sets and the React context it lives in.
package views

import android.content.Context
import android.view.View
import com.facebook.react.bridge.ReactContext

class SizeReportingView(context: Context) : View(context) {
    @JvmField
    var width = 0
    @JvmField
    var height = 0

    companion object {
        @JvmStatic
        fun getContextHolder(view: SizeReportingView) = ContextHolder(view.context as ReactContext)
    }
}

class ContextHolder(@JvmField val reactContext: ReactContext)
