// Stand-in for a library's Room database and its DAO (outside code): plain holders over a real SQLiteDatabase.
package database

import android.database.sqlite.SQLiteDatabase

class AppDatabase(val database: SQLiteDatabase)

class DatabaseDao(val db: AppDatabase)
