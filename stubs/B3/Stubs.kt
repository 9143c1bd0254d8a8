// Stand-in for an error reporter event (outside code).
package B3

class h_2(@JvmField val a: Int, @JvmField val b: Byte)
