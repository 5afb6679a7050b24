package format;

import android.content.Context;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv2.managers.RemoteConnectionManager;
import com.peldelin.aremote.appv2.remote.model.AudioDevice;
import com.peldelin.aremote.appv2.remote.model.Track;
import com.peldelin.aremote.appv2.remote.websocket.model.AudioDevicesList;
import com.peldelin.aremote.appv2.remote.websocket.model.AudioVolume;
import com.peldelin.aremote.appv2.remote.websocket.model.NewPlayingTrack;

import java.util.Locale;

/**
 * The v2 player's texts for the playing track and the volume: the stream's sample rate, its bit
 * rate, the audio device it plays on and the volume in dB. (The player screens import it under this
 * name; app.image.ImageLoader is the one that loads images.) Each text is taken from the stopped
 * track when one is shown, else from the playing track.
 */
public final class ImageLoader {
    /** From this rate up, a 1-bit stream is DSD; its rate is shown as a multiple of 44.1 kHz. */
    private static final int DSD_MIN_RATE = 2822400;

    private ImageLoader() {
    }

    private static Track shownTrack(NewPlayingTrack playing) {
        if (playing == null) {
            return null;
        }
        return playing.getStoppedTrack() != null ? playing.getStoppedTrack() : playing.getTrack();
    }

    /**
     * "24/96 kHz", "16/44.1 kHz", "DSD 64", or for an MQA stream "MQA 352.8kHz" ("MQA Studio"
     * when the track says so); null when the rate is not known.
     */
    public static String getSampleRateLabel(Context context, NewPlayingTrack playing) {
        Track track = shownTrack(playing);
        Integer sampleRate = track != null ? track.getSampleRate() : null;
        if (sampleRate == null || sampleRate == 0) {
            return null;
        }
        Integer bitdepth = track.getBitdepth();
        int bits = bitdepth != null ? bitdepth : 0;
        if (sampleRate >= DSD_MIN_RATE && bits == 1) {
            return String.format(Locale.US, "DSD %d", sampleRate / 44100);
        }
        Integer mqa = track.getMqa();
        if (mqa != null && mqa > 0) {
            String mqaLabel = context.getString(mqa == 2 ? R.string.channel_MQA_Studio : R.string.channel_MQA);
            return sampleRate % 1000 != 0
                    ? String.format(Locale.US, "%s %.1fkHz", mqaLabel, sampleRate / 1000.0)
                    : String.format(Locale.US, "%s %dkHz", mqaLabel, sampleRate / 1000);
        }
        // Rates that are not whole kHz keep one decimal: 44100 shows as 44.1.
        String rate = sampleRate % 1000 != 0
                ? String.format(Locale.US, "%.1f", sampleRate / 1000.0)
                : String.valueOf(sampleRate / 1000);
        return bits > 0 ? bits + "/" + rate + " kHz" : rate + " kHz";
    }

    /** getSampleRateLabel, under the name the full player calls. */
    public static String getSourceInfo(Context context, NewPlayingTrack playing) {
        return getSampleRateLabel(context, playing);
    }

    /** The stream's bit rate, "1411 kbps"; null when not known. */
    public static String getFormatLabel(NewPlayingTrack playing) {
        Track track = shownTrack(playing);
        Integer bitrate = track != null ? track.getBitrate() : null;
        if (bitrate == null || bitrate <= 0) {
            return null;
        }
        return bitrate + " kbps";
    }

    /** getFormatLabel, under the name the full player calls. */
    public static String getFormatInfo(NewPlayingTrack playing) {
        return getFormatLabel(playing);
    }

    /** The name of the audio device the player plays on; "" when none is known. */
    public static String getDacName(Context context, NewPlayingTrack playing) {
        RemoteConnectionManager manager = RemoteConnectionManager.instance;
        AudioDevicesList devices = manager != null ? manager.audioDevices : null;
        AudioDevice active = devices != null ? devices.getActive() : null;
        String name = active != null ? active.getName() : null;
        return name != null ? name : "";
    }

    /** getDacName, under the name the full player calls. */
    public static String getDacInfo(Context context, NewPlayingTrack playing) {
        return getDacName(context, playing);
    }

    /** The volume in dB with one decimal, "-12.5 dB". */
    public static String formatVolume(AudioVolume volume) {
        return String.format(Locale.US, "%.1f dB", volume.getDbValue());
    }

    /** formatVolume, under the name the full player calls. */
    public static String getVolumeText(AudioVolume volume) {
        return formatVolume(volume);
    }
}
