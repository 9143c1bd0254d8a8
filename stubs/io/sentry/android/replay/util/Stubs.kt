// Stand-in for the error reporter's replay executor helpers (outside code): only the members this project calls.
package io.sentry.android.replay.util

class g_2(val task: Runnable, val name: String) : Runnable {
    override fun run() {
        task.run()
    }
}
