// Stand-in for an analytics SDK uri check (outside code): only the members this project calls.
package r0

import android.net.Uri

interface a_2 {
    fun a(uri: Uri): Boolean
}
