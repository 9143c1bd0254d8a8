// Stand-in for emoji2's init task (outside code): the context the load runs for.
package emojiload

import android.content.Context

class EmojiLoadTask(val context: Context)
