/*
 * Describes an image to load. A source string with a scheme becomes its parsed URI. A source with
 * no scheme, or a null one, is resolved as a drawable name and marked local. Equality and hashing
 * combine scale, locality, URI, raw source and cache control.
 */
package app.image

import android.content.Context
import android.net.Uri
import imagecache.CacheControl
import java.util.Objects

class ImageSource(context: Context, val source: String?, scale: Double = 0.0, density: Double = 0.0, val cacheControl: CacheControl = CacheControl.DEFAULT) {

    /**
     * The stored scale is the product of the two values. For example 2.0 and 1.5 give 3.0, and the
     * default 0.0 for either gives 0.0.
     */
    val scale = scale * density
    val resolvedUri: Uri

    val local :Boolean

    init{
        var uri: Uri
        var tempLocal: Boolean = true
        try {
            uri = Uri.parse(source)
            if (uri.getScheme() == null) {
                uri = DrawableResolver.toResourceUri(context, source)
                tempLocal = true
            } else {
                tempLocal = false
            }
        } catch (ex: NullPointerException) {
            uri = DrawableResolver.toResourceUri(context, source)
            tempLocal = true
        }

        resolvedUri = uri
        local = tempLocal
    }

    override fun equals(other: Any?): Boolean {
        var result = this === other
        if (!result) {
            if (other != null && ImageSource::class.java == other.javaClass) {
                val that = other as ImageSource
                // Comparing with compareTo makes NaN equal NaN and keeps 0.0 apart from -0.0,
                // which matches how the boxed double is hashed.
                result =
                    (this.scale.compareTo(that.scale) == 0 && this.local == that.local && this.resolvedUri == that.resolvedUri && this.source == that.source && this.cacheControl == that.cacheControl)
            } else {
                result = false
            }
        }
        return result
    }

    override fun hashCode(): Int {
        return Objects.hash(this.resolvedUri, this.source, this.scale, this.local, this.cacheControl)
    }
}
