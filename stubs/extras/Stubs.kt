// Stand-in for a library's extra React package (outside code): its modules are not rebuilt here, so it gives none.
package extras

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class ExtraPackage(val kind: Int) : ReactPackage {
    override fun createNativeModules(context: ReactApplicationContext) = emptyList<Nothing>()

    override fun createViewManagers(context: ReactApplicationContext) = emptyList<Nothing>()
}
