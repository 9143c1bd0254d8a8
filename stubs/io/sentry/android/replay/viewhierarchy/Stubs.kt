// Stand-in for the error reporter's replay view hierarchy node (outside code): only the members this project calls.
package io.sentry.android.replay.viewhierarchy

class h_2
