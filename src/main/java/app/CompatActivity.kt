package app

import activity.HostActivity

/** Base of the app's activities. */
open class CompatActivity : HostActivity()
