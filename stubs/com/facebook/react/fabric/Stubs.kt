// Stand-in for React Native's Fabric renderer: the manager state and binding that the project's fabric pieces touch.
package com.facebook.react.fabric

/**
 * Holds no native object here, unlike React Native's; it only counts registrations.
 */
class ComponentFactory {
    @JvmField
    var registrations = 0
}

class AnimationBackendChoreographer {
    @JvmField
    val frames = ArrayList<Long>()

    fun executeFrameCallback(frameTimeNanos: Long) {
        frames.add(frameTimeNanos)
    }
}

class FabricUIManagerBinding {
    @JvmField
    val mounted = ArrayList<Int>()

    /**
     * Only records the id here; in React Native this hands the mount to the native renderer.
     */
    fun reportMount(surfaceId: Int) {
        mounted.add(surfaceId)
    }
}

class FabricUIManager(@JvmField var binding: FabricUIManagerBinding?) {
    @JvmField
    var mountNotificationScheduled = true
    @JvmField
    var mountedSurfaceIds: MutableList<Int> = ArrayList()
    @JvmField
    var destroyed = false
    @JvmField
    val dispatcher = Dispatcher()

    class Dispatcher {
        @JvmField
        var dispatches = 0

        fun e() {
            dispatches++
        }
    }

    companion object {
        @JvmStatic
        fun k(manager: FabricUIManager, scheduled: Boolean) {
            manager.mountNotificationScheduled = scheduled
        }

        @JvmStatic
        fun i(manager: FabricUIManager): MutableList<Int> = manager.mountedSurfaceIds

        @JvmStatic
        fun l(manager: FabricUIManager, ids: MutableList<Int>) {
            manager.mountedSurfaceIds = ids
        }

        @JvmStatic
        fun c(manager: FabricUIManager): FabricUIManagerBinding? = manager.binding

        @JvmStatic
        fun d(manager: FabricUIManager): Boolean = manager.destroyed

        @JvmStatic
        fun g(manager: FabricUIManager): Dispatcher = manager.dispatcher
    }
}
