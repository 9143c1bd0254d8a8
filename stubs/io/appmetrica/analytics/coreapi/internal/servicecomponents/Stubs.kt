// Stand-in for the analytics SDK's activation barrier callback (outside service): only the member this project overrides.
package io.appmetrica.analytics.coreapi.internal.servicecomponents

interface ActivationBarrierCallback {
    fun onWaitFinished()
}
