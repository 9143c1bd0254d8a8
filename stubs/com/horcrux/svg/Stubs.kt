// Stand-in for the SVG view library's React package: its modules are not rebuilt here, so it adds none.
package com.horcrux.svg

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class SvgPackage : ReactPackage {
    override fun createNativeModules(context: ReactApplicationContext) = emptyList<Nothing>()

    override fun createViewManagers(context: ReactApplicationContext) = emptyList<Nothing>()
}
