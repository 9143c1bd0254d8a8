// Stand-in for React Native's core package (outside code): its modules are not rebuilt here, so it gives none.
package core

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class CorePackage : ReactPackage {
    var context: ReactApplicationContext? = null
        private set

    override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> {
        this.context = context
        return emptyList()
    }

    override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> {
        this.context = context
        return emptyList()
    }
}
