// Stand-in for the storage library's SQLite driver (outside code): opens a real SQLiteDatabase.
package sqldriver

import android.database.sqlite.SQLiteDatabase

class SqlDriver {
    fun open(path: String): SQLiteDatabase =
        if (path == ":memory:") SQLiteDatabase.create(null) else SQLiteDatabase.openOrCreateDatabase(path, null)
}
