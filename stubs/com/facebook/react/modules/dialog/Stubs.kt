// Stand-in for React Native's dialog module: the alerts it is asked to show.
package com.facebook.react.modules.dialog

import android.os.Bundle
import com.facebook.react.bridge.Callback
import dialogs.DialogHelper

class DialogModule {
    companion object {
        @JvmField
        val shown = ArrayList<Bundle>()

        @JvmStatic
        fun a(helper: DialogHelper, arguments: Bundle, callback: Callback) {
            shown.add(arguments)
        }
    }
}
