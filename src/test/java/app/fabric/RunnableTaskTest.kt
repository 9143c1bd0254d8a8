/*
 * Drives RunnableTask through its types, each run with a payload and checked by the effect left on
 * it. Most constructors take the type first and the payload second; the timer registry and
 * watchdog cases pass the payload first. Detailed tests cover mount reporting, surface teardown
 * with optional view recycling, timer resets, a pending runnable, process pause, emoji font
 * loading, purging old files and cancelled tasks, and a watchdog reset;
 * otherTypesReachTheirPayload only checks that each remaining type touches its payload.
 */
package app.fabric

import android.net.Uri
import android.os.*
import androidx.activity.g_2
import androidx.core.app.FrameMetricsAggregator
import androidx.emoji2.text.q_2
import androidx.lifecycle.k_2.*
import androidx.lifecycle.ProcessLifecycleOwner
import callbacks.CallbackHolder
import com.facebook.react.fabric.*
import com.facebook.react.modules.core.*
import com.facebook.react.modules.debug.*
import com.facebook.react.uimanager.*
import featureflags.*
import io.appmetrica.analytics.impl.*
import io.sentry.android.core.*
import java.io.File
import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlin.concurrent.thread
import mounting.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class RunnableTaskTest {
    @Test
    fun mountedSurfacesReportedToTheBinding() {
        val binding = FabricUIManagerBinding()
        val manager = FabricUIManager(binding)
        manager.mountedSurfaceIds = mutableListOf(4, 5)
        // The reported list is kept to show that after reporting the manager holds a new list
        // rather than the one it reported.
        val reportedIds = manager.mountedSurfaceIds
        RunnableTask(0, FabricManagerHolder(manager)).run()
        assertEquals(listOf(4, 5), binding.mounted)
        assertFalse(manager.mountNotificationScheduled)
        assertNotSame(reportedIds, manager.mountedSurfaceIds)
    }

    @Test
    fun stoppedSurfaceClearsItsStateAndRecyclesOnTheUiThreadWhenEnabled() {
        val surface = SurfaceMountingManager(7)
        surface.viewRecycler = e0_2().apply { a["key"] = "view" }
        surface.rootView = Any()
        surface.pendingDeletions.put(9, "pending")
        val viewState = ViewState()
        surface.tagToViewState[3] = viewState
        // d0_2.invoked collects recycle calls across runs, so it is cleared before counting.
        val recycled = d0_2.invoked
        recycled.clear()
        RunnableTask(1, surface).run()
        // With view recycling off, the run releases view states, records the surface in
        // stoppedTags and clears the root view, the states and pending deletions, but recycles
        // nothing.
        assertTrue(recycled.isEmpty())
        assertTrue(viewState.released)
        assertSame(surface, surface.stoppedTags!!.values[0])
        assertNull(surface.rootView)
        assertTrue(surface.tagToViewState.isEmpty())
        // pendingDeletions is cleared in place, leaving its value slot null.
        assertNull(surface.pendingDeletions.values[0])
        FeatureFlags.provider = object : FeatureFlagsProvider {
            override fun enableViewRecycling() = true
        }
        // Once the provider enables recycling, a run on the test's main thread recycles the stored
        // views at once.
        RunnableTask(1, surface).run()
        assertEquals(listOf("view"), recycled.single().views)
        // Run from another thread, the recycle is posted to the main looper, so the count rises
        // only after the looper idles.
        thread { RunnableTask(1, surface).run() }.join()
        assertEquals(1, recycled.size)
        Shadows.shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, recycled.size)
    }

    @Test
    fun onlyTimerManagersWithoutCallbacksAreReset() {
        val idle = JavaTimerManager(ArrayList())
        val busy = JavaTimerManager(arrayListOf<Any?>(1))
        // Only the manager with no pending callbacks has its flag cleared and is restarted once;
        // the busy one keeps its flag set.
        RunnableTask(timers.TimerManagerRegistry().apply { timerManagers += listOf(idle, busy) }, 0).run()
        assertFalse(idle.i.get())
        assertEquals(1, idle.restarts)
        assertTrue(busy.i.get())
    }

    private fun processPaused(started: Int, resumed: Int): List<Any> {
        val owner = ProcessLifecycleOwner()
        // owner.a and owner.b take the started and resumed counts given to the helper.
        owner.a = started
        owner.b = resumed
        RunnableTask(15, owner).run()
        return owner.f.events
    }

    @Test
    fun pendingRunnableRunsOnceAndTheProcessStopsOnlyAfterAPause() {
        var runs = 0
        val pending = g_2 { runs++ }
        RunnableTask(12, pending).run()
        // A second run of the same pending runnable does nothing, so runs stays 1.
        RunnableTask(12, pending).run()
        assertEquals(1, runs)
        // Type 15 sends pause and stop only when nothing is started or resumed; a resumed count
        // alone blocks both, a started count alone still allows pause.
        assertEquals(listOf(ON_PAUSE, ON_STOP), processPaused(0, 0))
        assertEquals(listOf<Any>(), processPaused(0, 1))
        assertEquals(listOf(ON_PAUSE), processPaused(1, 0))
    }

    private fun loadEmojiFont(resultCode: Int, file: File, callback: CallbackHolder? = CallbackHolder()): q_2 {
        val loader = q_2(RuntimeEnvironment.getApplication(), io.sentry.hints.j_2())
        loader.h = callback
        loader.fontInfo = fonts.FontInfo(resultCode, Uri.fromFile(file))
        // Type 14 reads the result code: 0 loads the font, and code 1 fails with the code in the
        // message.
        RunnableTask(14, loader).run()
        return loader
    }

    @Test
    fun emojiFontLoadReportsLoadedOrFailedToItsCallback() {
        val font = File(javaClass.getResource("/fonts/Roboto-Regular.ttf")!!.toURI())
        val loaded = loadEmojiFont(0, font)
        // A successful load hands the callback a buffer sized to the font file and counts one
        // finished load.
        assertEquals(font.length().toInt(), loaded.h!!.loaded!!.list.capacity)
        assertEquals(1, loaded.finishedLoads)
        assertEquals("fetchFonts result is not OK. (1)", loadEmojiFont(1, font).h!!.failure!!.message)
    }

    @Test
    fun oldFilesAndCancelledTasksPurgedAndWatchdogReset() {
        val dir = kotlin.io.path.createTempDirectory().toFile()
        // With L1_2.f at 600000, files modified at 299999 and 300000 ms show the cut-off: only the
        // one strictly older is deleted.
        io.sentry.L1_2.f = 600_000
        val old = File(dir, "old")
        old.writeText("")
        old.setLastModified(299_999)
        val atCutOff = File(dir, "atCutOff")
        atCutOff.writeText("")
        atCutOff.setLastModified(300_000)
        RunnableTask(24, dir).run()
        // A directory that does not exist is accepted without throwing.
        RunnableTask(24, File(dir, "missing")).run()
        assertFalse(old.exists())
        assertTrue(atCutOff.exists())
        val executor = ScheduledThreadPoolExecutor(1)
        // Type 25 leaves the executor's queue empty, with one pool thread started.
        RunnableTask(25, io.sentry.e2_2(executor, Runnable {})).run()
        assertEquals(1, executor.poolSize)
        assertTrue(executor.queue.isEmpty())
        executor.shutdownNow()
        val watchdog = a_2()
        watchdog.i.set(true)
        RunnableTask(watchdog, object : timing.TimeSource {}).run()
        // The watchdog stamps the current uptime and clears its flag.
        assertEquals(SystemClock.uptimeMillis(), watchdog.h)
        assertFalse(watchdog.i.get())
    }

    // Runs one type and compares what actual reads from the payload with expected, 1 by default,
    // naming the type in any failure message.
    private fun <T : Any> assertRunReaches(type: Int, payload: T, expected: Any? = 1, actual: (T) -> Any?) {
        RunnableTask(type, payload).run()
        assertEquals("type $type", expected, actual(payload))
    }

    @Test
    fun otherTypesReachTheirPayload() {
        val eventHandler = object : events.DeviceEventHandler {}
        val arguments = arrayOf<Any?>(1)
        val aggregator = FrameMetricsAggregator()
        val metricsSupplier = object : io.sentry.util.d_2 {
            override fun c() = aggregator
        }
        val activity = object : app.CompatActivity() {
            var invalidations = 0

            override fun invalidateOptionsMenu() {
                invalidations++
            }
        }
        assertRunReaches(2, tasks.DeferredTask()) { it.executions }
        assertRunReaches(4, "dark", "dark") { com.facebook.react.modules.appearance.AppearanceModule.requested.last() }
        assertRunReaches(5, eventHandler, eventHandler) { DeviceEventManagerModule.handled.last() }
        assertRunReaches(6, work.WorkItem()) { it.processed }
        assertRunReaches(7, DevMenuModule()) { it.shown }
        assertRunReaches(8, DevSettingsModule()) { it.reloads }
        assertRunReaches(9, UIManagerModule()) { it.uiReads }
        assertRunReaches(10, com.facebook.react.modules.devloading.DevLoadingModule()) { it.hides }
        assertRunReaches(11, activity) { it.invalidations }
        assertRunReaches(13, androidx.activity.i_2()) { it.calls }
        assertRunReaches(16, c0_2()) { it.calls }
        // Type 18 reports 2 recycled for a list of two items.
        assertRunReaches(18, d0_2(listOf(1, 2), 3), 2) { it.recycled }
        assertRunReaches(19, e()) { it.calls }
        assertRunReaches(20, e2_2()) { it.calls }
        assertRunReaches(21, u1()) { it.calls }
        assertRunReaches(22, arguments, arguments) { u1.argBatches.last() }
        assertRunReaches(23, y0_2()) { it.calls }
        // Type 27 reaches the aggregator through the holder's supplier.
        assertRunReaches(27, metrics.FrameMetricsHolder(io.sentry.util.e(metricsSupplier))) { aggregator.calls }
        assertRunReaches(28, io.sentry.android.core.g_2(), listOf(true)) { it.received }
        // Type 28 records true, and type 29 records a null paired with true.
        assertRunReaches(29, t_2(), listOf(null to true)) { it.received }
    }
}
