package app.fabric

import android.net.Uri
import android.os.Looper.getMainLooper
import android.os.SystemClock
import androidx.activity.g_2
import androidx.activity.i_2
import androidx.core.app.FrameMetricsAggregator
import androidx.emoji2.text.q_2
import androidx.lifecycle.k_2.*
import androidx.lifecycle.ProcessLifecycleOwner
import app.CompatActivity
import callbacks.CallbackHolder
import com.facebook.react.fabric.*
import com.facebook.react.modules.appearance.AppearanceModule
import com.facebook.react.modules.core.*
import com.facebook.react.modules.debug.*
import com.facebook.react.modules.devloading.DevLoadingModule
import com.facebook.react.uimanager.*
import featureflags.*
import fonts.FontInfo
import io.appmetrica.analytics.impl.*
import io.sentry.L1_2
import io.sentry.android.core.*
import java.io.File
import java.nio.file.Files
import java.util.concurrent.*
import kotlin.concurrent.thread
import logging.Logger
import metrics.FrameMetricsHolder
import mounting.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tasks.DeferredTask
import timers.TimerManagerRegistry
import work.WorkItem

@RunWith(RobolectricTestRunner::class)
class RunnableTaskTest {
    private fun run(type: Int, p: Any) = RunnableTask(type, p).run()

    @Test
    fun mountedSurfacesReportedOnlyWithLiveBinding() {
        val b = FabricUIManagerBinding()
        val m = FabricUIManager(b).apply { mountedSurfaceIds = mutableListOf(4, 5) }
        val old = m.mountedSurfaceIds
        val h = FabricManagerHolder(m)
        run(0, h)
        assertEquals(listOf(4, 5), b.mounted)
        assertFalse(m.mountNotificationScheduled)
        assertTrue(m.mountedSurfaceIds !== old && m.mountedSurfaceIds.isEmpty())
        m.mountedSurfaceIds.add(6)
        m.destroyed = true
        run(0, h)
        m.binding = null
        m.destroyed = false
        m.mountedSurfaceIds.add(7)
        run(0, h)
        assertEquals(listOf(4, 5), b.mounted)
    }

    @Test
    fun stoppedSurfaceRecycledAndCleared() {
        var on = true
        FeatureFlags.provider = object : FeatureFlagsProvider { override fun enableViewRecycling() = on }
        val s = SurfaceMountingManager(7).apply {
            viewRecycler = e0_2().apply { a["k"] = "v" }
            themedContext = 1; rootView = 1; viewManagerRegistry = 1; eventListener = 1
            erroredTags.add(3)
            pendingDeletions.put(9, "x")
            pendingDeletions.garbage = true
        }
        val vs = ViewState().also { s.tagToViewState[3] = it }
        val rec = d0_2.invoked.apply { clear() }
        run(1, s)
        assertEquals(listOf("v") to 7, rec.single().let { it.views to it.surfaceId })
        assertTrue(vs.released)
        assertEquals(1, s.stoppedTags!!.size)
        assertEquals(3, s.stoppedTags!!.keys[0])
        assertSame(s, s.stoppedTags!!.values[0])
        assertEquals(listOf(null, null, null, null), listOf(s.themedContext, s.rootView, s.viewManagerRegistry, s.eventListener))
        assertTrue(s.tagToViewState.isEmpty() && s.erroredTags.isEmpty())
        s.pendingDeletions.run { assertEquals(listOf(0, null, false), listOf(size, values[0], garbage)) }
        assertEquals("h" to "Surface [7] was stopped on SurfaceMountingManager.", Logger.entries.last())
        rec.clear()
        thread { run(1, s) }.join()
        assertTrue(rec.isEmpty())
        shadowOf(getMainLooper()).idle()
        assertEquals(1, rec.size)
        on = false
        run(1, s)
        on = true
        s.viewRecycler = null
        run(1, s)
        shadowOf(getMainLooper()).idle()
        assertEquals(1, rec.size)
    }

    @Test
    fun onlyTimerManagersWithoutCallbacksReset() {
        val idle = JavaTimerManager(ArrayList())
        val busy = JavaTimerManager(arrayListOf<Any?>(1))
        RunnableTask(TimerManagerRegistry().apply { timerManagers += listOf(idle, busy) }, 0).run()
        assertEquals(listOf(false, 1, 1, true, 0, 0),
            listOf(idle.i.get(), idle.clears, idle.restarts, busy.i.get(), busy.clears, busy.restarts))
    }

