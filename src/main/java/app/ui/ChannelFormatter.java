package app.ui;

import android.content.Context;

/**
 * The speaker layout of a stream as the player screen shows it, from the player's channel map (one
 * bit a speaker; bit 3 is the low-frequency channel): "2.0" for stereo, "5.1" for front, centre,
 * back and LFE speakers. A map of 0 (not known) gives "".
 */
public final class ChannelFormatter {
    private static final long LFE_CHANNEL = 0x8L;

    private ChannelFormatter() {
    }

    public static String formatChannels(Context context, long channelMap) {
        if (channelMap == 0L) {
            return "";
        }
        int lfe = (channelMap & LFE_CHANNEL) != 0 ? 1 : 0;
        return Long.bitCount(channelMap & ~LFE_CHANNEL) + "." + lfe;
    }
}
