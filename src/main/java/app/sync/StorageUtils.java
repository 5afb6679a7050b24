/*
 * Reports whether the current user is unlocked, using UserManager.isUserUnlocked, and returns
 * false while the user is still locked.
 */
package app.sync;

import android.content.Context;
import android.os.UserManager;

public abstract
class StorageUtils
{
public static
boolean isUserUnlocked2(Context that)
{
    UserManager manager = that.getSystemService(UserManager.class);
    if (!manager.isUserUnlocked())
        return false;
    return true;
}
}
