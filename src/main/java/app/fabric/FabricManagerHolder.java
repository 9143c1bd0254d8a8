/*
 * Carries a FabricUIManager as a MountListener so that RunnableTask type 0 can reach it.
 */
package app.fabric;

import com.facebook.react.fabric.FabricUIManager;

import mounting.MountListener;

public final class FabricManagerHolder implements MountListener {
    public final FabricUIManager fabricUIManager;

    public FabricManagerHolder(FabricUIManager fabricUIManager) {
        this.fabricUIManager = fabricUIManager;
    }
}
