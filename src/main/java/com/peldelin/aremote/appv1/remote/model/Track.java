/*
 * Represents one track as the remote reports it, parsed by Gson from many keys, several with
 * spaces or alternates. On first request it derives an Album and an Artist from its flat fields
 * and caches them. It builds media-session metadata from those, picks cover addresses by size,
 * chooses a quality icon, and resolves its streaming service name and icon, using the track id's
 * scheme when no service is given.
 */
package com.peldelin.aremote.appv1.remote.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import app.connect.DeviceSession;
import app.connect.Preferences;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.RemoteSync;

import app.image.BitmapUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import theme.ThemeUtils;

public class Track {

	public static final String METADATA_KEY_TRACK_INFO = "com.peldelin.aremote.remote.METADATA_KEY_TRACK_INFO";

	@SerializedName("AlbumArtwork")
	String albumArtwork;

	@SerializedName("AlbumID")
	String albumID;

	@SerializedName("AlbumPictureURI")
	String albumPictureURI;

	@SerializedName("AlbumTitle")
	String albumTitle;

	@SerializedName("Artist")
	String artistName;

	@SerializedName("Artists")
	List<Artist> artists;

	@SerializedName("Bitdepth")
	int bitdepth;

	/**
	 * Gson matches these keys literally, spaces included, so the JSON must use exactly Channel
	 * Map, DAC Bitdepth and the like.
	 */
	@SerializedName("Channel Map")
	long channelsMap;
	@SerializedName("Channels")
	int channels;
	@SerializedName("Composer")
	String composer;

	@SerializedName("DAC Bitdepth")
	int dacBitdepth;
	@SerializedName("DAC Channel Map")
	long dacChannelMap;
	@SerializedName("DAC Channels")
	int dacChannels;
	@SerializedName("DAC Sample Rate")
	int dacSampleRate;
	@SerializedName("DAC Stream Format")
	String dacStreamFormat;

	@SerializedName("DAC MQA Status")
	int dacMqaStatus;

	@SerializedName("DiscNumber")
	int discNumber;
	@SerializedName("Duration")
	int duration;

	@SerializedName("File Type")
	String fileType;

	@SerializedName("Grouping")
	String grouping;

	@SerializedName("ID")
	String id;

	/**
	 * Read from IndexInPlayQueue or Index. When neither is present, the initial -1 remains,
	 * because Gson can run the class's no-argument constructor.
	 */
	@SerializedName(value = "IndexInPlayQueue", alternate = { "Index" })
	int index = -1;

	@SerializedName("HiRes")
	boolean isHiRes;

	/**
	 * Either MQA or MQA Authenticity fills this; getQualityIcon treats any value above 0 as MQA.
	 */
	@SerializedName(value = "MQA", alternate = { "MQA Authenticity" })
	int mqa;
	@SerializedName("NextAlbumID")
	String nextAlbumID;

	@SerializedName("NextAlbumPictureURI")
	String nextAlbumPictureURI;

	@SerializedName("PrevAlbumID")
	String prevAlbumID;

	@SerializedName("PrevAlbumPictureURI")
	String prevAlbumPictureURI;
	@SerializedName("Sample Rate")
	int sampleRate;

	@SerializedName("StreamingService")
	String streamingService;

	@SerializedName("Title")
	String title;

	@SerializedName("TrackNumber")
	int trackNumber;

	@SerializedName("TrackRating")
	float trackRating;

	@SerializedName("Favorite")
	boolean favorite;

	/**
	 * Boxed so that an absent gain stays null rather than 0.0.
	 */
	@SerializedName("ReplayGain")
	Double replayGain;

	@SerializedName("Streamable")
	boolean isStreamable;

	/**
	 * Built from the flat album fields by getAlbum on first call, then reused.
	 */
	private Album m_album;

	/**
	 * Built by getArtist on first call from artistName alone, then reused.
	 */
	private Artist m_artist;
	private MediaMetadataCompat m_metadata;

	/**
	 * Never returns null, since a missing album is built and cached on first call.
	 */
	public Album getAlbum() {
		if (m_album != null) {
			return m_album;
		}

		internal_computeAlbum();
		return m_album;
	}

	public Artist getArtist() {
		if (m_artist != null) {
			return m_artist;
		}

		internal_computeArtist();
		return m_artist;
	}

