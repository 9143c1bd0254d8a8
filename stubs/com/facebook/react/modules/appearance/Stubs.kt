// Stand-in for React Native's appearance module: the colour scheme it is told and reports.
package com.facebook.react.modules.appearance

class AppearanceModule(@JvmField var colorScheme: String?) {
    companion object {
        @JvmField
        val requested = ArrayList<String>()

        @JvmStatic
        fun a(colorScheme: String) {
            requested.add(colorScheme)
        }

        @JvmStatic
        fun b(module: AppearanceModule): Any? = module.colorScheme
    }
}
