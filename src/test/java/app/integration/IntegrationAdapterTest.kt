package app.integration

import android.net.Uri
import android.view.*
import com.facebook.react.uimanager.*
import io.sentry.*
import io.sentry.android.core.F_2
import io.sentry.android.replay.capture.*
import java.util.concurrent.atomic.*
import org.junit.Assert.assertEquals as eq
import org.junit.Assert.assertTrue as ok
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class IntegrationAdapterTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val op = L2_2().apply { logger = io.sentry.react.h_2.r }
    private fun ad(k: Int, p: Any?) = IntegrationAdapter(k, p)

    @Test fun aApplyWaitAndB() {
        val sc = b0_2(); ad(0, sc).a(B3.h_2(1, 1)); eq("14 0", sc.breadcrumbs.joinToString { "${it.a} ${it.b}" })
        val us = ctx.getSystemService(android.app.usage.UsageStatsManager::class.java); Shadows.shadowOf(us).setCurrentAppStandbyBucket(40)
        eq(listOf(40, null), listOf(ad(0, io.appmetrica.analytics.impl.d2_2()).apply_2(us), ad(4, io.appmetrica.analytics.location.impl.u_2("g")).apply_2(ctx.getSystemService(android.location.LocationManager::class.java))))
        val j = io.appmetrica.analytics.impl.J5(); ad(0, j).onWaitFinished(); eq(1, j.calls)
        ok(ad(0, Uri.EMPTY).apply(object : r0.a_2 { override fun a(uri: Uri) = uri == Uri.EMPTY }))
        val a = Robolectric.buildActivity(android.app.Activity::class.java).setup().get(); val fs = io.sentry.android.core.FeedbackShakeIntegration()
        val s = { G4.l_2.ran.clear(); ad(0, fs).b(); G4.l_2.ran.singleOrNull()?.run { listOf(this.a, b, c) } }
        fs.c = 1; eq(null, s()); fs.d = java.lang.ref.WeakReference(a); eq(listOf(fs, 0x12, a), s())
        F_2.e.d = true; eq(null, s()); F_2.e.d = null
    }

    @Test fun cKinds() {
        val t = java.util.concurrent.ScheduledThreadPoolExecutor(1); op.serializer = "s"
        eq(listOf(t, "s", true), listOf((ad(0xd, e2_2(t) {}).c() as e2_2).a, ad(0x11, io.sentry.cache.c_2(op)).c(), ad(0, op.logger).c()))
        val cs = io.sentry.cache.h_2(op); val a = ad(0x12, cs); ok(a.c() is io.sentry.cache.tape.b_2 && io.sentry.react.h_2.logged.last().startsWith("INFO Cache dir is not set"))
        val d = kotlin.io.path.createTempDirectory().toFile(); op.cacheDirPath = "$d"
        val q = { (a.c() as io.sentry.cache.tape.e).queue.file.also { eq("$d/.scope-cache/breadcrumbs.json", "$it") } }
        q().run { delete(); mkdir() }; ok(q().isFile); d.deleteRecursively()
    }

    @Test fun d() {
        val sp = W2_2(); val got = ArrayList<W2_2>(); val fin = W2_2().apply { f = true }; val hasB = W2_2().apply { b = 1 }
        fun t(g: Any?, f: Boolean, a: Boolean, vararg k: W2_2) = T2_2(S2_2(a, "s"), g3_2().apply { this.g = g; this.f = f })
            .apply { q = T2_2.SpanCallback { got.add(it) }; c.addAll(k); ad(0, this).d(sp) }.run { "$finishCalls$statuses" }
        eq("0[s] 0[] 1[] 1[] 0[]", "${t(null, false, true)} ${t(null, true, false)} ${t(1, false, true, W2_2())} ${t(1, true, true, fin, hasB)} ${t(1, true, false, fin, W2_2())}")
        eq(List(5) { sp }, got)
    }

    @Test fun eKinds() {
        val sc = b0_2(); val hub = n0(); val gl = io.sentry.android.core.internal.gestures.g_2(); val e = { k: Int, p: Any -> ad(k, p).e(sc) }
        e(8, hub); e(0xe, gl); eq(listOf(listOf(hub, 4, sc), listOf(gl, 9, sc)), sc.callbacks.map { listOf(it.a, it.b, it.c) })
        val r = AtomicReference<Any?>(); e(0xa, r); ok(r.get() is b0_2 && r.get() !== sc)
        val w = io.sentry.android.core.W_2(); val fl = AtomicBoolean()
        listOf(null, V2_2(null), V2_2(java.util.Date(5)), V2_2(java.util.Date(9))).forEach { sc.session = it; e(0xb, w); e(0xc, fl); eq(it?.c() != null, fl.getAndSet(false)) }; eq(5L, w.a.get())
        val x = object : java.util.concurrent.ScheduledThreadPoolExecutor(1) { override fun submit(t: Runnable) = null.also { r.set(t) } }
        e(0xf, g_2(op, lazyOf(x)).apply { replayId = 1 })
        val q = q_2(op, lazyOf(x)).apply { replayId = 2; l = b_2(this, sc) }; sc.screen = "a.b.Home"; e(0, q)
        eq("null Home", (((r.getAndSet(null) as io.sentry.android.replay.util.g_2).task as E.b_2).b as a_2).run { "$from $to" })
        e(0, q); ok(r.get() == null && sc.replayIds == listOf(1, 2, 2))
    }

    @Test fun f() {
        val wi = z.k0_2(WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), android.graphics.Insets.of(1, 2, 3, 4)).build())
        val st = L_2(); val m = M_2(); val o = J2.a_2(m, st); eq(z.k0_2.b, ad(0, o).f(View(ctx), wi)); eq("{top=2.0, left=1.0, bottom=4.0, right=3.0}", "${st.state}")
        o.b = null; ok(m.queued.isEmpty() && ad(0, o).f(View(ctx), wi) == z.k0_2.b)
        (m.queued.single() as H1.g_2).run { ok(a === o && b.d == 4 && d == 1) }
    }

    @Test fun processEvent() {
        val t = { n: String, p: Any? -> b2_2().apply { c = io.sentry.protocol.t_2("sentry.$n.android.react-native") }.also { eq(it, ad(0, p).processEvent(it, I_2())) }.tags }
        eq("{event.origin=android, event.environment=java}[android, native]", "${t("java", ad(0, null))}${t("native", null).values}")
        ok(runCatching { ad(0, object : y2_2 {}).processEvent(b2_2(), I_2()) }.exceptionOrNull() is ClassCastException)
    }

    @Test fun commitContent() {
        val got = ArrayList<ContentInfo>(); val v = i.v_2(ctx).apply { setOnReceiveContentListener(arrayOf("image/*")) { _, c -> got.add(c); null } }
        val info = android.view.inputmethod.InputContentInfo(Uri.parse("content://a"), android.content.ClipDescription("d", arrayOf()), Uri.parse("http://h"))
        val b = android.os.Bundle().apply { putInt("k", 1) }; val c = { f: Int, o: android.os.Bundle?, p: Any -> ad(0, v).commitContent(Y0.o_2(p), f, o) }
        val d = D.h_2(info); ok(c(2, b, d) && c(1, b, d) && c(1, null, d) && b.size() == 1)
        eq("content://a 2 http://h 1 null, 1 $info, null $info", got[0].run { "${clip.getItemAt(0).uri} $source $linkUri " } + got.joinToString { "${it.extras?.get("k")} ${it.extras?.get("androidx.core.view.extra.INPUT_CONTENT_INFO")}" })
        // Below 31 the builder's fields are filled in directly; below 25 no permission is requested.
        got.clear(); val sdk = android.os.Build.VERSION.SDK_INT
        val set = { api: Int -> org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", api) }
        try { for (api in listOf(30, 24)) { set(api); ok(c(1, null, d)) } } finally { set(sdk) }
        eq("2 $info, 2 null", got.joinToString { "${it.source} ${it.extras?.get("androidx.core.view.extra.INPUT_CONTENT_INFO")}" })
    }
}
