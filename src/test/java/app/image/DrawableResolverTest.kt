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
    @Test
    fun namesResolveToDrawables() {
        val c = RuntimeEnvironment.getApplication()
        val icon = c.applicationInfo.icon
        assertNotEquals(0, icon)
        assertEquals(icon, resolveDrawableId(c, "IC-Launcher"))
        assertEquals("res:/$icon", toResourceUri(c, "ic_launcher").toString())
        assertEquals(42, resolveDrawableId(c, "42"))
        assertEquals("res:/42", toResourceUri(c, "42").toString())
        assertEquals(listOf(0, 0, 0), listOf("no_such", "", null).map { resolveDrawableId(c, it) })
        assertSame(Uri.EMPTY, toResourceUri(c, "no_such"))
    }

    @Test
    fun imageSourceTellsLocalFromRemoteAndComparesFields() {
        val c = RuntimeEnvironment.getApplication()
        val local = ImageSource(c, "ic_launcher", 2.0, 1.5)
        assertTrue(local.local)
        assertEquals("res:/${c.applicationInfo.icon}", local.resolvedUri.toString())
        assertEquals(3.0, local.scale, 0.0)
        val remote = ImageSource(c, "https://x/a.png")
        assertFalse(remote.local)
        assertEquals(Uri.parse("https://x/a.png"), remote.resolvedUri)
        ImageSource(c, null).let { assertTrue(it.local); assertSame(Uri.EMPTY, it.resolvedUri) }
        ImageSource(c, "ic_launcher", 2.0, 1.5).let { assertEquals(local, it); assertEquals(local.hashCode(), it.hashCode()) }
        assertNotEquals(local, ImageSource(c, "ic_launcher", 2.0, 1.0))
        assertNotEquals(remote, ImageSource(c, "https://x/a.png", cacheControl = CacheControl.RELOAD))
    }
}
