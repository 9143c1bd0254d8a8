// Stand-in for a renamed library holder of a reader (outside code): only the members this project calls.
package e4

class q_2(@JvmField val b: java.io.Reader)
