/*
 * A frame callback that passes each frame time, in nanoseconds, to the
 * AnimationBackendChoreographer it was built with. The React context is handed to the superclass
 * at construction.
 */
package app.fabric;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.fabric.AnimationBackendChoreographer;

public final class FabricFrameCallback extends com.facebook.react.uimanager.d_2 {
    public final AnimationBackendChoreographer choreographer;

    public FabricFrameCallback(ReactApplicationContext reactContext, AnimationBackendChoreographer choreographer) {
        super(reactContext);
        this.choreographer = choreographer;
    }

    @Override
    public final void a(long frameTimeNanos) {
        this.choreographer.executeFrameCallback(frameTimeNanos);
    }
}
