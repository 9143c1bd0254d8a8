// Stand-in for the error reporter's gesture tracking (outside code): only the members this project calls.
package io.sentry.android.core.internal.gestures

class g_2