	/**
	 * Builds a new metadata object on every call. Duration is multiplied by 1000 for the
	 * millisecond field, so 245 becomes 245000. Artist, subtitle, bitmap and album title come from
	 * the derived Album and Artist, and the bitmap and title are skipped when null.
	 */
	public MediaMetadataCompat getMetadata() {
		MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
		metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, getId());
		metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, getTitle());
		metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, getDuration() * 1000);

		metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
				getAlbum().getCoverUri(400));

		if (getAlbum() != null) {
			metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
					getArtist().getName());
			metadataBuilder.putString(
					MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
					getArtist().getName());
			if (getAlbum().getImage() != null) {
				metadataBuilder.putBitmap(
						MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
						getAlbum().getImage());
			}
			if (getAlbum().getTitle() != null) {
				metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM,
						getAlbum().getTitle());
			}
		}
		return metadataBuilder.build();
	}

	/**
	 * Covers up to size 120, and pictures held in the local database, use the stored picture URI;
	 * larger ones use the next album id. Size 100 takes the picture URI, while size 300 with a
	 * non-local URI takes the album id.
	 */
	public String getNextCoverUri(int size) {
		if (size <= 120 || RemoteSync.isLocalDbUrl(getNextAlbumPictureURI())) {
			return DeviceSession.sizedUrl(size, getNextAlbumPictureURI());
		}
		return DeviceSession.sizedUrl(size, getNextAlbumID());
	}

	/**
	 * Same test as for the next cover, and likewise the small or local case returns the picture URI
	 * sized.
	 */
	public String getPreviousCoverUri(int size) {
		if (size <= 120 || RemoteSync.isLocalDbUrl(getPrevAlbumPictureURI())) {
			return DeviceSession.sizedUrl(size, getPrevAlbumPictureURI());
		}
		return DeviceSession.sizedUrl(size, getPrevAlbumID());
	}

	/**
	 * MQA is checked before HiRes, so a track with both gets the themed MQA icon; 0 means no icon.
	 */
	public int getQualityIcon(Context context) {		if (getMqa() > 0) {			return ThemeUtils.resolveResourceId(context, R.attr.ic_mqa_small);		}		if (getIsHiRes()) {			return R.drawable.ic_hireslogo;		}		return 0;	}

	public boolean isFavorite() {
		return favorite;
	}

	public boolean isStreamable() {
		return isStreamable;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	/**
	 * Copies the flat album fields into a new Album and decodes albumArtwork from base64 into its
	 * image only when present. It then sets the album's artistName and calls its
	 * internal_computeArtist.
	 */
	private void internal_computeAlbum() {
		m_album = new Album();
		m_album.title = this.albumTitle;
		m_album.id = this.albumID;
		m_album.pictureURI = this.albumPictureURI;

		if (this.getAlbumArtwork() != null) {
			Bitmap bm = BitmapUtils.decodeBase64(this.getAlbumArtwork());
			m_album.setImage(bm);
		}
		m_album.artistName = this.artistName;
		m_album.internal_computeArtist();
	}

	/**
	 * The artist carries only a name; its other fields stay at their defaults.
	 */
	private void internal_computeArtist() {
		m_artist = new Artist();
		m_artist.name = this.artistName;
	}

	/**
	 * When the key was absent, fills streamingService from the id's URI scheme and stores it, so
	 * later calls skip parsing; an id of svc:track/42 gives svc. An id without a scheme, or one
	 * that fails to parse, leaves the field null, and parsing is tried again next call.
	 */
	public String getStreamingService() {
		if (streamingService == null && getId() != null) {
			// if no streaming service specified, interpret the scheme of the
			// track id as the streaming service name
			try {
				URI trackURI = new URI(getId());
				this.streamingService = trackURI.getScheme();
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		return streamingService;
	}

	/**
	 * Looks the service up by name in the given RemoteSync's services map and returns its icon for
	 * the stored KEY_LIGHT_THEME preference, which defaults to dark. A null fragment, missing map
	 * or unknown service gives null.
	 */
	public Bitmap getStreamingServiceIcon(RemoteSync fragment) {
		if (fragment == null) {
			return null;
		}
		String serviceName = this.getStreamingService();
		StreamingService service = null;
		if (fragment.services != null) {
			service = (StreamingService) fragment.services.get(serviceName);
		}
		if (service != null) {
			boolean lightTheme = Preferences.instance.prefs.getBoolean(
                    "KEY_LIGHT_THEME", false);
			return service.getServiceIcon(lightTheme);
		} else {
			return null;
		}
	}

	private String getAlbumArtwork() {
		return albumArtwork;
	}

	public String getAlbumID() {
		return albumID;
	}

	public String getAlbumPictureURI() {
		return albumPictureURI;
	}

	public String getAlbumTitle() {
		return albumTitle;
	}
    public String getArtistName() {
        return artistName;
    }
	public List<Artist> getArtists() {
		return artists;
	}
	public int getBitdepth() {
		return bitdepth;
	}
	public int getChannels() {
		return channels;
	}
	public long getChannelsMap() {
		return channelsMap;
	}
	public String getComposer() {
		return composer;
	}

	public int getDacBitdepth() {
		return dacBitdepth;
	}

	public long getDacChannelMap() {
		return dacChannelMap;
	}

	public int getDacChannels() {
		return dacChannels;
	}

	public int getDacMqaStatus() {
		return dacMqaStatus;
	}

	public int getDacSampleRate() {
		return dacSampleRate;
	}

	public String getDacStreamFormat() {
		return dacStreamFormat;
	}

	public int getDiscNumber() {
		return discNumber;
	}
	public int getDuration() {
		return duration;
	}
	public String getFileType() {
		return fileType;
	}
	public String getGrouping() {
		return grouping;
	}

	public String getId() {
		return id;
	}

	public int getIndex() {
		return index;
	}
	public boolean getIsHiRes() {
		return isHiRes;
	}
	public int getMqa() {
		return mqa;
	}
	public String getNextAlbumID() {
		return nextAlbumID;
	}
	public String getNextAlbumPictureURI() {
		return nextAlbumPictureURI;
	}
	public String getPrevAlbumID() {
		return prevAlbumID;
	}
	public String getPrevAlbumPictureURI() {
		return prevAlbumPictureURI;
	}
	public Double getReplayGain() {
		return replayGain;
	}
	public int getSampleRate() {
		return sampleRate;
	}
	public String getTitle() {
		return title;
	}
	public int getTrackNumber() {
		return trackNumber;
	}
	public float getTrackRating() {
		return trackRating;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setMetadata(MediaMetadataCompat m_metadata) {
		this.m_metadata = m_metadata;
	}
}
