// Stand-in for the error reporter's debug-meta loader (outside code): only the members this project calls.
package io.sentry.internal.debugmeta

class c_2
