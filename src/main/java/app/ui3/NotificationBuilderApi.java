/*
 * Static helpers that each set one Notification.Builder or Canvas property to a fixed value: zero
 * for badge icon type, group alert behavior and timeout, and null for settings text and shortcut
 * id. Most of them return the builder, so NotificationBuilderCompat.build can nest the calls in
 * one expression. Every call here needs API 26, so callers check the SDK level first.
 */
package app.ui3;

import android.app.Notification;
import android.graphics.Canvas;
import android.graphics.RectF;

public abstract class NotificationBuilderApi {

    public static void applyGroupAlertBehavior(Notification.Builder notificationBuilder) {
        notificationBuilder.setGroupAlertBehavior(0);
    }

    public static Notification.Builder applyBadgeIconType(Notification.Builder notificationBuilder) {
        return notificationBuilder.setBadgeIconType(0);
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    public static Notification.Builder applySettingsText(Notification.Builder notificationBuilder) {
        return notificationBuilder.setSettingsText(null);
    }

    public static Notification.Builder applyShortcutId(Notification.Builder notificationBuilder) {
        return notificationBuilder.setShortcutId(null);
    }

    public static Notification.Builder applyTimeoutAfter(Notification.Builder notificationBuilder) {
        return notificationBuilder.setTimeoutAfter(0L);
    }
}
