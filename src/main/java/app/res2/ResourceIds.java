/*
 * Holds a one-element array of resource identifiers as a shared static constant.
 */
package app.res2;

public abstract class ResourceIds {
    public static final int[] resourceIds = {2130904107};
}
