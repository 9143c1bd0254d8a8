// Stand-in for AndroidX activity internals (outside code): only the members this project calls.
package androidx.activity

class g_2(@JvmField var b: Runnable?)

class i_2 {
    @JvmField var calls = 0

    companion object {
        @JvmStatic
        fun a(self: i_2) {
            self.calls++
        }
    }
}
