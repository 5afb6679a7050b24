/*
 * Holds one shared, settable o_2 reference, reached through the static INSTANCE.
 */
package app.emoji;

import androidx.emoji2.text.o_2;

public final class EmojiHolder {
    public static final EmojiHolder INSTANCE;

    public o_2 metadata;
    static {
        INSTANCE = new EmojiHolder();
    }
}
