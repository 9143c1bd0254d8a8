// Stand-in for React Native's device event handler (outside code): used only as a type.
package events

interface DeviceEventHandler
