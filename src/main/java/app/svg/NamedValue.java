package app.svg;

/**
 * A name-value pair.
 */
public final class NamedValue {

	/**
	 * Both fields are mutable and start as null and 0.
	 */
	public String name;
	public int value;

}
