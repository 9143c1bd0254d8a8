// Stand-in for an error reporter callback interface (outside code): only the members this project calls.
package D1

interface b_2 {
    fun a(event: B3.h_2)
}
