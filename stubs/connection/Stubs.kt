// Stand-in for the storage library's connection spec (outside code): a driver and a database path.
package connection

class ConnectionSpec(val driver: sqldriver.SqlDriver, val path: String)
