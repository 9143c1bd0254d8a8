// Stand-in for React Native's mount item contract.
package com.facebook.react.fabric.mounting.mountitems

import mounting.MountingManager

interface MountItem {
    fun execute(mountingManager: MountingManager)
    fun getSurfaceId(): Int
}
