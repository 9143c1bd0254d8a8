/*
 * Checks four Fabric pieces under Robolectric: a commit point returns a recorded time or -1,
 * clearing the JS responder resets its tag and releases the blocking parent once,
 * GuardedUiRunnable kind 0 dispatches through the manager while kind 1 reports a view's id and
 * size, and a posted frame callback drives the animation backend.
 */
package app.fabric

import android.os.Looper
import android.view.Choreographer
import android.widget.FrameLayout
import com.facebook.react.bridge.*
import com.facebook.react.bridge.ReactMarkerConstants.*
import com.facebook.react.fabric.*
import com.facebook.react.uimanager.UIManagerModule
import mounting.MountingManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import responder.JsResponderHandler
import views.SizeReportingView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FabricPiecesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun commitPointTimes() {
        val commitPoint = FabricCommitPoint(3)
        commitPoint.mPoints[FABRIC_COMMIT_START] = TimePoint(12)
        assertEquals(12L, commitPoint.getPointTime(FABRIC_COMMIT_START))
        // A marker that was never recorded reads as -1 instead of throwing.
        assertEquals(-1L, commitPoint.getPointTime(FABRIC_COMMIT_END))
    }

    @Test
    fun clearResponderReleasesTheParentOnce() {
        val parent = object : FrameLayout(app) {
            val requests = ArrayList<Boolean>()

            override fun requestDisallowInterceptTouchEvent(disallow: Boolean) {
                requests += disallow
            }
        }
        val responder = JsResponderHandler()
        responder.responderTag = 7
        responder.blockingParent = parent
        // The second run finds no blocking parent, so the parent receives only one request, with
        // false.
        repeat(2) { ClearJsResponderMountItem().execute(MountingManager(responder)) }
        assertEquals(-1, responder.responderTag)
        assertNull(responder.blockingParent)
        assertEquals(listOf(false), parent.requests)
    }

    @Test
    fun guardedUiRunnableKinds() {
        val fabricUIManager = FabricUIManager(null)
        val reactContext = ReactContext(app)
        // Kind 0 runs exactly one dispatch on the Fabric manager's dispatcher.
        GuardedUiRunnable(fabricUIManager, reactContext, 0).run()
        assertEquals(1, fabricUIManager.dispatcher.dispatches)
        val uiManager = UIManagerModule()
        // Kind 1 finds UIManagerModule among the context's native modules, so it is added before
        // the run.
        reactContext.nativeModules += uiManager
        val view = SizeReportingView(reactContext)
        view.id = 5
        view.width = 30
        view.height = 40
        GuardedUiRunnable(view, reactContext, 1).run()
        // The report carries id, width and height in that order.
        assertEquals(listOf(listOf(5, 30, 40)), uiManager.nodeSizes)
    }

    @Test
    fun frameCallbackDrivesTheAnimationBackend() {
        val choreographer = AnimationBackendChoreographer()
        Choreographer.getInstance().postFrameCallback(FabricFrameCallback(ReactApplicationContext(app), choreographer))
        // Idling the main looper for 50 ms lets the choreographer fire the posted callback, which
        // passes exactly one frame to the backend.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(1, choreographer.frames.size)
    }
}
