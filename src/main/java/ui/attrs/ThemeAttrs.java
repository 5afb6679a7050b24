/*
 * Holds two fixed int arrays, created once when the class loads and exposed as public static
 * fields.
 */
package ui.attrs;

public abstract class ThemeAttrs
{
    public static final int[] layoutAttrs;
    public static final int[] drawerAttrs;

    static
    {
        layoutAttrs = new int[] { 2130903645, 2130904086 };
        drawerAttrs = new int[] { 16842931, 2130903657, 2130903658, 2130903659, 2130903708, 2130903718, 2130903719 };
    }
}
