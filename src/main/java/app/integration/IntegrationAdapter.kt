/*
 * Adapts one object to many single-method callback interfaces from Sentry, AppMetrica, React
 * Native and AndroidX. The constructor's payload is what each callback acts on, cast to whatever
 * that method needs, and kind picks the branch in methods that have several. Callbacks cover
 * Sentry scope updates, span finishing, scope-cache setup and event tagging, IME content commits,
 * window-inset reporting and AppMetrica hooks. A kind or payload that does not match the method
 * called fails with ClassCastException.
 */
package app.integration

import android.app.Activity
import android.app.usage.UsageStatsManager
import android.content.ClipData
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputConnection
import androidx.fragment.app.q_2
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.uimanager.L_2
import com.facebook.react.uimanager.M_2
import i.v_2
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.J5
import io.appmetrica.analytics.impl.d2_2
import io.appmetrica.analytics.impl.v2_2
import io.appmetrica.analytics.location.impl.u_2
import io.sentry.B1_2
import io.sentry.ILogger
import io.sentry.I_2
import io.sentry.L2_2
import io.sentry.S2_2
import io.sentry.T2_2
import io.sentry.V2_2
import io.sentry.W2_2
import io.sentry.Y2_2
import io.sentry.android.core.F_2
import io.sentry.android.core.FeedbackShakeIntegration
import io.sentry.android.core.SentryPerformanceProvider
import io.sentry.android.core.W_2
import io.sentry.android.core.l0_2
import io.sentry.b0_2
import io.sentry.b2_2
import io.sentry.cache.tape.j_2
import io.sentry.e2_2
import io.sentry.g3_2
import io.sentry.k2_2
import io.sentry.n0
import io.sentry.protocol.t_2
import io.sentry.w1_2
import io.sentry.y2_2
import java.io.File
import java.io.IOException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import z.k0_2

class IntegrationAdapter(val kind: Int, val payload: Any?) : D1.b_2, z.o_2, w0.f_2, FunctionWithThrowable<Any?, Any?>, ActivationBarrierCallback, Y2_2, B1_2, l0_2, io.sentry.util.d_2, y2_2, w1_2 {

    /**
     * The incoming event is not used; payload's L receives a new B3.h_2 built from fixed
     * arguments.
     */
    override fun a(event: B3.h_2) {
        (payload as b0_2).L(B3.h_2(0x0e, 0.toByte()))
    }

    /**
     * Kind 0x4 treats the input as a LocationManager; every other kind treats it as a
     * UsageStatsManager.
     */
    override fun apply_2(input: Any?): Any? {
        return when (kind) {
            0x4 -> {
                u_2.a(payload as u_2, input as LocationManager)
            }

            else -> {
                v2_2.c(payload as d2_2, input as UsageStatsManager)
            }
        }
    }

    override fun b() {
        val shakeIntegration = payload as FeedbackShakeIntegration

        val activity: Activity? = shakeIntegration.d?.get() as Activity?

        val showFeedbackAtShake: Boolean? = F_2.e.d

        // The runnable is posted only when the activity from d is still there, c is set, e is
        // false and F_2.e.d is not true; a null F_2.e.d counts as not true.
        if (activity != null && shakeIntegration.c != null && !shakeIntegration.e && showFeedbackAtShake != true) {
            activity.runOnUiThread(G4.l_2(shakeIntegration, 0x12, activity))
        }
    }