    @Test
    fun pendingRunnableOnceAndProcessPauseStop() {
        var n = 0
        val g = g_2 { n++ }
        RunnableTask(12, g).apply { run(); run() }
        assertEquals(1, n)
        assertNull(g.b)
        fun lc(a: Int, b: Int, c: Boolean) = ProcessLifecycleOwner().apply { this.a = a; this.b = b; this.c = c; run(15, this) }
        fun ev(o: ProcessLifecycleOwner) = o.f.events to o.d
        assertEquals(listOf(ON_PAUSE, ON_STOP) to true, ev(lc(0, 0, false)))
        assertEquals(listOf<Any>() to false, ev(lc(0, 1, false)))
        assertEquals(listOf(ON_PAUSE) to false, ev(lc(1, 0, false)))
        assertEquals(listOf(ON_STOP) to true, ev(lc(0, 1, true)))
    }

    @Test
    fun emojiFontLoad() {
        val ctx = RuntimeEnvironment.getApplication()
        val font = File(javaClass.getResource("/fonts/Roboto-Regular.ttf")!!.toURI())
        fun load(code: Int, f: File, cb: CallbackHolder? = CallbackHolder()) = q_2(ctx, io.sentry.hints.j_2()).apply {
            h = cb; fontInfo = FontInfo(code, Uri.fromFile(f)); run(14, this)
        }
        val ok = load(0, font)
        assertEquals(font.length().toInt(), ok.h!!.loaded!!.list.capacity)
        assertNull(ok.h!!.failure)
        assertEquals(1, ok.finishedLoads)
        for ((code, f, msg) in listOf(Triple(1, font, "(1)"), Triple(0, File("/dev/null"), "Unable to open"))) {
            val l = load(code, f)
            assertTrue(l.h!!.failure!!.message!!.contains(msg))
            assertNull(l.h!!.loaded)
            assertEquals(1, l.finishedLoads)
        }
        assertEquals(0, load(0, font, null).finishedLoads)
    }

    @Test
    fun oldFilesPurgedExecutorAndWatchdog() {
        val dir = Files.createTempDirectory("rt").toFile()
        L1_2.f = 600_000
        val old = File(dir, "o").apply { writeText(""); setLastModified(299_999) }
        val edge = File(dir, "e").apply { writeText(""); setLastModified(300_000) }
        run(24, dir)
        run(24, File(dir, "none"))
        assertFalse(old.exists())
        assertTrue(edge.exists())
        var n = 0
        val ex = object : ScheduledThreadPoolExecutor(1) {
            override fun schedule(c: Runnable, d: Long, u: TimeUnit): ScheduledFuture<*> = super.schedule(c, d, u).also { n++ }
        }
        run(25, io.sentry.e2_2(ex, Runnable {}))
        assertEquals(40, n)
        assertTrue(ex.queue.isEmpty())
        ex.shutdownNow()
        run(25, io.sentry.e2_2(ex, Runnable {}))
        val w = a_2().apply { h = -1; i.set(true) }
        RunnableTask(w, object : timing.TimeSource {}).run()
        assertEquals(SystemClock.uptimeMillis(), w.h)
        assertFalse(w.i.get())
    }

    @Test
    fun otherTypesReachPayloadMethod() {
        fun <T : Any> c(type: Int, p: T, want: Any? = 1, got: (T) -> Any?) {
            run(type, p)
            assertEquals("type $type", want, got(p))
        }
        val dev = object : events.DeviceEventHandler {}
        val args = arrayOf<Any?>(1)
        val agg = FrameMetricsAggregator()
        c(2, DeferredTask()) { it.executions }
        c(4, "dark", "dark") { AppearanceModule.requested.last() }
        c(5, dev, dev) { DeviceEventManagerModule.handled.last() }
        c(6, WorkItem()) { it.processed }
        c(7, DevMenuModule()) { it.shown }
        c(8, DevSettingsModule()) { it.reloads }
        c(9, UIManagerModule()) { it.uiReads }
        c(10, DevLoadingModule()) { it.hides }
        c(11, object : CompatActivity() { var n = 0; override fun invalidateOptionsMenu() { n++ } }) { it.n }
        c(13, i_2()) { it.calls }
        c(16, c0_2()) { it.calls }
        c(17, c0_2()) { it.calls }
        c(18, d0_2(listOf(1, 2), 3), 2) { it.recycled }
        c(19, e()) { it.calls }
        c(20, e2_2()) { it.calls }
        c(21, u1()) { it.calls }
        c(22, args, args) { u1.argBatches.last() }
        c(23, y0_2()) { it.calls }
        c(27, FrameMetricsHolder(io.sentry.util.e(object : io.sentry.util.d_2 { override fun c() = agg }))) { agg.calls }
        c(28, io.sentry.android.core.g_2(), listOf(true)) { it.received }
        c(29, t_2(), listOf(null to true)) { it.received }
    }
}
