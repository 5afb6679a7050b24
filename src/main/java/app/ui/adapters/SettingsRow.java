/*
 * Immutable settings row data. The constructor takes name, value, index and enabled flag, in that
 * order.
 */
package app.ui.adapters;

public final class SettingsRow
{

    public final int index;
    public final String name;
    public final boolean enabled;
    public final String value;

    public SettingsRow(String s, String s1, int i, boolean flag)
    {
        index = i;
        name = s;
        enabled = flag;
        value = s1;
    }
}
