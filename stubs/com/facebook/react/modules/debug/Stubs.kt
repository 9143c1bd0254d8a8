// Stand-in for React Native's developer menu and settings modules.
package com.facebook.react.modules.debug

class DevMenuModule {
    @JvmField
    var shown = 0

    companion object {
        @JvmStatic
        fun a(module: DevMenuModule) {
            module.shown++
        }
    }
}

class DevSettingsModule {
    @JvmField
    var reloads = 0

    companion object {
        @JvmStatic
        fun a(module: DevSettingsModule) {
            module.reloads++
        }
    }
}
