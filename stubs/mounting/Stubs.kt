// Stand-in for React Native's Fabric mounting layer (outside code): only the members this project calls.
package mounting

import collection.SparseObjectArray
import java.util.concurrent.ConcurrentHashMap

interface MountListener

class ViewState {
    @JvmField
    var released = false
}

class MountingManager(@JvmField val jsResponderHandler: responder.JsResponderHandler)

/**
 * Only the surface id is passed in here; React Native's SurfaceMountingManager also takes its
 * context and collaborators when constructed.
 */
class SurfaceMountingManager(@JvmField val surfaceId: Int) {
    @JvmField
    var viewRecycler: com.facebook.react.uimanager.e0_2? = null
    @JvmField
    var stoppedTags: SparseObjectArray? = null
    @JvmField
    val tagToViewState: MutableMap<Int, ViewState> = ConcurrentHashMap()
    @JvmField
    var themedContext: Any? = null
    @JvmField
    var rootView: Any? = null
    @JvmField
    var viewManagerRegistry: Any? = null
    @JvmField
    var eventListener: Any? = null
    @JvmField
    val erroredTags: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    @JvmField
    val pendingDeletions = SparseObjectArray()

    companion object {
        @JvmStatic
        fun releaseViewState(state: ViewState) {
            state.released = true
        }
    }
}
