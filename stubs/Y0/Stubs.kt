// Stand-in for AndroidX's input content info wrapper (outside code): only the members this project calls.
package Y0

class o_2(@JvmField val a: Any?)
