/*
 * Runs one of two actions inside a GuardedRunnable, chosen by kind. Kind 0 treats the target as a
 * FabricUIManager and calls into it. Any other kind treats the target as a SizeReportingView and
 * sends its id, width and height to the UIManagerModule found through the view's context holder.
 */
package app.fabric;

import com.facebook.react.bridge.GuardedRunnable;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.fabric.FabricUIManager;
import com.facebook.react.uimanager.UIManagerModule;

import views.SizeReportingView;

public final class GuardedUiRunnable extends GuardedRunnable {
    public final int kind;
    public final Object target;

    public GuardedUiRunnable(Object target, ReactContext reactContext, int kind) {
        super(reactContext);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void runGuarded() {
        switch (this.kind) {
            case 0:
                FabricUIManager.g((FabricUIManager) this.target).e();
                return;
            default:
                SizeReportingView view = (SizeReportingView) this.target;
                UIManagerModule nativeModule = SizeReportingView.getContextHolder(view).reactContext.getNativeModule(UIManagerModule.class);
                // When the context has no UIManagerModule registered, the size update is skipped
                // without error.
                if (nativeModule != null) {
                    nativeModule.updateNodeSize(view.getId(), view.width, view.height);
                    return;
                }
                return;
        }
    }
}
