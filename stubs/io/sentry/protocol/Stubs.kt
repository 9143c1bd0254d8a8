// Stand-in for the error reporter's protocol types (outside code): only the members this project calls.
package io.sentry.protocol

class v_2

class t_2(var a: String?)
