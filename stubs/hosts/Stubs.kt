// Stand-in for the host's holder of the single React host (outside code).
package hosts

object HostHolder {
    @JvmStatic
    @Volatile
    var reactHost: com.facebook.react.runtime.ReactHostImpl? = null
}
