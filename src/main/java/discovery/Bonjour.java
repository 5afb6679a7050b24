package discovery;

import java.util.ArrayList;

import app.bonjour.DiscoveryCallback;
import app.bonjour.ResolveCallback;
import app.bonjour.ResolvedService;

/**
 * Finds the desktop players announced on the local network. The application sets the one
 * {@link #instance}.
 */
public abstract class Bonjour {
    public static Bonjour instance;

    public abstract void discoverServices(DiscoveryCallback callback);

    public abstract void resolve(ResolvedService service, ResolveCallback callback);

    public abstract void stopDiscovery();

    public abstract void close();

    public abstract ArrayList getServices();
}
