// Stand-in for the image cache's disk writer and entry holder (outside code): only the members this project calls.
package cachestore

import cacheentry.CachedEntry
import cachekey.CacheKey
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class CacheWriter {
    val pending: MutableMap<CacheKey, CachedEntry> = ConcurrentHashMap()
    val written = CopyOnWriteArrayList<Pair<CacheKey, CachedEntry>>()
    var failure: RuntimeException? = null

    fun write(key: CacheKey, entry: CachedEntry) {
        failure?.let { throw it }
        written.add(key to entry)
    }
}

class EntryHolder {
    var value: Any? = null
}
