/*
 * Track list sort choices, each pairing a numeric code with a label resource. The chosen constant
 * is expanded into an ordered list of SortCriteria. byCode maps a stored code back to its constant
 * once the class initialises. getSortCriteria builds a fresh list on every call, so a caller may
 * change the list it gets without affecting other callers.
 */
package app.sort;

import com.peldelin.aremote.R;
import com.peldelin.aremote.appv1.remote.FilterField;
import com.peldelin.aremote.appv1.remote.model.SortCriteria;

import java.util.ArrayList;
import java.util.HashMap;

public enum TrackSortOption {

	Album				(0x00, R.string.TracksListSortOptions_Album),
	Artist_Album		(0x01, R.string.TracksListSortOptions_Artist_Album),
	Genre_Album			(0x02, R.string.TracksListSortOptions_Genre_Album),
	Genre_Composer_Album(0x03, R.string.TracksListSortOptions_Genre_Composer_Album),
	Genre_Artist_Album	(0x04, R.string.TracksListSortOptions_Genre_Artist_Album),
	DateAdded			(0x05, R.string.TracksListSortOptions_DateAdded),
	Artist_Year_Album	(0x06, R.string.TracksListSortOptions_Artist_Year_Album);

	final public int code;
	final public int labelResId;

	private TrackSortOption(int code, int labelResId)
	{
		this.code 		= code;
		this.labelResId	= labelResId;
	}

	/**
	 * Filled by the static block below. A code with no constant, such as 0x07, gets null from get.
	 * A repeated code would keep only the later constant.
	 */
	static final public HashMap<Integer, TrackSortOption> byCode = new HashMap<Integer, TrackSortOption>();
	static
	{
		for (TrackSortOption to : TrackSortOption.values())
			byCode.put(to.code, to);
	}

	/**
	 * Primary keys come first. Every list then ends with discNumber, trackNumber and
	 * locationRelPath, so tracks of one album stay in disc and track order and the relative path
	 * settles any remaining ties. Every criterion is built with true.
	 */
	public final ArrayList<SortCriteria> getSortCriteria()
	{
		final ArrayList<SortCriteria> sortOptions = new ArrayList<SortCriteria>();

		// Each of the seven constants has a case, so the list is never empty today. A constant
		// added without a case would return an empty list.
		switch (this)
		{
			case Genre_Artist_Album:
			{
				sortOptions.add(new SortCriteria(FilterField.genre, true));
				sortOptions.add(new SortCriteria(FilterField.albumArtist, true));
				sortOptions.add(new SortCriteria(FilterField.albumTitle, true));
				sortOptions.add(new SortCriteria(FilterField.discNumber, true));
				sortOptions.add(new SortCriteria(FilterField.trackNumber, true));
				sortOptions.add(new SortCriteria(FilterField.locationRelPath, true));
			}
			break;

			case Genre_Composer_Album:
			{
				sortOptions.add(new SortCriteria(FilterField.genre, true));
				sortOptions.add(new SortCriteria(FilterField.composer, true));
				sortOptions.add(new SortCriteria(FilterField.albumTitle, true));
				sortOptions.add(new SortCriteria(FilterField.discNumber, true));
				sortOptions.add(new SortCriteria(FilterField.trackNumber, true));
				sortOptions.add(new SortCriteria(FilterField.locationRelPath, true));
			}
			break;

			case Artist_Year_Album:
			{
				// Keyed by artist rather than the albumArtist used by Artist_Album, then by year,
				// so one artist's albums fall in year order.
				sortOptions.add(new SortCriteria(FilterField.artist, true));
				sortOptions.add(new SortCriteria(FilterField.year, true));
				sortOptions.add(new SortCriteria(FilterField.albumTitle, true));
				sortOptions.add(new SortCriteria(FilterField.discNumber, true));
				sortOptions.add(new SortCriteria(FilterField.trackNumber, true));
				sortOptions.add(new SortCriteria(FilterField.locationRelPath, true));
			}
			break;

			case DateAdded:
			{
				// Example: two tracks with the same addedDate are compared next on albumTitle,
				// then albumArtist, then disc and track number.
				sortOptions.add(new SortCriteria(FilterField.addedDate, true));
				sortOptions.add(new SortCriteria(FilterField.albumTitle, true));
				sortOptions.add(new SortCriteria(FilterField.albumArtist, true));
				sortOptions.add(new SortCriteria(FilterField.discNumber, true));
				sortOptions.add(new SortCriteria(FilterField.trackNumber, true));
				sortOptions.add(new SortCriteria(FilterField.locationRelPath, true));
			}
			break;

			case Genre_Album:
			{
				// Same list as Album with genre placed in front.
				sortOptions.add(new SortCriteria(FilterField.genre, true));
				sortOptions.add(new SortCriteria(FilterField.albumTitle, true));
				sortOptions.add(new SortCriteria(FilterField.albumArtist, true));
				sortOptions.add(new SortCriteria(FilterField.discNumber, true));
				sortOptions.add(new SortCriteria(FilterField.trackNumber, true));
				sortOptions.add(new SortCriteria(FilterField.locationRelPath, true));
			}
			break;

			case Artist_Album:
			{
				sortOptions.add(new SortCriteria(FilterField.albumArtist, true));
				sortOptions.add(new SortCriteria(FilterField.albumTitle, true));
				sortOptions.add(new SortCriteria(FilterField.discNumber, true));
				sortOptions.add(new SortCriteria(FilterField.trackNumber, true));
				sortOptions.add(new SortCriteria(FilterField.locationRelPath, true));
			}
			break;

			case Album:
			{
				sortOptions.add(new SortCriteria(FilterField.albumTitle, true));
				sortOptions.add(new SortCriteria(FilterField.albumArtist, true));
				sortOptions.add(new SortCriteria(FilterField.discNumber, true));
				sortOptions.add(new SortCriteria(FilterField.trackNumber, true));
				sortOptions.add(new SortCriteria(FilterField.locationRelPath, true));
			}
			break;
		}

		return sortOptions;
	}

}
