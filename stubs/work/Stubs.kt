// Stand-in for a library's queued work item (outside code): counts how often it is processed.
package work

class WorkItem {
    @Volatile
    var processed = 0
        private set

    fun process() {
        processed++
    }
}
