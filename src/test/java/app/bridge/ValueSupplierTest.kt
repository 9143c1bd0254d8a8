/*
 * Calls ValueSupplier once per kind with its payload and checks the result: reading the color
 * scheme, opening an in-memory database or the one at a spec's path, wrapping three databases in
 * DAOs that keep the database they were given, opening a helper whose write-ahead logging follows
 * its spec, and reporting an activity fully drawn.
 */
package app.bridge

import android.database.sqlite.SQLiteDatabase
import database.*
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import sqldriver.SqlDriver
import sqlitehelper.*

@RunWith(RobolectricTestRunner::class)
class ValueSupplierTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun kinds1To4_7_8ReadTheSchemeOpenAndWrapDatabases() {
        assertEquals("dark", ValueSupplier(1, com.facebook.react.modules.appearance.AppearanceModule("dark"))())
        // Kind 2 opens an in-memory database from a bare driver, while kind 3 opens the file at
        // the spec's path.
        assertTrue((ValueSupplier(2, SqlDriver())() as SQLiteDatabase).isInMemoryDatabase)
        val path = File(context.filesDir, "cards.db").path
        assertEquals(path, (ValueSupplier(3, connection.ConnectionSpec(SqlDriver(), path))() as SQLiteDatabase).path)
        val database = SQLiteDatabase.create(null)
        val legacyStorage = org.asyncstorage.legacy_storage.StorageDb_Impl(database)
        val sharedStorage = org.asyncstorage.shared_storage.database.StorageDatabase_Impl(database)
        val appDatabase = AppDatabase(database)
        // Kinds 4, 7 and 8 each return a DAO whose db is the same instance passed in.
        assertSame(legacyStorage, (ValueSupplier(4, legacyStorage)() as legacystorage.LegacyStorageDao).db)
        assertSame(sharedStorage, (ValueSupplier(7, sharedStorage)() as sharedstorage.SharedStorageDao).db)
        assertSame(appDatabase, (ValueSupplier(8, appDatabase)() as DatabaseDao).db)
    }

    @Test
    fun kind5OpensWithTheWriteAheadLoggingOfItsSpec() {
        // The spec's last argument, true, is what turns write-ahead logging on for the opened
        // database.
        val helper = ValueSupplier(5, HelperSpec(context, "helper", null, true))() as OpenHelper
        assertEquals("helper", helper.databaseName)
        assertTrue(helper.writableDatabase.isWriteAheadLoggingEnabled)
        helper.close()
    }

    @Test
    fun kind6ReportsFullyDrawn() {
        val hostActivity = Robolectric.buildActivity(activity.HostActivity::class.java).setup().get()
        // Kind 6 returns null; its only effect is the fully drawn report on the activity.
        assertNull(ValueSupplier(6, hostActivity)())
        assertTrue(Shadows.shadowOf(hostActivity).reportFullyDrawn)
    }
}
