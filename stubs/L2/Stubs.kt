// Stand-in for an error reporter scope callback (outside code): only the members this project calls.
package L2

class b_2(@JvmField val a: Any?, @JvmField val b: Int, @JvmField val c: io.sentry.b0_2)
