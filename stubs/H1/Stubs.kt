// Stand-in for React Native's inset state update runnable (outside code): only the members this project calls.
package H1

class g_2(
    @JvmField val a: J2.a_2,
    @JvmField val b: z.Insets,
    @JvmField val c: com.facebook.react.uimanager.M_2,
    @JvmField val d: Int,
) : Runnable {
    @JvmField
    var runs: Int = 0

    override fun run() {
        runs++
    }
}
