/*
 * Holds two shared two-element int arrays whose elements can still be reassigned.
 */
package app.resids;

public abstract class ResourceIdSets {

    public static final int[] idsFirst = {2130903368, 2130903374};
    public static final int[] idsSecond = {2130903360, 2130904106};
}
