package app.bridge

import android.database.sqlite.SQLiteDatabase
import database.*
import org.junit.Assert.assertEquals as eq
import org.junit.Assert.assertTrue as ok
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import sqldriver.SqlDriver
import sqlitehelper.*

@RunWith(RobolectricTestRunner::class)
class ValueSupplierTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private fun v(k: Int, a: Any?) = ValueSupplier(k, a)()

    @Test fun kinds1_4_7_8() {
        eq("dark", v(1, com.facebook.react.modules.appearance.AppearanceModule("dark")))
        val db = SQLiteDatabase.create(null); val l = org.asyncstorage.legacy_storage.StorageDb_Impl(db)
        val s = org.asyncstorage.shared_storage.database.StorageDatabase_Impl(db); val a = AppDatabase(db)
        eq(listOf(l, s, a), listOf((v(4, l) as legacystorage.LegacyStorageDao).db, (v(7, s) as sharedstorage.SharedStorageDao).db, (v(8, a) as DatabaseDao).db))
    }

    @Test fun kinds2_3() {
        ok((v(2, SqlDriver()) as SQLiteDatabase).isInMemoryDatabase)
        val f = "${ctx.filesDir}/c.db"; eq(f, (v(3, connection.ConnectionSpec(SqlDriver(), f)) as SQLiteDatabase).path)
    }

    @Test fun kind5() {
        for (w in listOf(true, false)) {
            val h = v(5, HelperSpec(ctx, "h$w", null, w)) as OpenHelper; eq("h$w $w", "${h.databaseName} ${h.writableDatabase.isWriteAheadLoggingEnabled}"); h.close()
        }
    }

    @Test fun kind6() {
        val a = Robolectric.buildActivity(activity.HostActivity::class.java).setup().get(); eq(null, v(6, a)); ok(Shadows.shadowOf(a).reportFullyDrawn)
    }
}