    override fun c(): Any? {
        return when (kind) {
            0xd -> {
                val self = payload as e2_2

                SentryPerformanceProvider.f

                self
            }

            0x11 -> {
                (payload as io.sentry.cache.c_2).a.getSerializer()
            }

            0x12 -> {
                val cacheStrategy = payload as io.sentry.cache.h_2
                val options: L2_2 = cacheStrategy.a

                // Kind 0x12 opens breadcrumbs.json inside the .scope-cache directory, passing
                // options.maxBreadcrumbs to the queue file.
                val file = io.sentry.cache.a_2.b(options, ".scope-cache")

                if (file == null) {
                    options.logger.o(k2_2.INFO, "Cache dir is not set, cannot store in scope cache")

                    // Without a cache directory, a new io.sentry.cache.tape.b_2 is returned after
                    // the log line and no file is touched.
                    io.sentry.cache.tape.b_2()
                } else {
                    val breadcrumbsFile = File(file, "breadcrumbs.json")

                    val tapeFile: j_2 = try {
                        val maxBreadcrumbs = options.maxBreadcrumbs
                        val randomAccessFile = j_2.C(breadcrumbsFile)

                        try {
                            j_2(breadcrumbsFile, randomAccessFile, maxBreadcrumbs)
                        } catch (error: Throwable) {
                            // Closing the RandomAccessFile before rethrowing keeps a failed open
                            // from leaking the handle.
                            randomAccessFile.close()
                            throw error
                        }
                    } catch (error: IOException) {
                        // retry once with a fresh file
                        try {
                            // A first IOException deletes the file and retries once; other
                            // throwables are not caught here and propagate.
                            breadcrumbsFile.delete()

                            val maxBreadcrumbs = options.maxBreadcrumbs
                            val randomAccessFile = j_2.C(breadcrumbsFile)

                            try {
                                j_2(breadcrumbsFile, randomAccessFile, maxBreadcrumbs)
                            } catch (retryError: Throwable) {
                                randomAccessFile.close()
                                throw retryError
                            }
                        } catch (retryError: IOException) {
                            options.logger.k(k2_2.ERROR, "Failed to create breadcrumbs queue", retryError)

                            // A second failure is logged, and c() itself returns an
                            // io.sentry.cache.tape.b_2, skipping the wrapping below.
                            return io.sentry.cache.tape.b_2()
                        }
                    }

                    io.sentry.cache.tape.e(tapeFile, q_2(0x17, cacheStrategy))
                }
            }

            else -> {
                // Every other kind passes a fixed class name and the payload logger to z0.c_2.g.
                z0.c_2.g("androidx.core.app.FrameMetricsAggregator", payload as ILogger)
            }
        }
    }

    override fun d(span: W2_2) {
        val params = payload as T2_2

        // q, when set, receives the span first, whatever branch follows.
        params.q?.b(span)

        val finishStatus: S2_2 = params.f
        val transactionOptions: g3_2 = params.r

        // With g set, the status path below is skipped; if f is also true, a single child with f
        // false and b null returns early and n() is not called.
        if (transactionOptions.g != null) {
            if (transactionOptions.f) {
                val iterator = params.c.listIterator()

                while (iterator.hasNext()) {
                    val child = iterator.next() as W2_2

                    if (!child.f && child.b == null) {
                        return
                    }
                }
            }

            params.n()

            return
        }

        // With g unset, s is called only when finishStatus.a is true.
        if (finishStatus.a) {
            params.s(finishStatus.b, null)
        }
    }

    override fun e(scope: b0_2) {
        when (kind) {
            0x8 -> {
                val hub = payload as n0

                scope.R(L2.b_2(hub, 0x4, scope))
            }

            // Stores the result of scope.clone(), not the scope object passed in.
            0xa -> {
                (payload as AtomicReference<Any?>).set(scope.clone())
            }

            0xb -> {
                val startTime: AtomicLong = (payload as W_2).a

                // The start time is recorded once: only while it is still 0 and the scope's
                // session has a non-null c().
                if (startTime.get() == 0L) {
                    val session: V2_2? = scope.y()

                    if (session != null && session.c() != null) {
                        startTime.set(session.c().time)
                    }
                }
            }

            0xc -> {
                val flag = payload as AtomicBoolean

                val session: V2_2? = scope.y()

                // Set to true when a session with a non-null c() is seen; nothing in this method
                // resets it.
                if (session != null && session.c() != null) {
                    flag.set(true)
                }
            }

            0xe -> {
                val listener = payload as io.sentry.android.core.internal.gestures.g_2

                scope.R(L2.b_2(listener, 0x9, scope))
            }

            0xf -> {
                val strategy: io.sentry.android.replay.capture.c_2 = payload as io.sentry.android.replay.capture.g_2

                scope.k(strategy.i())
            }

            else -> {
                val strategy: io.sentry.android.replay.capture.c_2 = payload as io.sentry.android.replay.capture.q_2

                scope.k(strategy.i())

                // Keeps the text after the last dot, so "a.b.MainActivity" becomes "MainActivity";
                // text without a dot stays whole and a null screen stays null.
                val screen = scope.Q()?.substringAfterLast('.')

                val captureStrategy: io.sentry.android.replay.capture.b_2 = strategy.l

                val old = captureStrategy.a.getAndSet(screen)

                // Work runs only when the stored screen changes; getAndSet makes the swap and the
                // comparison use the same old value.
                if (old != screen) {
                    val task = io.sentry.android.replay.capture.a_2(old, screen, captureStrategy.c, 0x3)

                    val owner: io.sentry.android.replay.capture.c_2 = captureStrategy.b
                    val options: L2_2 = owner.a

                    // When threadChecker.c() is true the task is submitted to the executor;
                    // otherwise it runs inline and any throwable is logged rather than rethrown.
                    if (options.threadChecker.c()) {
                        (owner.e.value as ScheduledExecutorService).submit(
                            io.sentry.android.replay.util.g_2(E.b_2(0x17, task), "CaptureStrategy.runInBackground")
                        )
                    } else {
                        try {
                            task.invoke()
                        } catch (error: Throwable) {
                            options.logger.k(k2_2.ERROR, "Failed to execute task CaptureStrategy.runInBackground", error)
                        }
                    }
                }
            }
        }
    }

