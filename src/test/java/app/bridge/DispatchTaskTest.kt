/*
 * Runs DispatchTask under Robolectric once per kind and checks the effect each leaves on its
 * payload: a one-time signal under a lock, a cache entry removed and closed despite a failing
 * write, arguments forwarded unchanged, an emoji loader started only when a font provider exists,
 * a session stored or replaced by a default one, and a screenshot written before a latch opens.
 * The kind number passed last picks the branch, and the other constructor arguments are that
 * branch's payload.
 */
package app.bridge

import android.app.Activity
import android.content.pm.ProviderInfo
import android.os.Bundle
import android.view.View
import cacheentry.CachedEntry
import cachekey.CacheKey
import cachestore.CacheWriter
import emojiconfig.ConfigFactory
import io.appmetrica.analytics.*
import io.appmetrica.analytics.impl.*
import io.sentry.X2
import java.util.concurrent.*
import java.util.concurrent.locks.*
import kotlin.jvm.internal.Ref
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import tasks.TaskSupport

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun kind2SignalsOnceUnderTheLock() {
        val lock = ReentrantLock()
        val signalled = Ref.BooleanRef()
        var signals = 0
        // The condition delegates to a real one from the same lock but asserts inside signal that
        // the lock is held, so a signal outside the lock fails the test.
        val condition = object : Condition by lock.newCondition() {
            override fun signal() {
                assertTrue(lock.isHeldByCurrentThread)
                signals++
            }
        }
        // Both runs share the flag: the first sets signalled.element and signals, the second finds
        // it set and does not signal, so the count stays 1.
        DispatchTask(lock, signalled, condition, 2).run()
        DispatchTask(lock, signalled, condition, 2).run()
        assertTrue(signalled.element)
        assertEquals(1, signals)
        // The lock must be released after each run, or isLocked would still be true here.
        assertFalse(lock.isLocked)
    }

    @Test
    fun kind3RemovesAndClosesTheEntryEvenWhenTheWriteFails() {
        val writer = CacheWriter()
        val key = CacheKey()
        val failing = CachedEntry()
        // The entry starts in the writer's pending map and the writer is made to throw, so the run
        // reaches its cleanup with a failed write.
        writer.pending[key] = failing
        writer.failure = IllegalStateException()
        // The write's exception still escapes run; the asserts after it show the entry was closed
        // and removed anyway.
        assertThrows(IllegalStateException::class.java) { DispatchTask(writer, key, failing, 3).run() }
        assertTrue(failing.closed)
        assertTrue(writer.pending.isEmpty())
    }

    @Test
    fun kinds4To10HandTheirArgumentsOn() {
        val dialogArguments = Bundle()
        DispatchTask(dialogs.DialogHelper(), dialogArguments, com.facebook.react.bridge.Callback {}, 4).run()
        // assertSame checks that kind 4 hands on the very Bundle it was given, not a copy with
        // equal contents.
        assertSame(dialogArguments, com.facebook.react.modules.dialog.DialogModule.shown.last())
        val idSync = io.appmetrica.analytics.idsync.impl.n_2()
        DispatchTask(io.appmetrica.analytics.idsync.impl.D_2(), idSync, io.appmetrica.analytics.idsync.internal.model.RequestConfig(), 5).run()
        assertEquals(1, idSync.requests.size)
        val reporter = L0_2()
        DispatchTask(reporter, io.appmetrica.analytics.plugins.PluginErrorDetails(), "message", 7).run()
        // Kind 7 records the message string as the second element of the reporter's single pair.
        assertEquals("message", reporter.reports.single().second)
        val libraryActivator = b0_2()
        DispatchTask(libraryActivator, context, AppMetricaLibraryAdapterConfig(), 8).run()
        // Kinds 8 and 9 both pass the context through as the first element of their single
        // activation.
        assertSame(context, libraryActivator.activations.single().first)
        val activator = u1()
        DispatchTask(activator, context, AppMetricaConfig(), 9).run()
        assertSame(context, activator.activations.single().first)
        val recorder = io.sentry.android.replay.screenshot.h_2()
        val root = View(context)
        DispatchTask(recorder, root, io.sentry.android.replay.viewhierarchy.h_2(), 10).run()
        assertSame(root, recorder.received.single().first)
    }

    @Test
    fun kind6FailsWithoutAFontProviderAndStartsTheLoaderWithOne() {
        val support = TaskSupport()
        val task = emojiload.EmojiLoadTask(context)
        // With no font provider installed the task fails into support.failure and shuts down the
        // executor it was given, which is why it is named unused.
        val unusedExecutor = Executors.newFixedThreadPool(1) as ThreadPoolExecutor
        DispatchTask(task, support, unusedExecutor, 6).run()
        assertTrue(support.failure is RuntimeException)
        assertTrue(unusedExecutor.isShutdown)
        val provider = ProviderInfo()
        // Registered under ConfigFactory's authority and this app's package, the provider lets the
        // second run succeed.
        provider.authority = ConfigFactory.FONT_AUTHORITY
        provider.packageName = context.packageName
        provider.name = "FontProvider"
        Shadows.shadowOf(context.packageManager).addOrUpdateProvider(provider)
        val executor = Executors.newFixedThreadPool(1) as ThreadPoolExecutor
        DispatchTask(task, support, executor, 6).run()
        // On success the loader that ConfigFactory built holds the given executor, and that
        // executor is left running.
        assertSame(executor, (ConfigFactory.last!!.loader as androidx.emoji2.text.q_2).f)
        assertFalse(executor.isShutdown)
        executor.shutdown()
    }

    @Test
    fun kind11StoresTheSessionOrAFreshDefaultOne() {
        val store = io.sentry.cache.h_2(io.sentry.L2_2())
        val trace = io.sentry.protocol.v_2()
        val session = X2(trace, io.sentry.a3_2(), "session", null)
        val traceAndSampling = io.sentry.z1_2(trace to session.sampling)
        DispatchTask(store, session, traceAndSampling, 11).run()
        // A null session makes kind 11 store a fresh one named default with i set to auto in its
        // place.
        DispatchTask(store, null, traceAndSampling, 11).run()
        // Each stored pair records the session together with the file name trace.json.
        assertEquals(session to "trace.json", store.stored[0])
        val fresh = store.stored[1].first
        assertEquals("default", fresh.name)
        assertEquals("auto", fresh.i)
    }

    @Test
    fun kind12WritesTheScreenshotBeforeCountingDown() {
        val slots = arrayOfNulls<ByteArray>(1)
        // The latch asserts the slot is filled at the moment it is counted down, so writing after
        // countDown would fail the test.
        val latch = object : CountDownLatch(1) {
            override fun countDown() {
                assertNotNull(slots[0])
                super.countDown()
            }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        DispatchTask(slots, activity, latch, 12).run()
        assertEquals(0, latch.count)
        // Bytes 1 to 3 of a PNG file spell PNG, after the signature's first byte.
        assertEquals("PNG", String(slots[0]!!, 1, 3))
    }
}
