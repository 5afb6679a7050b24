/*
 * Key built from text, kind and index for equality and hashing. A negative kind on either side
 * acts as a wildcard that matches any kind.
 */
package app.text;

import android.text.TextUtils;
import androidx.core.util.ObjectsCompat;

public class TextKey {

	public final String text;
	public final int index;
	public final int kind;

	public TextKey(String text, int kind, int index)
	{
		this.text	= text;
		this.kind	= kind;
		this.index	= index;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj)
			return true;

		if (!(obj instanceof TextKey))
			return false;

		final TextKey o = (TextKey) obj;
		final String t1 = text;
		final String t2 = o.text;
		final int i1 = index;
		final int i2 = o.index;
		final int k1 = kind;
		final int k2 = o.kind;

		// A negative kind on either side is ignored in the comparison
		if (k1 < 0 || k2 < 0)
			return TextUtils.equals(t1, t2) && (i1 == i2);

		return TextUtils.equals(t1, t2) && (k1 == k2) && (i1 == i2);
	}

	@Override
	public final int hashCode()
	{
		// kind is left out of the hash so that keys equal through a negative kind still hash
		// alike, e.g. ("a", -1, 2) and ("a", 5, 2).
		return ObjectsCompat.hash(text, index);
	}

}
