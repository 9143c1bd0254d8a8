// Stand-in for the host's callback configuration (outside code): keeps the kind it is made with.
package config

class HostCallback(val kind: Int)
