// Stand-in for React Native's default host delegate and component registry (no JS runs here).
package com.facebook.react.defaults

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.runtime.hermes.HermesInstance

class DefaultReactHostDelegate(
    val jsMainModulePath: String,
    val jsBundleLoader: JSBundleLoader,
    val reactPackages: List<ReactPackage>,
    val jsRuntimeFactory: HermesInstance,
    val bindingsInstaller: Any?,
    val exceptionHandler: Any?,
)

object DefaultComponentsRegistry {
    @JvmStatic
    fun register(componentFactory: ComponentFactory) {
        componentFactory.registrations++
    }
}
