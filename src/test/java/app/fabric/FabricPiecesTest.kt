package app.fabric

import android.os.Looper
import android.view.Choreographer
import android.widget.FrameLayout
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactMarkerConstants.FABRIC_COMMIT_END
import com.facebook.react.bridge.ReactMarkerConstants.FABRIC_COMMIT_START
import com.facebook.react.fabric.AnimationBackendChoreographer
import com.facebook.react.fabric.FabricUIManager
import com.facebook.react.fabric.FabricUIManagerBinding
import com.facebook.react.uimanager.UIManagerModule
import mounting.MountingManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import responder.JsResponderHandler
import views.SizeReportingView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FabricPiecesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun commitPointTimes() {
        val p = FabricCommitPoint(3)
        p.mPoints[FABRIC_COMMIT_START] = TimePoint(12)
        assertEquals(listOf(12L, -1L), listOf(p.getPointTime(FABRIC_COMMIT_START), p.getPointTime(FABRIC_COMMIT_END)))
    }

    @Test
    fun clearResponderReleasesParentOnce() {
        val parent = object : FrameLayout(app) {
            val got = ArrayList<Boolean>()
            override fun requestDisallowInterceptTouchEvent(d: Boolean) { got += d }
        }
        val h = JsResponderHandler().apply { responderTag = 7; blockingParent = parent }
        repeat(2) { ClearJsResponderMountItem().execute(MountingManager(h)) }
        assertEquals(-1, h.responderTag)
        assertNull(h.blockingParent)
        assertEquals(listOf(false), parent.got)
    }

    @Test
    fun guardedUiRunnableKinds() {
        val fm = FabricUIManager(null)
        val ctx = ReactContext(app)
        GuardedUiRunnable(fm, ctx, 0).run()
        assertEquals(1, fm.dispatcher.dispatches)
        val ui = UIManagerModule().also { ctx.nativeModules += it }
        val v = SizeReportingView(ctx).apply { id = 5; width = 30; height = 40 }
        GuardedUiRunnable(v, ctx, 1).run()
        assertEquals(listOf(listOf(5, 30, 40)), ui.nodeSizes)
        GuardedUiRunnable(SizeReportingView(ReactContext(app)), ctx, 1).run()
        assertEquals(1, ui.nodeSizes.size)
    }

    @Test
    fun frameCallbackAndHolder() {
        val ch = AnimationBackendChoreographer()
        Choreographer.getInstance().postFrameCallback(FabricFrameCallback(ReactApplicationContext(app), ch))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(1, ch.frames.size)
        val b = FabricUIManagerBinding()
        RunnableTask(0, FabricManagerHolder(FabricUIManager(b).apply { mountedSurfaceIds = mutableListOf(4) })).run()
        assertEquals(listOf(4), b.mounted)
    }
}
