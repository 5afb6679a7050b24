/*
 * Album sort choices, each pairing a numeric code with a string resource for its label. byCode
 * turns a stored code back into its constant.
 */
package app.sort;

import com.peldelin.aremote.R;

import java.util.HashMap;

public enum AlbumSortOption {

	Title_Artist			(0x00, R.string.AlbumsSortOptions_Title_Artist),
	Artist_Title			(0x01, R.string.AlbumsSortOptions_Artist_Title),
	Genre_Title_Artist		(0x02, R.string.AlbumsSortOptions_Genre_Title_Artist),
	Genre_Composer_Title	(0x03, R.string.AlbumsSortOptions_Genre_Composer_Title),
	Genre_Artist_Title		(0x04, R.string.AlbumsSortOptions_Genre_Artist_Title),
	DateAdded				(0x05, R.string.AlbumsSortOptions_DateAdded),
	Artist_Year_Title		(0x06, R.string.AlbumsSortOptions_Artist_Year_Title);

	final public int code;
	final public int labelResId;

	private AlbumSortOption(int code, int labelResId)
	{
		this.code 		= code;
		this.labelResId	= labelResId;
	}

	static final public HashMap<Integer, AlbumSortOption> byCode = new HashMap<Integer, AlbumSortOption>();
	/**
	 * Runs once at class initialisation. Codes 0x00 to 0x06 are distinct, so each constant gets
	 * one entry. An unlisted code gets null from get.
	 */
	static
	{
		for (AlbumSortOption to : AlbumSortOption.values())
			byCode.put(to.code, to);
	}

}
