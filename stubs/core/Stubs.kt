// Stand-in for React Native's core package (outside code): its modules are not rebuilt here, so it gives none.
package core

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class CorePackage : ReactPackage {
    override fun createNativeModules(context: ReactApplicationContext) = emptyList<Nothing>()

    override fun createViewManagers(context: ReactApplicationContext) = emptyList<Nothing>()
}
