// Stand-in for the error reporter's replay screenshot recorder (outside code): only the members this project calls.
package io.sentry.android.replay.screenshot

import android.view.View

class h_2 {
    val received = ArrayList<Pair<View, io.sentry.android.replay.viewhierarchy.h_2>>()

    fun d(root: View, out: io.sentry.android.replay.viewhierarchy.h_2) {
        received.add(root to out)
    }
}
