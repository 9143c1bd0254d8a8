// Stand-in for a renamed library item ordered by a Long (outside code): only the members this project calls.
package V1

class i_2(@JvmField val b: Long)
