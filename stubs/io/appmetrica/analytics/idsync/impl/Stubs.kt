// Stand-in for the analytics SDK's id-sync internals (outside service, no network): only the members this project calls.
package io.appmetrica.analytics.idsync.impl

import io.appmetrica.analytics.idsync.internal.model.RequestConfig

class D_2

class n_2 {
    @JvmField val requests = ArrayList<Pair<D_2, RequestConfig>>()

    companion object {
        fun a(d: D_2, n: n_2, config: RequestConfig) {
            n.requests.add(d to config)
        }
    }
}
