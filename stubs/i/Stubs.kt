// Stand-in for a renamed library input view (outside code): a plain view that receives content.
package i

import android.content.Context
import android.view.View

class v_2(context: Context) : View(context)
