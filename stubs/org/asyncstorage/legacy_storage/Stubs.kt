// Stand-in for async-storage's legacy Room database (outside code): a plain holder over a real SQLiteDatabase.
package org.asyncstorage.legacy_storage

import android.database.sqlite.SQLiteDatabase

class StorageDb_Impl(val database: SQLiteDatabase)
