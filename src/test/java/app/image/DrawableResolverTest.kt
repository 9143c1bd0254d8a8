/*
 * Checks that drawable names resolve to resource ids regardless of case and dashes, that numeric
 * names pass through, that unknown or null names give 0, and that ImageSource marks resource names
 * local with res:/ URIs and compares by every field.
 */
package app.image

import android.net.Uri
import app.image.DrawableResolver.resolveDrawableId
import app.image.DrawableResolver.toResourceUri
import imagecache.CacheControl
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DrawableResolverTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun namesResolveToDrawables() {
        val icon = context.applicationInfo.icon
        assertNotEquals(0, icon)
        // IC-Launcher finds ic_launcher, so upper case and dashes are accepted.
        assertEquals(icon, resolveDrawableId(context, "IC-Launcher"))
        assertEquals(42, resolveDrawableId(context, "42"))
        // An unknown name and null both give 0, and an unknown name's URI is the Uri.EMPTY
        // instance itself.
        assertEquals(listOf(0, 0), listOf("no_such", null).map { resolveDrawableId(context, it) })
        assertSame(Uri.EMPTY, toResourceUri(context, "no_such"))
    }

    @Test
    fun imageSourceTellsLocalFromRemoteAndComparesFields() {
        val local = ImageSource(context, "ic_launcher", 2.0, 1.5)
        assertTrue(local.local)
        assertEquals("res:/${context.applicationInfo.icon}", local.resolvedUri.toString())
        // The scale of 3.0 matches 2.0 times 1.5.
        assertEquals(3.0, local.scale, 0.0)
        val remote = ImageSource(context, "https://x/a.png")
        assertFalse(remote.local)
        assertEquals(Uri.parse("https://x/a.png"), remote.resolvedUri)
        assertSame(Uri.EMPTY, ImageSource(context, null).resolvedUri)
        assertEquals(local, ImageSource(context, "ic_launcher", 2.0, 1.5))
        // The same URI with a different cache control makes the two sources unequal.
        assertNotEquals(remote, ImageSource(context, "https://x/a.png", cacheControl = CacheControl.RELOAD))
    }
}
