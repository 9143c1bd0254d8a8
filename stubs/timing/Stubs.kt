// Stand-in for the error reporter's time source (outside code): used only as a type.
package timing

interface TimeSource
