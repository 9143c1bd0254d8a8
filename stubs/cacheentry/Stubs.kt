// Stand-in for the image cache's entry (outside code): records that it was closed.
package cacheentry

class CachedEntry {
    @Volatile
    var closed = false
        private set

    fun close() {
        closed = true
    }
}
