// Stand-in for Room's framework open helper (outside code): a real SQLiteOpenHelper.
package sqlitehelper

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import cachestore.EntryHolder

class HelperSpec(val context: Context, val name: String?, val callback: Any?, val writeAheadLogging: Boolean)

class OpenHelper(context: Context, name: String?, val holder: EntryHolder, val callback: Any?) :
    SQLiteOpenHelper(context, name, null, 1) {
    /**
     * Ignores the callback, unlike Room's helper, which hands creation to it.
     */
    override fun onCreate(db: SQLiteDatabase) {
        holder.value = db
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        holder.value = db
    }
}
