/*
 * Gathers notification settings in a template Notification, plus extras, remote views and a
 * content intent. build then copies them onto a platform Notification.Builder, with branches on
 * the SDK level. From API 26 the builder is created with channelId, and a non-empty id clears the
 * template's sound, defaults, lights and vibration. personList supplies the people added to the
 * builder; below API 28 it first passes through mergeLists. Before API 24, build sets extras and
 * the big content view itself; from 24 they go onto the builder.
 */
package app.ui3;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.emoji2.text.a0_2;

import app.helpers.NotificationBuilders;

import compat.NotificationBuilderApi29;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.collection.ArraySet;

import unnamed.StringUtils;

public final class NotificationBuilderCompat {
    public final String channelId;
    public final boolean showWhen;
    public final boolean localOnly;
    public final Notification notification;
    public final ArrayList actions;
    public final ArrayList invisibleActions;
    public final ArrayList people;
    public final ArrayList<String> personList;
    public final Context context;
    public Bundle extras;
    public RemoteViews remoteViews;
    public PendingIntent contentIntent;

    /**
     * The service becomes the context for creating the platform builder, and notificationId is
     * used as the channel id from API 26.
     */
    public NotificationBuilderCompat(Service service, String notificationId) {
        showWhen = true;
        actions = new ArrayList<>();
        people = new ArrayList<>();
        invisibleActions = new ArrayList<>();
        notification = new Notification();
        context = service;
        channelId = notificationId;
        notification.when = System.currentTimeMillis();
        // -1 is Notification.STREAM_DEFAULT, so the default audio stream applies.
        notification.audioStreamType = -1;
        personList = new ArrayList<>();
        localOnly = true;
    }


