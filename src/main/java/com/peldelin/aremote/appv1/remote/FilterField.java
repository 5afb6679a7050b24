/*
 * Lists the fields a filter can target, pairing each with the string key used in requests and
 * responses and a string resource id for its label. fromValue maps a key back to its constant
 * through a static map that is filled once, when the enum class loads, from all constants in
 * declaration order. Because every key is distinct, no entry overwrites another.
 */
package com.peldelin.aremote.appv1.remote;

import com.peldelin.aremote.R;

import java.util.HashMap;
import java.util.Map;

public enum FilterField {
	artist( "artistsNames", R.string.filter_artist ),
	grouping( "grouping", R.string.filter_grouping),
	albumTitle( "album.title", R.string.filter_albumTitle ),
	albumArtist( "album.albumArtistsNames", R.string.filter_albumArtist ),
	composer( "composer.name", R.string.filter_composer ),
	genre( "genre.name", R.string.filter_genre ),
	conductor( "conductor.name", R.string.filter_conductor ),
	ensemble( "ensemble.name", R.string.filter_ensemble ),
	soloist( "soloistsNames", R.string.filter_soloist ),
	period( "period", R.string.filter_period ),
	style( "style", R.string.filter_style ),
	instrument( "instrument", R.string.filter_instrument),
	trackRating( "rating", R.string.filter_trackRating ),
	albumRating( "album.rating", R.string.filter_albumRating ),
	fileType( "fileType", R.string.filter_fileType ),
	sampleRate( "sampleRate", R.string.filter_sampleRate ),
	bitDepth( "bitdepth", R.string.filter_bitDepth ),
	audioChannels( "audioChannels", R.string.filter_audioChannels ),
	addedDate( "added_date", R.string.filter_added_date ),
	year( "year", R.string.filter_year ),

	/**
	 * These three carry 0 instead of a label resource id, so getRessourceName returns 0 for them.
	 */
	discNumber("discNumber", 0),
	trackNumber("trackNumber", 0),
	locationRelPath("locationRelPath", 0);

	private static final Map<String, FilterField> lookup = new HashMap<>();

	static {
		// The static block runs after all constants are constructed, so values() already holds
		// every one of them here.
		for( FilterField s : FilterField.values() ) {
			lookup.put( s.getValue(), s );
		}
	}

	private String value;
	private int resName;

	FilterField( String value, int resName ) {
		this.value = value;
		this.resName = resName;
	}

	/**
	 * Matching is exact and case-sensitive: "album.title" yields albumTitle, while "Album.title",
	 * an unknown key or null yields null.
	 */
	public static FilterField fromValue( String value ) {
		return lookup.get( value );
	}

	public int getRessourceName() {
		return resName;
	}

	public String getValue() {
		return this.value;
	}
}
