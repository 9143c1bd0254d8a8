// Stand-in for AndroidX lifecycle's process owner and registry (outside code): only the members this project calls.
package androidx.lifecycle

enum class k_2 { ON_PAUSE, ON_STOP }

class s_2 {
    @JvmField val events = ArrayList<k_2>()

    fun d(event: k_2) {
        events.add(event)
    }
}

class ProcessLifecycleOwner {
    @JvmField var a = 0
    @JvmField var b = 0
    @JvmField var c = false
    @JvmField var d = false
    @JvmField val f = s_2()
}
