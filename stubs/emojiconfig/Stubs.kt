// Stand-in for emoji2's default config factory (outside code): a loader only when a font provider is installed.
package emojiconfig

import android.content.Context

object ConfigFactory {
    const val FONT_AUTHORITY = "com.google.android.gms.fonts"

    @Suppress("DEPRECATION")
    fun create(context: Context): FontProviderConfig? {
        context.packageManager.resolveContentProvider(FONT_AUTHORITY, 0) ?: return null
        return FontProviderConfig(androidx.emoji2.text.q_2(context, io.sentry.hints.j_2())).also { last = it }
    }

    @JvmField var last: FontProviderConfig? = null
}

class FontProviderConfig(val loader: Any)
