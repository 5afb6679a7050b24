/*
 * An immutable value for one sort choice: index, name, value and enabled flag, all fixed at
 * construction.
 */
package app.ui.adapters;

public final class SortOption {

	public final String name;
	public final String value;
	public final int index;
    public final boolean enabled;

    public SortOption(int _index, String _name, String _value, boolean _enabled) {
		index = _index;
		name = _name;
		value = _value;
        enabled = _enabled;
	}
}
