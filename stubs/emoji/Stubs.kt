// Stand-in for emoji2's metadata repository (outside code): the loaded typeface and its metadata list.
package emoji

import android.graphics.Typeface

class EmojiMetadata(val typeface: Typeface, val list: metadata.MetadataList)
