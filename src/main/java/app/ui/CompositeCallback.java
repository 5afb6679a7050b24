package app.ui;

import android.view.View;

import com.peldelin.aremote.appv1.remote.ResultCallback;
import com.peldelin.aremote.appv1.remote.model.Album;
import com.peldelin.aremote.appv1.remote.model.Artist;
import com.peldelin.aremote.appv1.remote.model.Track;

import analytics.crashlytics.PlayNextCallback;
import errors.ErrorType;
import dialogs.ErrorDialogs;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.ILoggerFactory;

/**
 * Role depends on construction. Kinds 0, 1 and others are favorite results, 5 writes a comma list,
 * and 6 is a logger factory. type, value and flag change meaning with the role.
 */
public final class CompositeCallback implements ResultCallback, j0.w_2, o5.g_2, ILoggerFactory {
    public final int kind;
    public final Object type;

    public boolean flag;
    public Object value;

    public CompositeCallback(final int stage) {
        this.kind = stage;
        // Only stage 6 gets the map and queue. Other stages get a plain Object that enqueue and
        // drain use as their lock, with value initially null.
        if (stage != 6) {
            this.type = new Object();
            return;
        }
        // Logger factory: logger map plus a shared event queue.
        this.flag = false;
        this.type = new HashMap<>();
        this.value = new LinkedBlockingQueue<>();
    }

    public CompositeCallback(final Object list, final Object publisher, boolean loaded, int owner) {
        this.kind = owner;
        this.value = list;
        this.type = publisher;
        // On success, kinds 0 and 1 store !flag as the favorite state, while other kinds store
        // flag itself.
        this.flag = loaded;
    }

    public CompositeCallback(final o5.h_2 manager, final StringBuilder prefs) {
        this.kind = 5;
        this.value = manager;
        this.type = prefs;
        // flag starts true so b() omits the separator before the first value; values 1, 2, 3 give
        // "1, 2, 3".
        this.flag = true;
    }

    public final void clear() {
        ((Map) this.type).clear();
        ((LinkedBlockingQueue) this.value).clear();
    }

    @Override
    public final boolean g(final View chip) {
        unnamed.StringUtils.consume(type);
        throw null;
    }

    @Override
    public final void b(final o5.f_2 builder, final int value) {
        boolean first = this.flag;
        final Object state = this.type;
        if (first) {
            this.flag = false;
        } else {
            ((StringBuilder) state).append(", ");
        }

        ((StringBuilder) state).append(value);
    }

    @Override
    public final void onResult(ErrorType code, Object result) {
        // Every kind is handled identically here; notifyFavorite branches on kind.
        switch (kind) {
            case 0: {
                Void v = (Void) result;
                notifyFavorite(code);
                break;
            }
            case 1: {
                Void v = (Void) result;
                notifyFavorite(code);
                break;
            }

            default: {
                Void v = (Void) result;
                notifyFavorite(code);
                break;
            }
        }
    }

    @Override
    public final synchronized q9.a_2 e(String name) {
        s9.c_2 logger = (s9.c_2) ((Map) type).get(name);
        if (logger == null) {
            logger = new s9.c_2(name, (LinkedBlockingQueue) this.value, this.flag);
            ((Map) type).put(name, logger);
        }
        return logger;
    }

    public final void enqueue(y3.l_2 event) {
        // The queue is created lazily on first enqueue.
        synchronized (this.type) {
            if (((Queue) this.value) == null) {
                this.value = new ArrayDeque<>();
            }
            ((Queue) this.value).add(event);
        }
    }

    /**
     * flag marks a drain in progress, so a nested or concurrent drain returns at once. It is
     * cleared only when the queue is found empty. If delivery throws, it stays set and later
     * drains return without delivering.
     */
    public final void drain(y3.f_2 listener) {
        synchronized (this.type) {
            if (((Queue) this.value) == null || this.flag) {
                return;
            } else {
                this.flag = true;
            }
        }

        while (true) {
            y3.l_2 event;
            synchronized (this.type) {
                event = (y3.l_2) ((Queue) this.value).poll();
                if (event == null) {
                    this.flag = false;
                    return;
               }
            }
            // Delivery runs outside the lock, so other threads can enqueue while the listener
            // runs.
            event.a(listener);
        }
    }

    public final void notifyFavorite(final ErrorType code) {
        final ErrorType successGuard = ErrorType.Success;
        final Object state = this.type;
        switch (kind) {
            case 0: {
                // The album case shows the result before checking p0(); the other cases act only
                // when p0() is true.
                ErrorDialogs.showResult(((AlbumDetailFragment) value).u(), code);
                if (code == successGuard) {
                    ((Album) state).setFavorite(!flag);
                }
                if (((AlbumDetailFragment) value).p0()) {
                    ((AlbumDetailFragment) value).adapter.t();
                }
                break;
            }

            case 1: {
                if (((ArtistDetailFragment) ((PlayNextCallback) value).fragment).p0()) {
                    ErrorDialogs.showResult(((ArtistDetailFragment) ((PlayNextCallback) value).fragment).u(), code);
                    if (code == successGuard) {
                        ((Artist) state).setFavorite(!flag);
                    }
                    ((ArtistDetailFragment) ((PlayNextCallback) value).fragment).detailAdapter.t();
                }
                break;
            }

            default: {
                if (((PlayerFragment) value).p0()) {
                    ErrorDialogs.showResult(((PlayerFragment) value).u(), code);
                    if (code == successGuard) {
                        ((Track) state).setFavorite(flag);
                    } else {
                        ((PlayerFragment) value).setFavoriteIcon(((Track) state).isFavorite());
                    }
                }
                break;
            }
        }
    }
}
