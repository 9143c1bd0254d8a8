// Stand-in for the analytics SDK's internal workers (outside service, no network): only the members this project calls.
package io.appmetrica.analytics.impl

import android.app.usage.UsageStatsManager
import android.content.Context
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig
import io.appmetrica.analytics.plugins.PluginErrorDetails

class e {
    @JvmField var calls = 0

    fun a() {
        calls++
    }
}

class e2_2 {
    @JvmField var calls = 0

    companion object {
        @JvmStatic
        fun a(self: e2_2) {
            self.calls++
        }
    }
}

class y0_2 {
    @JvmField var calls = 0

    fun o() {
        calls++
    }
}

class J5 {
    @JvmField var calls = 0

    companion object {
        fun a(self: J5) {
            self.calls++
        }
    }
}

class u1 {
    @JvmField var calls = 0
    @JvmField val activations = ArrayList<Pair<Context, AppMetricaConfig>>()

    fun e() {
        calls++
    }

    fun b(context: Context, config: AppMetricaConfig) {
        activations.add(context to config)
    }

    companion object {
        @JvmField val argBatches = ArrayList<Array<Any?>>()

        @JvmStatic
        fun a(args: Array<Any?>) {
            argBatches.add(args)
        }
    }
}

class L0_2 {
    @JvmField val reports = ArrayList<Pair<PluginErrorDetails, String>>()

    companion object {
        fun a(self: L0_2, details: PluginErrorDetails, message: String) {
            self.reports.add(details to message)
        }
    }
}

class b0_2 {
    @JvmField val activations = ArrayList<Pair<Context, AppMetricaLibraryAdapterConfig>>()

    companion object {
        fun a(self: b0_2, context: Context, config: AppMetricaLibraryAdapterConfig) {
            self.activations.add(context to config)
        }
    }
}

class d2_2

class v2_2 {
    companion object {
        fun c(self: d2_2, manager: UsageStatsManager): Any? = manager.appStandbyBucket
    }
}
