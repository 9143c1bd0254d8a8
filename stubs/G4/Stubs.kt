// Stand-in for the error reporter's feedback-on-shake runnable (outside code): only the members this project calls.
package G4

class l_2(@JvmField val a: Any?, @JvmField val b: Int, @JvmField val c: Any?) : Runnable {
    @JvmField
    var runs: Int = 0

    override fun run() {
        runs++
        ran.add(this)
    }

    companion object {
        @JvmField val ran = ArrayList<l_2>()
    }
}
