/*
 * Acts as a zero-argument function whose kind picks what invoke builds from its single argument.
 * The results include the React host, an appearance value, SQLite connections or open helpers,
 * storage DAOs, or a fully-drawn report. Kind 0 keeps its host in HostHolder, so later calls
 * return that same host. Kind 6 only reports and returns null. The argument must be of the type
 * its kind casts to.
 */
package app.bridge

import activity.HostActivity
import android.database.sqlite.SQLiteOpenHelper
import cachestore.EntryHolder
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.defaults.DefaultComponentsRegistry
import com.facebook.react.defaults.DefaultReactHostDelegate
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.modules.appearance.AppearanceModule
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.hermes.HermesInstance
import com.horcrux.svg.SvgPackage
import config.HostCallback
import connection.ConnectionSpec
import core.CorePackage
import database.AppDatabase
import database.DatabaseDao
import extras.ExtraPackage
import hosts.HostHolder
import io.appmetrica.analytics.reactnative.AppMetricaPackage
import legacystorage.LegacyStorageDao
import net.dordevio.cashback.MainApplication
import org.asyncstorage.legacy_storage.StorageDb_Impl
import org.asyncstorage.shared_storage.database.StorageDatabase_Impl
import sharedstorage.SharedStorageDao
import sqldriver.SqlDriver
import sqlitehelper.HelperSpec
import sqlitehelper.OpenHelper

// Lazily produces one of several values, picked by kind.
class ValueSupplier(private val kind: Int, private val argument: Any?) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val application = this.argument as MainApplication
                val context = application.getApplicationContext()
                // This list is handed to the host delegate in this order. ModulePackage(1) adds
                // the gradient view manager, and ModulePackage(0), appended after it, adds the
                // app's own modules.
                val packages = listOf<ReactPackage>(CorePackage(), AppMetricaPackage(), ExtraPackage(1), com.imagepicker.c_2(1), com.imagepicker.c_2(0), ModulePackage(1), ExtraPackage(0), SvgPackage())
                val collected = ArrayList<ReactPackage>(packages)
                collected.add(ModulePackage(0))
                val callback = HostCallback(10)
                // A host is built only when HostHolder has none. On later calls the package list
                // and callback made above go unused.
                var host = HostHolder.reactHost
                if (host == null) {
                    // The bundle is read from the app's assets, with synchronous loading
                    // requested.
                    val bundleLoader = JSBundleLoader.createAssetLoader(context, "assets://index.android.bundle", true)
                    val exceptionHandler = io.sentry.internal.debugmeta.c_2()
                    val hermes = HermesInstance()
                    val delegate = DefaultReactHostDelegate("index", bundleLoader, collected, hermes, callback, exceptionHandler)
                    val factory = ComponentFactory()
                    // Default components are registered into the factory before the factory
                    // reaches the host.
                    DefaultComponentsRegistry.register(factory)
                    host = ReactHostImpl(context, delegate, factory)
                    HostHolder.reactHost = host
                }
                return host
            }
            1 -> return AppearanceModule.b(this.argument as AppearanceModule)
            2 -> {
                val driver = this.argument as SqlDriver
                // An in-memory database exists only as long as the returned connection.
                return driver.open(":memory:")
            }
            3 -> {
                val connection = this.argument as ConnectionSpec
                return connection.driver.open(connection.path)
            }
            4 -> return LegacyStorageDao(this.argument as StorageDb_Impl)
            5 -> {
                val spec = this.argument as HelperSpec
                val holder = EntryHolder()
                // The holder is cleared explicitly before the helper receives it.
                holder.value = null
                val helper: SQLiteOpenHelper = OpenHelper(spec.context, spec.name, holder, spec.callback)
                // Write-ahead logging is set before the helper is returned, so the setting applies
                // when the database is first opened.
                helper.setWriteAheadLoggingEnabled(spec.writeAheadLogging)
                return helper
            }
            6 -> {
                val activity = this.argument as HostActivity
                // This kind has nothing to produce. It reports the activity as fully drawn and
                // returns null.
                activity.reportFullyDrawn()
                return null
            }
            // Every kind other than 0 to 7 falls through to the else branch and builds a
            // DatabaseDao.
            7 -> return SharedStorageDao(this.argument as StorageDatabase_Impl)
            else -> return DatabaseDao(this.argument as AppDatabase)
        }
    }
}
