// Stand-in for AndroidX core's FrameMetricsAggregator (outside code): only the members this project calls.
package androidx.core.app

class FrameMetricsAggregator {
    @JvmField var calls = 0

    fun b() {
        calls++
    }
}
