package app.notification;

import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Process;
import android.view.KeyEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Android's media session service, which Robolectric leaves out: a media button that a controller
 * dispatches reaches the session of its token, through the session's own callback binder (as the
 * system hands it over), so the session's callback handles it on its handler.
 */
public final class MediaSessionRouting {
    private static final List<MediaSession> sessions = new ArrayList<>();

    /** The active sessions, as the system knows them. */
    @Implements(MediaSession.class)
    public static class Sessions extends ShadowMediaSession {
        @RealObject private MediaSession session;

        @Implementation
        protected void setActive(boolean active) {
            reflector(Real.class, session).setActive(active);
            sessions.remove(session);
            if (active) sessions.add(session);
        }
    }

    @ForType(MediaSession.class)
    interface Real {
        @Direct
        void setActive(boolean active);
    }

    /** A controller's media button goes to its session. */
    @Implements(MediaController.class)
    public static class Controllers extends ShadowMediaController {
        @RealObject private MediaController controller;

        @Implementation
        public boolean dispatchMediaButtonEvent(KeyEvent event) {
            for (MediaSession session : sessions) {
                if (!session.getSessionToken().equals(controller.getSessionToken())) continue;
                try {
                    Field stub = MediaSession.class.getDeclaredField("mCbStub");
                    stub.setAccessible(true);
                    Object callback = stub.get(session);
                    Method deliver = callback.getClass().getMethod("onMediaButtonFromController", String.class, int.class, int.class, Intent.class);
                    deliver.invoke(callback, org.robolectric.RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), Process.myUid(),
                            new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event));
                    return true;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            return false;
        }
    }

    /** The sessions go with the process. */
    public static void reset() {
        sessions.clear();
    }
}
