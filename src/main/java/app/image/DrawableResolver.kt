/*
 * Turns an image name into a drawable resource id and wraps a positive id as a res URI. Numeric
 * strings are used directly, and name lookups are cached.
 */
package app.image

import android.content.Context
import android.net.Uri
import java.util.HashMap

object DrawableResolver {

    private val idCache = HashMap<String, Int>()

    @JvmStatic
    fun resolveDrawableId(context: Context, key: String?): Int {
        // No name, no icon.
        if (key == null || key.isEmpty()) {
            return 0
        }
        // For example "Ic-Star" becomes "ic_star", while "123" parses straight to id 123 with no
        // lookup.
        val normalized = key.lowercase().replace("-", "_")
        try {
            return Integer.parseInt(normalized)
        } catch (e: NumberFormatException) {
          // Lookups are cached per normalized name, misses returning 0 included, so each unknown
          // name is looked up only once.
          synchronized(this) {
              val cached = idCache.get(normalized)
              if (cached != null) return cached

              val resolved = context.resources.getIdentifier(normalized, "drawable", context.packageName)
              idCache[normalized] = resolved

              return  resolved
          }
        }
    }

    @JvmStatic
    fun toResourceUri(context: Context, name: String?): Uri {
        val id = resolveDrawableId(context, name)
        // Zero and negative ids, parsed negative numbers included, give Uri.EMPTY.
        if (id > 0) {
            return Uri.Builder()
                .scheme("res")
                .path(id.toString())
                .build()
        }
        return Uri.EMPTY
    }
}
