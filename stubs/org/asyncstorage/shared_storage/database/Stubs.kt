// Stand-in for async-storage's shared Room database (outside code): a plain holder over a real SQLiteDatabase.
package org.asyncstorage.shared_storage.database

import android.database.sqlite.SQLiteDatabase

class StorageDatabase_Impl(val database: SQLiteDatabase)
