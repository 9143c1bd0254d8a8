/*
 * Supplies React Native with either the app's four native modules or the gradient view manager.
 * Both methods switch on the same kind, so one instance never returns both lists.
 */
package app.bridge

import com.BV.LinearGradient.LinearGradientManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import net.dordevio.cashback.AppInfoModule
import net.dordevio.cashback.BackupFileModule
import net.dordevio.cashback.CashbackWidgetModule
import net.dordevio.cashback.WalletCardsModule

// Kind 0 registers the app's native modules, any other kind the gradient view manager.
class ModulePackage(private val kind: Int) : ReactPackage {

    override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> {
        return when (kind) {
            // Each call builds new module instances, all bound to the given context.
            0 -> listOf(
                AppInfoModule(context),
                BackupFileModule(context),
                WalletCardsModule(context),
                CashbackWidgetModule(context),
            )
            else -> emptyList()
        }
    }

    override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> {
        return when (kind) {
            // Kind 0 yields no view managers, so both a kind 0 and a non-zero instance must be
            // registered to get the modules and the gradient view.
            0 -> emptyList()
            else -> listOf(LinearGradientManager())
        }
    }
}
