/*
 * Notification side of chat: subclasses decide in onNewMsg whether a single message is shown and
 * then call showNotification, while onNewMesg takes a batch. Both paths go through count, which
 * raises notifyNum and adds the sender to fromUsers, and then through postNotification, which
 * builds the notification from the NotificationProvider. The public entry points are synchronized
 * on the notifier, so the counters change under one lock. init must run before any of them, since
 * the context, provider and manager come from it.
 */
package com.evnelia.huapipi.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.util.EasyUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows new chat messages as one status-bar notification and plays the alert. Messages and senders
 * are counted until reset(), which the screens call when they come to the front.
 */
public abstract class BaseNotifier {
    /**
     * Every notification uses this one id, so each post replaces the previous one and reset can
     * cancel it; it is also the PendingIntent request code.
     */
    private static final int NOTIFY_ID = 341;
    /**
     * Channel id for API 26 and later, where a notification must name a channel.
     */
    private static final String CHANNEL_ID = "chat_messages";

    Context context;
    private NotificationProvider provider;
    private NotificationManager notificationManager;
    private int notifyNum;
    /**
     * Distinct senders since the last reset; as a set, it counts each sender once.
     */
    private final Set<String> fromUsers = new HashSet<String>();

    void init(Context context, NotificationProvider provider) {
        this.context = context;
        this.provider = provider;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26, so older versions skip this block.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Chat messages",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // viberateAndPlayTone gives the alert, so the channel stays silent.
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public abstract void onNewMsg(EMMessage message);

    /**
     * Messages that arrived while the user was away: all are counted, and one notification and one
     * alert are given for the lot. Messages the settings silence are left out.
     */
    public synchronized void onNewMesg(List<EMMessage> messages) {
        List<String> mutedGroups = EMChatManager.getInstance().getChatOptions().getReceiveNoNotifyGroup();
        EMMessage last = null;
        for (EMMessage message : messages) {
            // Messages that the SDK marks silent are neither counted nor alerted.
            if (EMChatManager.getInstance().isSlientMessage(message))
                continue;
            if (message.getChatType() == ChatType.GroupChat && mutedGroups != null
                    && mutedGroups.contains(message.getTo()))
                continue;
            count(message);
            last = message;
        }
        // If every message was filtered out, nothing is posted or played.
        if (last == null)
            return;
        // Only the last kept message feeds the notification. Example: three messages from two
        // senders give notifyNum 3 and two fromUsers, so in the background the text is
        // getLatestText(last, 2, 3).
        postNotification(last, EasyUtils.isAppRunningForeground(context));
        viberateAndPlayTone(last);
    }

    public synchronized void reset() {
        notifyNum = 0;
        fromUsers.clear();
        // Before init the manager is null, so reset then only clears the counters.
        if (notificationManager != null)
            notificationManager.cancel(NOTIFY_ID);
    }

    protected synchronized void showNotification(EMMessage message, boolean isForeground) {
        count(message);
        postNotification(message, isForeground);
    }

    private void count(EMMessage message) {
        notifyNum++;
        fromUsers.add(message.getFrom());
    }

    /**
     * In the foreground the notification shows this message's text; in the background it shows
     * the summary of everything since the last reset.
     */
    private void postNotification(EMMessage message, boolean isForeground) {
        String ticker = provider.getDisplayedText(message);
        String text = isForeground ? ticker : provider.getLatestText(message, fromUsers.size(), notifyNum);
        String title = provider.getTitle(message);
        if (title == null)
            title = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        int icon = provider.getSmallIcon(message);
        if (icon == 0)
            icon = context.getApplicationInfo().icon;
        PendingIntent intent = PendingIntent.getActivity(context, NOTIFY_ID, provider.getLaunchIntent(message),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The channel constructor is used from API 26 on, and the older constructor below that.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setTicker(ticker)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentIntent(intent);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /** Follows the sound-and-vibrate chat option and the phone's ringer mode. */
    protected void viberateAndPlayTone(EMMessage message) {
        if (!EMChatManager.getInstance().getChatOptions().getNotifyBySoundAndVibrate())
            return;
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A silent ringer skips both the vibration and the sound.
        if (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
            return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null)
            vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
        // In vibrate-only mode the phone vibrates but the tone is skipped.
        if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            Ringtone tone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (tone != null)
                tone.play();
        }
    }
}
