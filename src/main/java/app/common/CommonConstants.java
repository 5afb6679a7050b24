package app.common;

/**
 * Log tag of the shared helpers (RemoteUtils.getName for every variant but the managers' one, which
 * reads ManagerConstants.NAME).
 */
public abstract class CommonConstants {

    public static final String NAME = CommonConstants.class.getSimpleName();
}
