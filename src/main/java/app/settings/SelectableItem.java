/*
 * A name paired with a selected flag, the model behind string rows.
 */
package app.settings;

public final class SelectableItem {
    public String name;
    public boolean selected;
}
