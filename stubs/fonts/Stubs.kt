// Stand-in for the font provider's fetch result (outside code).
package fonts

import android.net.Uri

class FontInfo(@JvmField val resultCode: Int, @JvmField val uri: Uri)