    /**
     * The view argument is not used; insets go either to the state wrapper or, when there is none,
     * to a task run on the native modules queue thread, and k0_2.b is returned.
     */
    override fun f(view: View, contentPadding: k0_2): k0_2 {
        val owner = payload as J2.a_2

        // system bars and display cutout
        val insets = contentPadding.a.f(0x87)

        val stateWrapper: L_2? = owner.b

        if (stateWrapper != null) {
            stateWrapper.updateState(
                WritableNativeMap().apply {
                    // Each side passes through X3.i_2.F before being stored; a maps to left, b to
                    // top, c to right and d to bottom.
                    putDouble("left", X3.i_2.F(insets.a.toFloat()).toDouble())

                    putDouble("top", X3.i_2.F(insets.b.toFloat()).toDouble())

                    putDouble("bottom", X3.i_2.F(insets.d.toFloat()).toDouble())

                    putDouble("right", X3.i_2.F(insets.c.toFloat()).toDouble())
                }
            )
        } else {
            val reactContext: M_2 = owner.a

            reactContext.runOnNativeModulesQueueThread(H1.g_2(owner, insets, reactContext, 0x1))
        }

        return k0_2.b
    }

    /**
     * Tags events from the two React Native SDK names with origin and environment; other or
     * missing SDK names pass unchanged. The event then goes down a chain, where a non-null payload
     * must be another IntegrationAdapter and a null payload ends it.
     */
    fun processEvent(event: b2_2, hint: I_2): b2_2 {
        val next = payload as y2_2?

        val sdkVersion: t_2? = event.c

        sdkVersion?.let {
            when (it.a) {
                "sentry.java.android.react-native" -> {
                    event.b("event.origin", "android")

                    event.b("event.environment", "java")
                }

                "sentry.native.android.react-native" -> {
                    event.b("event.origin", "android")

                    event.b("event.environment", "native")
                }
            }
        }

        return if (next != null) (next as IntegrationAdapter).processEvent(event, hint) else event
    }

    /**
     * Turns an IME content commit into a content payload for the view held in payload.
     */
    fun commitContent(inputContentInfo: Y0.o_2, flags: Int, opts: Bundle?): Boolean {
        val view = payload as v_2

        var opts = opts

        val sdkVersion = Build.VERSION.SDK_INT

        // On API 25 and up with the read-permission flag set, permission is requested first. If that
        // fails, false is returned and nothing is inserted.
        if (sdkVersion >= Build.VERSION_CODES.N_MR1 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0x0) {
            try {
                (inputContentInfo.a as D.h_2).f()
            } catch (error: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed",
                    error
                )

                return false
            }

            val parcelable = (inputContentInfo.a as D.h_2).m() as Parcelable?

            opts = if (opts == null) Bundle() else Bundle(opts)

            opts.putParcelable(
                "androidx.core.view.extra.INPUT_CONTENT_INFO",
                parcelable
            )
        }

        val content = inputContentInfo.a as D.h_2

        // The clip pairs the content's description with one item built from content.d().
        val data = ClipData(
            content.description,
            ClipData.Item(content.d())
        )

        // API 31 and up builds via m0.b_2; older releases fill z.d_2 fields directly. Both use
        // the input-method source.
        val builder: z.c_2 = when {
            sdkVersion >= Build.VERSION_CODES.S -> {
                m0.b_2(data, ContentInfo.SOURCE_INPUT_METHOD)
            }

            else -> {
                z.d_2(0x0).also {
                    it.b = data

                    it.c = ContentInfo.SOURCE_INPUT_METHOD
                }
            }
        }

        builder.b(content.h())

        builder.setExtras(opts)

        // Returns true only when z.L_2.g returns null.
        return z.L_2.g(view, builder.build()) == null
    }

    override fun onWaitFinished() {
        // Forwards the payload to the static J5.a.
        J5.a(payload as J5)
    }

    /**
     * The source argument is dropped; only kind and payload are kept.
     */
    constructor(source: Any?, kind: Int, payload: Any?) : this(kind, payload)

    /**
     * The r0.a_2 passed in tests the payload Uri, and its answer is returned as is.
     */
    override fun apply(httpRequestExecutionContext: Any?): Boolean {
        val uri = payload as Uri

        val key = httpRequestExecutionContext as r0.a_2

        return key.a(uri)
    }
}
