// Stand-in for an analytics SDK predicate interface (outside code): only the members this project calls.
package w0

interface f_2 {
    fun apply(x: Any?): Boolean
}
