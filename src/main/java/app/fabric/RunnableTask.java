/*
 * Packs many unrelated short jobs into one Runnable. The int type decides how run() casts the
 * payload and which job it performs: Fabric mount reporting, surface teardown, timer and lifecycle
 * updates, emoji font loading, and crash-reporting housekeeping. Two constructors set the type
 * themselves (3 for a timer registry, 26 for a watchdog). A payload of the wrong class for its
 * type makes run() throw a ClassCastException. Type 1 builds a type 18 instance of this class to
 * move a recycling task onto the UI thread, and type 14 calls the private fetchEmojiFont.
 */
package app.fabric;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.os.Trace;

import androidx.core.app.FrameMetricsAggregator;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.k_2;
import androidx.lifecycle.s_2;

import app.CompatActivity;

import callbacks.CallbackHolder;

import collection.SparseObjectArray;

import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.fabric.FabricUIManager;
import com.facebook.react.fabric.FabricUIManagerBinding;
import com.facebook.react.modules.appearance.AppearanceModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.JavaTimerManager;
import com.facebook.react.modules.debug.DevMenuModule;
import com.facebook.react.modules.debug.DevSettingsModule;
import com.facebook.react.modules.devloading.DevLoadingModule;
import com.facebook.react.uimanager.C_2;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.c0_2;
import com.facebook.react.uimanager.d0_2;
import com.facebook.react.uimanager.e0_2;

import emoji.EmojiMetadata;

import events.DeviceEventHandler;

import featureflags.FeatureFlags;

import fonts.FontInfo;

import io.appmetrica.analytics.impl.e2_2;
import io.appmetrica.analytics.impl.u1;
import io.appmetrica.analytics.impl.y0_2;
import io.sentry.L1_2;
import io.sentry.android.core.t_2;

import logging.Logger;

import metadata.MetadataList;

import metrics.FrameMetricsHolder;

import mounting.SurfaceMountingManager;
import mounting.ViewState;

import tasks.DeferredTask;

import timers.TimerManagerRegistry;

import timing.TimeSource;

import typeface.TypefaceFactory;

import util.StreamCloser;

import work.WorkItem;

import java.io.File;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/* Runs one of several small tasks, chosen by the type given at construction. */
public final class RunnableTask implements Runnable {
    /**
     * The object the chosen job works on; its actual class depends on type.
     */
    public final Object payload;
    /**
     * Selects the branch in run(). Values 0 to 28 each have their own case, and every other value
     * falls to the default branch.
     */
    public final int type;

