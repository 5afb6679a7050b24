/*
 * Holds a static one-element int array of ids named ATTRS.
 */
package app.resources;

public abstract class ResourceIds {
    public static final int[] ATTRS = {
            2130903427,
    };
}
