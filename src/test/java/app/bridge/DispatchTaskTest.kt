package app.bridge

import cacheentry.CachedEntry
import emojiconfig.ConfigFactory as CF
import io.appmetrica.analytics.*
import io.appmetrica.analytics.idsync.impl.*
import io.appmetrica.analytics.impl.*
import java.util.concurrent.*
import java.util.concurrent.locks.*
import org.junit.Assert.assertEquals as eq
import org.junit.Assert.assertTrue as ok
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import tasks.TaskSupport

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private fun run(t: Any?, a: Any?, e: Any?, k: Int) = DispatchTask(t, a, e, k).run()
    private fun pool() = Executors.newFixedThreadPool(1) as ThreadPoolExecutor

    @Test fun kind2() {
        val l = ReentrantLock(); val f = kotlin.jvm.internal.Ref.BooleanRef(); var n = 0
        val c = object : Condition by l.newCondition() { override fun signal() { ok(l.isHeldByCurrentThread); n++ } }
        run(l, f, c, 2); run(l, f, c, 2); ok(f.element && n == 1 && !l.isLocked)
    }

    @Test fun kind3() {
        val w = cachestore.CacheWriter(); val k = cachekey.CacheKey(); val e = CachedEntry(); val o = CachedEntry()
        w.pending[k] = e; run(w, k, e, 3); eq(listOf(k to e), w.written); ok(e.closed && w.pending.isEmpty())
        w.pending[k] = o; w.failure = IllegalStateException(); ok(runCatching { run(w, k, o, 3) }.exceptionOrNull() == w.failure && o.closed && w.pending.isEmpty())
    }

    @Test fun kinds4To10() {
        val n = n_2(); val l = L0_2(); val b0 = b0_2(); val u = u1(); val r = io.sentry.android.replay.screenshot.h_2()
        fun c(k: Int, t: Any, a: Any, e: Any, got: () -> Any?) { run(t, a, e, k); eq(if (k == 4) a else if (k == 5) t to e else a to e, got()) }
        c(4, dialogs.DialogHelper(), android.os.Bundle(), com.facebook.react.bridge.Callback {}) { com.facebook.react.modules.dialog.DialogModule.shown.last() }
        c(5, D_2(), n, io.appmetrica.analytics.idsync.internal.model.RequestConfig()) { n.requests.single() }
        c(7, l, io.appmetrica.analytics.plugins.PluginErrorDetails(), "m") { l.reports.single() }
        c(8, b0, ctx, AppMetricaLibraryAdapterConfig()) { b0.activations.single() }
        c(9, u, ctx, AppMetricaConfig()) { u.activations.single() }
        c(10, r, android.view.View(ctx), io.sentry.android.replay.viewhierarchy.h_2()) { r.received.single() }
    }

    @Test fun kind6() {
        val s = TaskSupport(); val x = pool(); val t = emojiload.EmojiLoadTask(ctx); run(t, s, x, 6); ok(s.failure is RuntimeException && x.isShutdown)
        Shadows.shadowOf(ctx.packageManager).addOrUpdateProvider(android.content.pm.ProviderInfo().apply { authority = CF.FONT_AUTHORITY; packageName = ctx.packageName; name = "F" })
        val y = pool(); run(t, s, y, 6); val q = CF.last!!.loader as androidx.emoji2.text.q_2
        eq(listOf(y, s, false), listOf(q.f, q.loadCallback!!.support, y.isShutdown)); y.shutdown()
    }

    @Test fun kind11() {
        val st = io.sentry.cache.h_2(io.sentry.L2_2()); val v = io.sentry.protocol.v_2(); val a = io.sentry.a3_2(); val x = io.sentry.X2(v, a, "s", null)
        val z = io.sentry.z1_2(v to a); run(st, x, z, 11); run(st, null, z, 11)
        val f = st.stored[1].first; eq(listOf(x to "trace.json", f to "trace.json"), st.stored); eq(listOf(v, a, "default", "auto"), listOf(f.trace, f.sampling, f.name, f.i))
    }

    @Test fun kind12() {
        val s = arrayOfNulls<ByteArray>(1); val l = object : CountDownLatch(1) { override fun countDown() { ok(s[0] != null); super.countDown() } }
        run(s, Robolectric.buildActivity(android.app.Activity::class.java).setup().get(), l, 12); eq("0 PNG", "${l.count} ${String(s[0]!!, 1, 3)}")
    }
}
