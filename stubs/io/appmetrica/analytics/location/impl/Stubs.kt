// Stand-in for the analytics SDK's location reader (outside service, no network): only the member this project calls.
package io.appmetrica.analytics.location.impl

import android.location.LocationManager

class u_2(@JvmField val provider: String) {
    companion object {
        fun a(self: u_2, manager: LocationManager): Any? = manager.getLastKnownLocation(self.provider)
    }
}
