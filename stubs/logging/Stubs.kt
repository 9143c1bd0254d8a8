// Stand-in for React Native's log helper (outside code): keeps what it is handed.
package logging

import java.util.concurrent.CopyOnWriteArrayList

object Logger {
    @JvmField
    val entries = CopyOnWriteArrayList<Pair<String, String>>()

    @JvmStatic
    fun log(tag: String, message: String) {
        entries.add(tag to message)
    }
}
