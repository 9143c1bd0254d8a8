// Stand-in for the analytics SDK's React package: its modules are not rebuilt here, so it adds none.
package io.appmetrica.analytics.reactnative

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext

class AppMetricaPackage : ReactPackage {
    override fun createNativeModules(context: ReactApplicationContext) = emptyList<Nothing>()

    override fun createViewManagers(context: ReactApplicationContext) = emptyList<Nothing>()
}
