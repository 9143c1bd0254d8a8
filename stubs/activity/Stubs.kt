// Stand-in for the app framework's base activity (outside code): a plain Activity.
package activity

open class HostActivity : android.app.Activity()
