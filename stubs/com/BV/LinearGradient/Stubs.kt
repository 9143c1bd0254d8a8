// Stand-in for the linear-gradient view library: its view manager, registered by name.
package com.BV.LinearGradient

import android.view.View
import com.facebook.react.uimanager.ViewManager

class LinearGradientManager : ViewManager<View, Any?>() {
    override fun getName() = "BVLinearGradient"
}
