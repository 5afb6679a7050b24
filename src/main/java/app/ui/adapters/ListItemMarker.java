/*
 * An empty marker interface that declares no members.
 */
package app.ui.adapters;

public interface ListItemMarker {}
