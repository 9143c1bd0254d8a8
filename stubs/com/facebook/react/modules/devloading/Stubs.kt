// Stand-in for React Native's developer loading-view module.
package com.facebook.react.modules.devloading

class DevLoadingModule {
    @JvmField
    var hides = 0

    companion object {
        @JvmStatic
        fun b(module: DevLoadingModule) {
            module.hides++
        }
    }
}
