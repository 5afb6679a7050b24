/*
 * Lists the five filter choices a browse can be narrowed by.
 */
package com.peldelin.aremote.appv1.remote;

public enum BrowseFilter {
    All,
    Album,
    Performer,
    Ensemble,
    Composer
}
