// Stand-in for React Native's JS responder handler (outside code).
package responder

import android.view.ViewParent

class JsResponderHandler {
    @JvmField
    var responderTag = -1
    @JvmField
    var blockingParent: ViewParent? = null
}
