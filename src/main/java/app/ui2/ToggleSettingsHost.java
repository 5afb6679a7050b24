/*
 * Operations a toggle settings row exposes: checked state, enabled flag, selection, text,
 * visibility.
 */
package app.ui2;

public interface ToggleSettingsHost {
    Boolean getChecked();

    boolean isEnabled();

    void setSelected(boolean z);

    void setText(String str);

    void setVisible(boolean z);
}
