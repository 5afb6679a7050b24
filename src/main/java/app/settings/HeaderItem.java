/*
 * Immutable title row for a list section; FooterItem reuses it.
 */
package app.settings;

public class HeaderItem {

    public final String title;

    public HeaderItem(String title) {
        this.title = title;
    }
}