    public final Notification build() {
        Notification notification1;
        List peopleList;
        Notification.Builder notificationBuilder;

        new ArrayList<>();
        Bundle extras2 = new Bundle();
        // From API 26 a builder that carries the channel is used; older levels fall back to the
        // context-only constructor.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationBuilder = NotificationBuilders.createBuilder(context, channelId);
        } else {
            notificationBuilder = new Notification.Builder(context);
        }
        Notification notification = this.notification;
        // Flags are read as bits: 2 ongoing, 8 only-alert-once, 16 auto-cancel, 128 high-priority
        // full-screen. For example, flags 18 (16 | 2) sets ongoing and auto-cancel but not
        // only-alert-once.
        notificationBuilder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView).setTicker(notification.tickerText, null).setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS).setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0).setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults).setContentTitle(null).setContentText(null).setContentInfo(null).setContentIntent(contentIntent).setDeleteIntent(notification.deleteIntent).setFullScreenIntent(null, (notification.flags & 128) != 0).setLargeIcon((Bitmap) null).setNumber(0).setProgress(0, 0, false).setSubText(null).setUsesChronometer(false).setPriority(0);
        // Entries of this list are not supported here; a non-empty list fails.
        Iterator actionIterator = actions.iterator();
        if (actionIterator.hasNext()) {
            StringUtils.consume(actionIterator.next());
            throw null;
        }
        // extras is copied into extras2, which the builder receives only on the path below API 24.
        Bundle bundle2 = extras;
        if (bundle2 != null) {
            extras2.putAll(bundle2);
        }
        // The remote views are captured here so that on the path below API 24 they can become
        // bigContentView after build.
        RemoteViews remoteViews2 = remoteViews;
        notificationBuilder.setShowWhen(showWhen);
        // setLocalOnly always gets false here. The localOnly field is used only for contextual
        // actions on API 29.
        notificationBuilder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
        notificationBuilder.setCategory(null).setColor(0).setVisibility(0).setPublicVersion(null).setSound(notification.sound, notification.audioAttributes);
        ArrayList people = this.people;
        peopleList = personList;
        if (Build.VERSION.SDK_INT < 28) {
            ArrayList list;
            if (people == null) {
                list = null;
            } else {
                int size = people.size();
                list = new ArrayList<>(size);
                Iterator personIterator = people.iterator();
                if (personIterator.hasNext()) {
                    StringUtils.consume(personIterator.next());
                    throw null;
                }
            }

            // mergeLists removes duplicates. With an empty first list and personList [a, b, a],
            // two people are added, while on API 28 and up a is added twice.
            peopleList = mergeLists(list, personList);
        }
        // A null or empty list adds no people.
        if (peopleList != null && !peopleList.isEmpty()) {
            for (String addPerson : (List<String>) peopleList) {
                notificationBuilder.addPerson(addPerson);
            }
        }
        ArrayList arrayList = invisibleActions;
        if (arrayList.size() > 0) {
            // The car-extension bundle is read from the stored extras or created new, then copied,
            // so the stored extras and extras2 each get their own bundle holding
            // invisible_actions.
            Bundle bundle3 = ensureExtras().getBundle("android.car.EXTENSIONS");
            if (bundle3 == null) {
                bundle3 = new Bundle();
            }
            Bundle bundle4 = new Bundle(bundle3);
            Bundle bundle5 = new Bundle();
            if (arrayList.size() > 0) {
                Integer.toString(0);
                StringUtils.consume(arrayList.get(0));
                Object obj = ClickHandler.defaultHandler;
                new Bundle();
                throw null;
            }
            bundle3.putBundle("invisible_actions", bundle5);
            bundle4.putBundle("invisible_actions", bundle5);
            // This writes back into this.extras; ensureExtras creates it if it is still null.
            ensureExtras().putBundle("android.car.EXTENSIONS", bundle3);
            extras2.putBundle("android.car.EXTENSIONS", bundle4);
        }
        int i2 = Build.VERSION.SDK_INT;
        // From API 24, this.extras is handed to setExtras rather than extras2, and the remote
        // views go through a0_2.o.
        if (i2 >= 24) {
            a0_2.n(notificationBuilder.setExtras(extras));
            RemoteViews remoteViews3 = remoteViews;
            if (remoteViews3 != null) {
                a0_2.o(notificationBuilder, remoteViews3);
            }
        }
        if (i2 >= 26) {
            NotificationBuilderApi.applyGroupAlertBehavior(NotificationBuilderApi.applyTimeoutAfter(NotificationBuilderApi.applyShortcutId(NotificationBuilderApi.applySettingsText(NotificationBuilderApi.applyBadgeIconType(notificationBuilder)))));
            // TextUtils.isEmpty treats a null id and an empty id alike, so only a real channel id
            // clears these template values.
            if (!TextUtils.isEmpty(channelId)) {
                notificationBuilder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
            }
        }
        if (i2 >= 28) {
            Iterator personIterator = people.iterator();
            if (personIterator.hasNext()) {
                StringUtils.consume(personIterator.next());
                throw null;
            }
        }
        if (i2 >= 29) {
            // localOnly, which the constructor sets to true, is passed as the permission for
            // system-generated contextual actions.
            NotificationBuilderApi29.setAllowSystemGeneratedContextualActions(notificationBuilder, this.localOnly);
            NotificationBuilderApi29.applyDefaults(notificationBuilder);
        }
        // From API 24, extras and remote views are already on the builder, so both branches just
        // build. Only the oldest path sets extras2 and bigContentView itself.
        if (i2 >= 26) {
            notification1 = notificationBuilder.build();
        } else if (i2 >= 24) {
            notification1 = notificationBuilder.build();
        } else {
            notificationBuilder.setExtras(extras2);
            Notification notification2 = notificationBuilder.build();
            if (remoteViews2 != null) {
                notification2.bigContentView = remoteViews2;
            }
            notification1 = notification2;
        }
        return notification1;
    }

    /**
     * Creates the extras bundle lazily so callers can add entries. build later passes or copies
     * this same bundle.
     */
    public final Bundle ensureExtras() {
        if (extras == null) {
            extras = new Bundle();
        }
        return extras;
    }

    /** The entries of both lists, each once; either list alone when the other is null. */
    private static List<String> mergeLists(List<String> first, List<String> second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        // The ArraySet drops duplicates, and its capacity is the sum of both sizes: 2 + 3 gives 5
        // even if only 4 are distinct. The result is a new list, and neither input is changed.
        ArraySet<String> people = new ArraySet<>(first.size() + second.size());
        people.addAll(first);
        people.addAll(second);
        return new ArrayList<>(people);
    }
}
