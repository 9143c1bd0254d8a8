// Stand-in for the error reporter's hints (outside code): only the members this project calls.
package io.sentry.hints

class j_2
