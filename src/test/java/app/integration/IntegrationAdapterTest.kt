/*
 * Covers IntegrationAdapter, whose constructor takes a kind and a payload and whose callback
 * methods each forward to that payload. The tests check breadcrumb, barrier and standby-bucket
 * callbacks, shake feedback, suppliers including a breadcrumbs queue file, when a transaction
 * finishes given its children, listener registration on a scope, replay screen changes, insets
 * written into state, event tagging through a nested adapter, and content commits with and without
 * read permission.
 */
package app.integration

import android.app.Activity
import android.app.usage.UsageStatsManager
import android.content.ClipDescription
import android.graphics.Insets
import android.location.LocationManager
import android.net.Uri
import android.os.*
import android.view.*
import android.view.inputmethod.InputContentInfo
import com.facebook.react.uimanager.*
import io.appmetrica.analytics.impl.J5
import io.appmetrica.analytics.impl.d2_2
import io.appmetrica.analytics.location.impl.u_2
import io.sentry.*
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.replay.capture.*
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class IntegrationAdapterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val options = L2_2().apply { logger = io.sentry.react.h_2.r }

    @Test
    fun callbacksHandOnToTheirPayload() {
        val scope = b0_2()
        IntegrationAdapter(0, scope).a(B3.h_2(1, 1))
        // The value 0x0e is read back from the single breadcrumb the callback added.
        assertEquals(0x0e, scope.breadcrumbs.single().a)
        val barrier = J5()
        IntegrationAdapter(0, barrier).onWaitFinished()
        assertEquals(1, barrier.calls)
        val predicate = object : r0.a_2 {
            override fun a(uri: Uri) = uri == Uri.EMPTY
        }
        assertTrue(IntegrationAdapter(0, Uri.EMPTY).apply(predicate))
        val usageStats = context.getSystemService(UsageStatsManager::class.java)
        Shadows.shadowOf(usageStats).setCurrentAppStandbyBucket(40)
        // apply_2 returns the standby bucket set on the shadow, here 40.
        assertEquals(40, IntegrationAdapter(0, d2_2()).apply_2(usageStats))
        // Kind 4 with a gps payload returns null.
        assertNull(IntegrationAdapter(4, u_2("gps")).apply_2(context.getSystemService(LocationManager::class.java)))
    }

    @Test
    fun shakeShowsFeedbackOnTheActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val integration = FeedbackShakeIntegration()
        integration.c = Any()
        integration.d = WeakReference(activity)
        IntegrationAdapter(0, integration).b()
        // The shake callback shows the feedback on the activity held by the weak reference.
        assertSame(activity, G4.l_2.ran.last().c)
    }

    @Test
    fun suppliersByKindAndABreadcrumbsQueueOnAFreshFile() {
        // c on a logger payload yields true, while kind 0x12 with a cache payload yields a queue
        // object.
        assertEquals(true, IntegrationAdapter(0, options.logger).c())
        val queueSupplier = IntegrationAdapter(0x12, io.sentry.cache.h_2(options))
        assertTrue(queueSupplier.c() is io.sentry.cache.tape.b_2)
        val cacheDir = kotlin.io.path.createTempDirectory().toFile()
        options.cacheDirPath = cacheDir.path
        val breadcrumbs = File(cacheDir, ".scope-cache/breadcrumbs.json")
        // mkdirs leaves a directory at breadcrumbs.json, yet after the supplier runs that path is
        // a file backing the queue.
        breadcrumbs.mkdirs()
        assertEquals(breadcrumbs, (queueSupplier.c() as io.sentry.cache.tape.e).queue.file)
        assertTrue(breadcrumbs.isFile)
        cacheDir.deleteRecursively()
    }

    /**
     * Builds a transaction from an idle timeout, a wait-for-children flag, a finish-on-span-end
     * flag and child spans, then reports one span finished through d.
     */
    private fun finishSpan(idleTimeout: Any?, waitForChildren: Boolean, finishOnSpanEnd: Boolean, vararg children: W2_2): T2_2 {
        val transactionOptions = g3_2()
        transactionOptions.g = idleTimeout
        transactionOptions.f = waitForChildren
        val transaction = T2_2(S2_2(finishOnSpanEnd, "ok"), transactionOptions)
        transaction.c.addAll(children)
        IntegrationAdapter(0, transaction).d(W2_2())
        return transaction
    }

    @Test
    fun spanFinishWaitsForUnfinishedChildrenOnlyWhenAsked() {
        val finished = W2_2().apply { f = true }
        val withStatus = W2_2().apply { b = "cancelled" }
        // With no idle timeout the transaction finishes with status ok; with a timeout and no
        // waiting it finishes once with no status.
        assertEquals(listOf("ok"), finishSpan(null, false, true).statuses)
        val notWaiting = finishSpan(1, false, true, W2_2())
        assertEquals(1, notWaiting.finishCalls)
        assertTrue(notWaiting.statuses.isEmpty())
        // When waiting, it finishes only if every child is finished or has a status; one bare
        // child keeps it open.
        assertEquals(1, finishSpan(1, true, false, finished, withStatus).finishCalls)
        assertEquals(0, finishSpan(1, true, false, finished, W2_2()).finishCalls)
    }

    @Test
    fun scopeCallbacksRegisterListeners() {
        val scope = b0_2()
        val hub = n0()
        IntegrationAdapter(8, hub).e(scope)
        IntegrationAdapter(0xe, io.sentry.android.core.internal.gestures.g_2()).e(scope)
        assertSame(hub, scope.callbacks[0].a)
        // Kind 8 registers the hub under 4, and kind 0xe registers its payload under 9.
        assertEquals(listOf(4, 9), scope.callbacks.map { it.b })
    }

    @Test
    fun replayScreenChangeSchedulesOneTask() {
        val scope = b0_2()
        val executor = ScheduledThreadPoolExecutor(1)
        val strategy = q_2(options, lazyOf(executor))
        strategy.replayId = 2
        strategy.l = b_2(strategy, scope)
        scope.screen = "net.dordevio.cashback.Home"
        IntegrationAdapter(0, strategy).e(scope)
        IntegrationAdapter(0, strategy).e(scope)
        executor.shutdown()
        executor.awaitTermination(5, TimeUnit.SECONDS)
        // Two changes to the same screen schedule one task, both record replay id 2, and the
        // stored screen is the last segment of the name, Home.
        assertEquals(1L, executor.completedTaskCount)
        assertEquals(listOf(2, 2), scope.replayIds)
        assertEquals("Home", strategy.l.a.get())
    }

    @Test
    fun insetsUpdateTheState() {
        val insets = z.k0_2(WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(1, 2, 3, 4)).build())
        val stateWrapper = L_2()
        val owner = J2.a_2(M_2(), stateWrapper)
        assertSame(z.k0_2.b, IntegrationAdapter(0, owner).f(View(context), insets))
        // The insets 1, 2, 3 and 4 are written to state as doubles keyed left, top, right and
        // bottom.
        assertEquals(mapOf("left" to 1.0, "top" to 2.0, "right" to 3.0, "bottom" to 4.0), stateWrapper.state)
    }

    @Test
    fun eventsTaggedBySdkNameThroughTheChain() {
        val javaEvent = b2_2().apply { c = io.sentry.protocol.t_2("sentry.java.android.react-native") }
        // The outer adapter returns the same event and, for this SDK name, tags its origin as
        // android and environment as java.
        assertSame(javaEvent, IntegrationAdapter(0, IntegrationAdapter(0, null)).processEvent(javaEvent, I_2()))
        assertEquals(mapOf("event.origin" to "android", "event.environment" to "java"), javaEvent.tags)
    }

    @Test
    fun commitContentAddsTheContentInfoWhenPermissionIsAsked() {
        val received = ArrayList<ContentInfo>()
        val view = i.v_2(context)
        view.setOnReceiveContentListener(arrayOf("image/*")) { _, content ->
            received.add(content)
            null
        }
        val info = InputContentInfo(Uri.parse("content://card"), ClipDescription("card", arrayOf()), null)
        val content = Y0.o_2(D.h_2(info))
        val adapter = IntegrationAdapter(0, view)
        val opts = Bundle()
        opts.putInt("kept", 1)
        // Flag 2 delivers the content without the content info extra; flag 1, the read-permission
        // flag, adds it, and the caller's options bundle is left unchanged.
        assertTrue(adapter.commitContent(content, 2, opts))
        assertTrue(adapter.commitContent(content, 1, opts))
        assertEquals(1, opts.size())
        assertEquals(listOf(1, 1), received.map { it.extras?.get("kept") })
        assertEquals(listOf(null, info), received.map { it.extras?.get("androidx.core.view.extra.INPUT_CONTENT_INFO") })
        // Below API 31 the builder's fields are filled in directly; below 25 no permission is asked.
        val sdk = Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 24)
        try {
            assertTrue(adapter.commitContent(content, 1, null))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // Every delivered content has source 2, and the API 24 run with null options carries no
        // extras.
        assertEquals(listOf(2, 2, 2), received.map { it.source })
        assertNull(received[2].extras)
    }
}
