// Stand-in for the image picker library's React package: its modules are not rebuilt here, so it adds none.
package com.imagepicker

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class c_2(val kind: Int) : ReactPackage {
    override fun createNativeModules(context: ReactApplicationContext) = emptyList<Nothing>()

    override fun createViewManagers(context: ReactApplicationContext) = emptyList<Nothing>()
}
