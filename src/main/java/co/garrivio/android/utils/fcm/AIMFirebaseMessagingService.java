/*
 * Turns incoming Firebase messages that carry a notification payload into system notifications.
 * The title and body come from the notification part, while icon names, an optional image URL and
 * the target_* and notification_id extras come from the data map. BitmapLoadTask fetches the image
 * on a background thread, and its main-thread callback then calls postNotification with the bitmap
 * or null. postNotification resolves icons, builds a PendingIntent to DummyPushActivity carrying
 * the extras, and posts through one of three builders chosen by SDK level.
 */
package co.garrivio.android.utils.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.support.Consumer;

import co.garrivio.android.R;
import co.garrivio.android.scene.activity.DummyPushActivity;
import co.garrivio.android.scene.activity.IntroActivity;
import co.garrivio.android.scene.launch.AIMApp;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AIMFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Channel ID handed to the compat builder on the Android O and later path.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "aim_notificiaton_id";
    public static final String NOTIFICIATION_CHANNEL_NAME = "aim_android";
    /**
     * Reassigned on every postNotification call and read only right after that assignment.
     */
    private NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Data-only messages have no notification part and are dropped here, so a message needs a
        // notification payload for any of its data extras to be used.
        if (remoteMessage.getNotification() != null) {
            handleNotification(remoteMessage);
        }
    }

    private void handleNotification(RemoteMessage msg) {
        // Uses the application context from the AIMApp singleton rather than the service itself; a
        // null context stops processing before anything is built.
        AIMApp appInstance = AIMApp.getInstance();
        Context context = appInstance.getApplicationContext();
        if (context == null) {
            android.util.Log.d("MyFirebaseMsgService", "Context is null");
            return;
        }

        Intent it = new Intent(context, IntroActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (msg == null) {
            return;
        }

        // Missing data keys give null, which flows on as null extras, or as null icon names that
        // later fall back to default icons.
        String title = msg.getNotification().getTitle();
        String text = msg.getNotification().getBody();
        String iconName = msg.getData().get("largeIcon");
        String smallIconName = msg.getData().get("smallIcon");
        String imageUrl = msg.getData().get("imageUrl");
        // These extras end up on the PendingIntent's intent, so DummyPushActivity receives them
        // when the notification is tapped.
        final Bundle extras = new Bundle();
        extras.putString("target_type", msg.getData().get("target_type"));
        extras.putString("target_id", msg.getData().get("target_id"));
        extras.putString("target_url", msg.getData().get("target_url"));
        extras.putString("target_title", msg.getData().get("target_title"));
        extras.putString("notification_id", msg.getData().get("notification_id"));

        // Posting waits until the download finishes; title, text and icon names are captured by
        // the callback, which AsyncTask runs on the main thread.
        new BitmapLoadTask(imageUrl, new Consumer<Bitmap>() {
            @Override
            public void run(Bitmap image) {
                postNotification(title, text, iconName, smallIconName, image, extras);
            }
        }).execute();

    }

    void postNotification (String title, String text, String iconName, String smallIconName, Bitmap image, Bundle extras) {

        AIMApp appInstance = AIMApp.getInstance();
        Context context = appInstance.getApplicationContext();
        if (context == null) {
            android.util.Log.d("MyFirebaseMsgService", "Context is null");
            return;
        }

        Calendar cal = Calendar.getInstance();
        // A time-based request code gives each notification its own PendingIntent and notify ID,
        // so posts do not replace each other; the cast keeps only the low 32 bits of the
        // millisecond count, which can be negative, hence the sign flip (for example -1234 becomes
        // 1234).
        int requestCode = (int) cal.getTimeInMillis();
        if (requestCode < 0) requestCode *= -1;

        Intent intent = new Intent(context, DummyPushActivity.class);
        // Extras are attached only when the bundle holds a key; a bundle of null values still
        // counts, since putString adds the key even for null.
        if ( extras != null && !extras.isEmpty() ) {
            intent.putExtras(extras);
        }
        PendingIntent pendingIntent;

        // Android S and later require an explicit mutability flag on PendingIntents, so
        // FLAG_IMMUTABLE is combined with FLAG_UPDATE_CURRENT there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context , requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        int iconId = 0;
        if (iconName != null && !iconName.isEmpty()) {
            // getIdentifier returns 0 when no drawable of that name exists, so an unknown name
            // falls back to the launcher icon just like a missing one.
            iconId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        }
        if (iconId == 0)
            iconId = R.mipmap.ic_launcher;

        int smallIconId = 0;
        if (smallIconName != null && !smallIconName.isEmpty()) {
            smallIconId = context.getResources().getIdentifier(smallIconName, "drawable", context.getPackageName());
        }
        if (smallIconId == 0)
            smallIconId = R.mipmap.ic_push;

        /*Create Notification*/
        notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        // O and later use the compat builder with a channel and BigTextStyle; Jelly Bean up to O
        // uses the framework builder at maximum priority; older levels use the compat builder
        // without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId))
                    .setSmallIcon(smallIconId)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text));

            // requestCode doubles as the notification ID.
            notificationManager.notify(requestCode, builder.build());

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            Notification notification;

            final Notification.Builder builder = new Notification.Builder(context)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId))
                    .setSmallIcon(smallIconId)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL);

            builder.setPriority(Notification.PRIORITY_MAX).setAutoCancel(true);
            // Only this path shows the downloaded image; a null image from an absent or failed
            // download keeps the plain layout.
            if (image != null) {
                Notification.BigPictureStyle style = new Notification.BigPictureStyle(builder);
                style.setBigContentTitle(title);
                style.setSummaryText(text);
                style.bigPicture(image);
                builder.setStyle(style);
            }
            notification = builder.build();

            notificationManager.notify(requestCode, notification);

        } else {

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconId))
                    .setSmallIcon(smallIconId)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL);
            builder.setPriority(Notification.PRIORITY_MAX).setAutoCancel(true);

            notificationManager.notify(requestCode, builder.build());
        }
    }

    class BitmapLoadTask extends AsyncTask<String, String, Bitmap> {

        String imageUrl;
        Consumer<Bitmap> callback;

        public BitmapLoadTask(String imageUrl, Consumer<Bitmap> callback) {
            this.imageUrl = imageUrl;
            this.callback = callback;
        }
        @Override
        protected Bitmap doInBackground(String... strings) {
            // No URL means no request; the callback still runs, with null.
            if (imageUrl == null || imageUrl.isEmpty() == true)
                return null;

            OkHttpClient httpClient = new OkHttpClient();
            Request request = new Request.Builder().url(imageUrl).build();
            try {
                // An exception from the call or the body read is caught and yields a null bitmap;
                // decodeByteArray also returns null for bytes that are not a decodable image.
                byte[] bytes = httpClient.newCall(request).execute().body().bytes();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // onPostExecute runs on the main thread, so postNotification executes there too.
            callback.run(result);
            super.onPostExecute(result);
        }
    }
}
