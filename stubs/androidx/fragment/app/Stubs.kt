// Stand-in for an AndroidX fragment helper (outside code): only the constructor this project calls.
package androidx.fragment.app

class q_2(@JvmField val kind: Int, @JvmField val target: Any?)