    public RunnableTask(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * The int argument is not stored; the type is always 3, the timer-registry sweep.
     */
    public RunnableTask(TimerManagerRegistry registry, int ignored) {
        this.type = 3;
        this.payload = registry;
    }

    /**
     * The TimeSource argument is not stored; the type is always 26, which stamps the watchdog's
     * time and clears its flag.
     */
    public RunnableTask(io.sentry.android.core.a_2 watchdog, TimeSource timeSource) {
        this.type = 26;
        this.payload = watchdog;
    }

    /**
     * Loads the emoji font and reports the result to the loader's callback h, reading h only while
     * holding the lock object d. Success and any Throwable both end with a call to loader.b().
     */
    private final void fetchEmojiFont() {
        androidx.emoji2.text.q_2 loader = (androidx.emoji2.text.q_2) this.payload;
        synchronized (loader.d) {
            // With no callback registered there is nobody to notify, so the fetch is skipped and
            // b() is not called.
            if (loader.h == null) {
                return;
            }
        }
        try {
            FontInfo fontInfo = loader.c();
            int resultCode = fontInfo.resultCode;
            if (resultCode == 2) {
                synchronized (loader.d) {
                }
            }
            // Any non-zero result code becomes an exception, which the outer catch passes to
            // onFailed.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            EmojiMetadata metadata;
            try {
                // Trace sections are nested, and each catch closes its own section before
                // rethrowing. A failure at any depth therefore still closes every section that was
                // opened, and on success the two endSection calls balance the two beginSection
                // calls.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                io.sentry.hints.j_2 fontProvider = loader.c;
                Context context = loader.a;
                fontProvider.getClass();
                FontInfo[] families = {fontInfo};
                // The typeface is built from a one-element array holding the fetched font, with
                // style 0.
                Typeface typeface = TypefaceFactory.instance.createFromFontInfo(context, families, 0);
                MappedByteBuffer buffer = StreamCloser.mapFile(loader.a, fontInfo.uri);
                // A file that cannot be mapped, or a typeface that could not be built, counts as a
                // load failure.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new EmojiMetadata(typeface, MetadataList.fromBuffer(buffer));
                } catch (Throwable createError) {
                    Trace.endSection();
                    throw createError;
                }
                Trace.endSection();
            } catch (Throwable buildError) {
                Trace.endSection();
                throw buildError;
            }
            Trace.endSection();
            // h is read again under the lock rather than reused from the first check, so a
            // callback that was cleared during loading is not notified.
            synchronized (loader.d) {
                CallbackHolder callback = loader.h;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            // b() runs outside the lock, on both the success path and the failure path.
            loader.b();
            return;
        } catch (Throwable loadError) {
            synchronized (loader.d) {
                CallbackHolder callback = loader.h;
                if (callback != null) {
                    callback.onFailed(loadError);
                }
            }
            loader.b();
            return;
        }
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Takes the current list of surface ids and swaps in a fresh empty list. It then
                // reports each id to the binding. Nothing is reported when the binding is null or
                // the d() check is true, but the list is replaced either way.
                FabricUIManager fabricUIManager = ((FabricManagerHolder) this.payload).fabricUIManager;
                FabricUIManager.k(fabricUIManager, false);
                List<Integer> mountedSurfaceIds = FabricUIManager.i(fabricUIManager);
                // The old list is walked after it has been swapped out, so ids queued afterwards
                // go into the new list.
                FabricUIManager.l(fabricUIManager, new ArrayList());
                FabricUIManagerBinding binding = FabricUIManager.c(fabricUIManager);
                if (binding != null && !FabricUIManager.d(fabricUIManager)) {
                    Iterator<Integer> it = mountedSurfaceIds.iterator();
                    while (it.hasNext()) {
                        binding.reportMount(it.next().intValue());
                    }
                    return;
                }
                return;
            case 1:
                // Stops a surface. If recycling is enabled, pooled views go to a recycling task.
                // Next, every tag is recorded as stopped and each view state is released. Last,
                // references are dropped and the maps and the pending-deletion array are cleared.
                SurfaceMountingManager surfaceManager = (SurfaceMountingManager) this.payload;
                if (FeatureFlags.provider.enableViewRecycling()) {
                    e0_2 recyclingPool = surfaceManager.viewRecycler;
                    if (recyclingPool != null) {
                        int surfaceId = surfaceManager.surfaceId;
                        ArrayList pooledViews = new ArrayList();
                        // The pooled views are copied out while holding the pool's lock, so the
                        // recycling task works on a snapshot.
                        synchronized (recyclingPool) {
                            pooledViews.addAll(recyclingPool.a.values());
                        }
                        d0_2 recycleTask = new d0_2(pooledViews, surfaceId);
                        // The recycling task must run on the UI thread. From any other thread it
                        // is wrapped as type 18 and posted there.
                        if (UiThreadUtil.isOnUiThread()) {
                            recycleTask.invoke();
                        } else {
                            UiThreadUtil.runOnUiThread(new RunnableTask(18, recycleTask));
                        }
                    }
                }
                SparseObjectArray stoppedTags = new SparseObjectArray();
                surfaceManager.stoppedTags = stoppedTags;
                // Each tag is mapped to this manager in stoppedTags. That array is installed on
                // the manager before the loop, so it is already in place while view states are
                // released.
                for (Map.Entry<Integer, ViewState> entry : surfaceManager.tagToViewState.entrySet()) {
                    int tag = entry.getKey().intValue();
                    ViewState viewState = entry.getValue();
                    stoppedTags.put(tag, surfaceManager);
                    SurfaceMountingManager.releaseViewState(viewState);
                }
                surfaceManager.themedContext = null;
                surfaceManager.rootView = null;
                surfaceManager.viewManagerRegistry = null;
                surfaceManager.eventListener = null;
                surfaceManager.tagToViewState.clear();
                surfaceManager.erroredTags.clear();
                SparseObjectArray pendingDeletions = surfaceManager.pendingDeletions;
                int pendingCount = pendingDeletions.size;
                Object[] pendingValues = pendingDeletions.values;
                // Sets every used slot to null so the array holds no references, then resets size
                // and the garbage flag; the array's capacity stays unchanged.
                for (int i = 0; i < pendingCount; i++) {
                    pendingValues[i] = null;
                }
                pendingDeletions.size = 0;
                pendingDeletions.garbage = false;
                Logger.log("h", "Surface [" + surfaceManager.surfaceId + "] was stopped on SurfaceMountingManager.");
                return;
            case 2:
                ((DeferredTask) this.payload).execute();
                return;
            case 3:
                // Walks every registered JavaTimerManager. For each whose callback holder has no
                // entries, it clears flag i and then calls a() and b(). Because the set is
                // copy-on-write, registrations can change during the walk without a
                // ConcurrentModificationException.
                CopyOnWriteArraySet timerManagers = ((TimerManagerRegistry) this.payload).timerManagers;
                Iterator timerIterator = timerManagers.iterator();
                while (timerIterator.hasNext()) {
                    JavaTimerManager javaTimerManager = (JavaTimerManager) timerIterator.next();
                    javaTimerManager.getClass();
                    if (CallbackHolder.of(javaTimerManager.a).entries.isEmpty()) {
                        javaTimerManager.i.set(false);
                        javaTimerManager.a();
                        javaTimerManager.b();
                    }
                }
                return;
            case 4:
                AppearanceModule.a((String) this.payload);
                return;
            case 5:
                DeviceEventManagerModule.a((DeviceEventHandler) this.payload);
                return;
            case 6:
                ((WorkItem) this.payload).process();
                return;
            case 7:
                DevMenuModule.a((DevMenuModule) this.payload);
                return;
            case 8:
                DevSettingsModule.a((DevSettingsModule) this.payload);
                return;
            case 9:
                ((UIManagerModule) this.payload).getUIImplementation().getClass();
                return;
            case 10:
                DevLoadingModule.b((DevLoadingModule) this.payload);
                return;
            case 11:
                ((CompatActivity) this.payload).invalidateOptionsMenu();
                return;
            case 12:
                // Runs the pending runnable at most once, since b is cleared after it runs. If the
                // runnable throws, b keeps its value.
                androidx.activity.g_2 pendingHolder = (androidx.activity.g_2) this.payload;
                Runnable runnable = pendingHolder.b;
                if (runnable != null) {
                    runnable.run();
                    pendingHolder.b = null;
                    return;
                }
                return;
            case 13:
                androidx.activity.i_2.a((androidx.activity.i_2) this.payload);
                return;
            case 14:
                fetchEmojiFont();
                return;
            case 15:
                // When field b is zero, sets c and dispatches ON_PAUSE. Then, when a is zero and c
                // is set, dispatches ON_STOP and sets d. Since c may still be true from an earlier
                // run, ON_STOP can fire without a fresh ON_PAUSE.
                ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) this.payload;
                s_2 lifecycleRegistry = processLifecycleOwner.f;
                if (processLifecycleOwner.b == 0) {
                    processLifecycleOwner.c = true;
                    lifecycleRegistry.d(k_2.ON_PAUSE);
                }
                if (processLifecycleOwner.a == 0 && processLifecycleOwner.c) {
                    lifecycleRegistry.d(k_2.ON_STOP);
                    processLifecycleOwner.d = true;
                    return;
                }
                return;
            case 16:
                ((c0_2) this.payload).invoke();
                return;
            case 17:
                ((c0_2) this.payload).invoke();
                return;
            case 18:
                ((d0_2) this.payload).invoke();
                return;
            case 19:
                ((io.appmetrica.analytics.impl.e) this.payload).a();
                return;
            case 20:
                e2_2.a((e2_2) this.payload);
                return;
            case 21:
                ((u1) this.payload).e();
                return;
            case 22:
                u1.a((Object[]) this.payload);
                return;
            case 23:
                ((y0_2) this.payload).o();
                return;
            case 24:
                // listFiles returns null when the path cannot be listed as a directory, and then
                // nothing happens. Otherwise each file modified more than five minutes before
                // L1_2.f goes to C_2.p. For example, with L1_2.f at 600000 ms the cutoff is 300000
                // ms, so a file modified at 299999 qualifies and one at 300000 does not.
                File[] files = ((File) this.payload).listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (file.lastModified() < L1_2.f - TimeUnit.MINUTES.toMillis(5L)) {
                            C_2.p(file);
                        }
                    }
                }
                return;
            case 25:
                // Schedules the same task 40 times, each a year ahead, and cancels each one at
                // once. It then purges cancelled entries from the executor's queue. A
                // RejectedExecutionException, such as one from an executor that has been shut
                // down, ends the job quietly.
                io.sentry.e2_2 executorHolder = (io.sentry.e2_2) this.payload;
                ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = executorHolder.a;
                try {
                    for (int i = 0; i < 40; i++) {
                        scheduledThreadPoolExecutor.schedule(executorHolder.c, 365L, TimeUnit.DAYS).cancel(true);
                    }
                    scheduledThreadPoolExecutor.purge();
                    return;
                } catch (RejectedExecutionException unused) {
                    return;
                }
            case 26:
                // Stamps h with the current uptime in milliseconds and clears flag i.
                io.sentry.android.core.a_2 watchdog = (io.sentry.android.core.a_2) this.payload;
                watchdog.h = SystemClock.uptimeMillis();
                watchdog.i.set(false);
                return;
            case 27:
                ((FrameMetricsAggregator) ((io.sentry.util.e) ((FrameMetricsHolder) this.payload).aggregatorSupplier).a()).b();
                return;
            case 28:
                ((io.sentry.android.core.g_2) this.payload).h(true);
                return;
            // Any type outside 0 to 28, whether negative or 29 and up, lands here: the payload is
            // treated as a t_2 and called with a null first argument and true.
            default:
                ((t_2) this.payload).a(null, true);
                return;
        }
    }
}
