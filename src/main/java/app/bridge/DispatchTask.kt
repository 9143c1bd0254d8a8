/*
 * Wraps a deferred action as a Runnable made of three untyped slots plus an integer kind. At run
 * time the kind decides how the slots are cast and which call they feed. Callers must put objects
 * of exactly the types a kind expects into target, argument and extra, or run fails with
 * ClassCastException. Some kinds hand off to bridge modules or library calls. Others signal a lock
 * condition, flush a cache entry, start emoji font loading, store a trace file, or capture a
 * screenshot into a shared array and then count down a latch.
 */
package app.bridge

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.emoji2.text.j_2
import androidx.emoji2.text.l_2
import androidx.emoji2.text.q_2
import cacheentry.CachedEntry
import cachekey.CacheKey
import cachestore.CacheWriter
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.modules.dialog.DialogModule
import dialogs.DialogHelper
import emojiconfig.ConfigFactory
import emojiload.EmojiLoadTask
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.AppMetricaLibraryAdapterConfig
import io.appmetrica.analytics.idsync.impl.D_2
import io.appmetrica.analytics.idsync.impl.n_2
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import io.appmetrica.analytics.impl.L0_2
import io.appmetrica.analytics.impl.b0_2
import io.appmetrica.analytics.impl.u1
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.sentry.X2
import io.sentry.a3_2
import io.sentry.protocol.v_2
import io.sentry.z1_2
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import net.dordevio.cashback.BackupFileModule
import net.dordevio.cashback.WalletCardsModule
import tasks.TaskSupport

// Runs one of several deferred actions, picked by kind.
class DispatchTask(private val target: Any?, private val argument: Any?, private val extra: Any?, private val kind: Int) : Runnable {

    override fun run() {
        // Kinds 0 to 11 are matched explicitly and no range check is made, so any other value,
        // such as 12 or -1, reaches the else branch and casts target to an array of byte arrays.
        when (kind) {
            0 -> BackupFileModule.runImportResult(this.target as BackupFileModule, this.argument as Uri, this.extra as Promise)
            1 -> WalletCardsModule.removeCardAsync(this.target as WalletCardsModule, this.argument as String, this.extra as Promise)
            2 -> {
                // The flag is checked and set while holding the lock, so however often this runs
                // the condition is signalled at most once. A waiter must hold the same lock to
                // read the flag consistently.
                val lock = this.target as ReentrantLock
                lock.lock()
                try {
                    val signalled = this.argument as Ref.BooleanRef
                    if (!signalled.element) {
                        signalled.element = true
                        (this.extra as Condition).signal()
                    }
                } finally {
                    // Unlocking in finally keeps the lock from staying held if a cast of argument
                    // or extra throws.
                    lock.unlock()
                }
            }
            3 -> {
                val writer = this.target as CacheWriter
                val key = this.argument as CacheKey
                val entry = this.extra as CachedEntry
                // The pending map is read before the write, so the removal in finally still has it
                // even when write throws.
                val pending = writer.pending
                try {
                    writer.write(key, entry)
                } finally {
                    // The two-argument remove drops the key only while it still maps to this
                    // entry, so a different entry queued for the same key meanwhile is kept. The
                    // entry is closed whether or not the write succeeded.
                    pending.remove(key, entry)
                    entry.close()
                }
                return
            }
            // Kinds 4, 5, 7 and 8 pass their three slots, cast, straight into one static call.
            // Kinds 9 and 10 call a method on target with the other two slots.
            4 -> DialogModule.a(this.target as DialogHelper, this.argument as Bundle, this.extra as Callback)
            5 -> n_2.a(this.target as D_2, this.argument as n_2, this.extra as RequestConfig)
            6 -> {
                val loadTask = this.target as EmojiLoadTask
                val loadResult = this.argument as TaskSupport
                val executor = this.extra as ThreadPoolExecutor
                try {
                    // A missing font provider config throws here. The catch below reports it to
                    // the load result and shuts the executor down.
                    val provider = ConfigFactory.create(loadTask.context) ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = provider.loader as q_2
                    // The executor is assigned while holding the monitor of loader.d.
                    synchronized(loader.d) {
                        loader.f = executor
                    }
                    (provider.loader as j_2).a(l_2(loadResult, executor))
                } catch (error: Throwable) {
                    // Every failure on this path, a bad cast included, goes to the load result.
                    // The executor, never handed to the loader, is then shut down.
                    loadResult.fail(error)
                    executor.shutdown()
                }
                return
            }
            7 -> L0_2.a(this.target as L0_2, this.argument as PluginErrorDetails, this.extra as String)
            8 -> b0_2.a(this.target as b0_2, this.argument as Context, this.extra as AppMetricaLibraryAdapterConfig)
            9 -> {
                val worker = this.target as u1
                worker.b(this.argument as Context, this.extra as AppMetricaConfig)
            }
            10 -> {
                val recorder = this.target as io.sentry.android.replay.screenshot.h_2
                val root = this.argument as View
                val hierarchy = this.extra as io.sentry.android.replay.viewhierarchy.h_2
                recorder.d(root, hierarchy)
            }
            11 -> {
                val store = this.target as io.sentry.cache.h_2
                // The session is cast as nullable because a null argument is an expected case with
                // its own path below.
                val session = this.argument as X2?
                val source = this.extra as z1_2
                // With no session, a new one is built from the pair in source.s, named "default" and
                // marked "auto". Both paths write to "trace.json".
                if (session == null) {
                    val traceIds = source.s
                    // The pair's first and second elements are cast unchecked to the types the
                    // constructor takes.
                    val fresh = X2(traceIds.first as v_2, traceIds.second as a3_2, "default", null)
                    fresh.i = "auto"
                    store.q(fresh, "trace.json")
                    return
                }
                store.q(session, "trace.json")
                return
            }
            else -> {
                // The encoded capture goes into slots[0] before countDown, so a thread released by
                // the latch reads the stored value.
                val slots = this.target as Array<ByteArray?>
                val activity = this.argument as Activity
                val latch = this.extra as CountDownLatch
                val logger = io.sentry.react.h_2.r
                slots[0] = TaskSupport.encode(TaskSupport.capture(activity, io.sentry.android.core.internal.util.f_2.a, logger, io.sentry.react.h_2.s), logger)
                latch.countDown()
                return
            }
        }
    }
}
