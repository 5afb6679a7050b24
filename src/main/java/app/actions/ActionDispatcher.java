package app.actions;

import app.reflect.BackendFactoryLookup;

/**
 * Kind 14 of BackendFactoryLookup as the v1 album screen builds it: the AlbumDetailFragment and
 * the album it shows, which the album track list's row clicks read (the fragment's host plays or
 * offers the track, the album gives the queue).
 */
public final class ActionDispatcher extends BackendFactoryLookup {

    public ActionDispatcher(Object target, Object payload, int kind) {
        super(target, payload, kind);
    }
}
