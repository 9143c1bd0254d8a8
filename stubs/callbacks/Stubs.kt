// Stand-in for the callback holder used by the emoji loader and the timer module (outside code).
package callbacks

import emoji.EmojiMetadata

class CallbackHolder(@JvmField val entries: MutableCollection<Any?> = ArrayList()) {
    @Volatile
    var loaded: EmojiMetadata? = null
        private set

    @Volatile
    var failure: Throwable? = null
        private set

    fun onLoaded(metadata: EmojiMetadata) {
        loaded = metadata
    }

    fun onFailed(t: Throwable) {
        failure = t
    }

    companion object {
        @JvmStatic
        fun of(entries: MutableCollection<Any?>) = CallbackHolder(entries)
    }
}
