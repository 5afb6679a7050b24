/*
 * Footer row; only its class sets it apart from a HeaderItem title row.
 */
package app.settings;

public final class FooterItem extends HeaderItem {

    public FooterItem(String title) {
        super(title);
    }
}
