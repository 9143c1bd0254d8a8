/*
 * A mount item that clears JS responder state on the MountingManager it is executed against. It
 * resets the responder tag to -1, and if a parent view had been blocked from intercepting touches,
 * it lets that parent intercept again. The blocking parent is then set to null, so running the
 * item a second time does nothing more.
 */
package app.fabric;

import android.view.ViewParent;

import com.facebook.react.fabric.mounting.mountitems.MountItem;

import mounting.MountingManager;
import responder.JsResponderHandler;

public final class ClearJsResponderMountItem implements MountItem {
    @Override
    public void execute(MountingManager mountingManager) {
        JsResponderHandler responderHandler = mountingManager.jsResponderHandler;
        responderHandler.responderTag = -1;
        ViewParent viewParent = responderHandler.blockingParent;
        if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(false);
        }
        responderHandler.blockingParent = null;
    }

    @Override
    public int getSurfaceId() {
        return -1;
    }

    @Override
    public String toString() {
        return "CLEAR_JS_RESPONDER";
    }
}
