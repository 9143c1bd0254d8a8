package net.dordevio.cashback

import android.app.Application
import app.bridge.ValueSupplier
import com.facebook.react.ReactApplication
import com.facebook.react.runtime.ReactHostImpl

class MainApplication : Application(), ReactApplication {
    // Kind 0 builds the host with the package list once; later reads get the same host.
    override val reactHost: ReactHostImpl by lazy { ValueSupplier(0, this).invoke() as ReactHostImpl }
}
