/*
 * Declares a React Native bridge module with no methods of its own, which JavaScript reaches by
 * the name getName returns.
 */
package net.dordevio.cashback

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class CashbackWidgetModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = "CashbackWidget"
}
