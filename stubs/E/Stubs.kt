// Stand-in for the error reporter's replay task runnable (outside code): only the members this project calls.
package E

class b_2(@JvmField val a: Int, @JvmField val b: Any?) : Runnable {
    @JvmField
    var runs: Int = 0

    override fun run() {
        runs++
        (b as? io.sentry.android.replay.capture.a_2)?.invoke()
    }
}
