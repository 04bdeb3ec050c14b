/*
 * Turns incoming push messages into system notifications that open the vendor chat screen.
 * onMessageReceived logs the payload and passes the whole bundle to the private sendNotification.
 * That method does nothing while the shared preference reports the chat as in the foreground;
 * otherwise it reads the message, user_id, user_username and name keys. When a message is present
 * it calls generateVendorNotification, which looks up the customer by user_username and attaches
 * it to an intent for VendorChatActivity. The public sendNotification then builds the notification
 * and posts it under a random four-digit id.
 */
package com.belnotro.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.belnotro.R;
import com.belnotro.YotaApplicationContext;
import com.belnotro.constants.SharedPref;
import com.belnotro.model.CustomerModel;
import com.belnotro.uiscreens.VendorChatActivity;

import java.util.Random;

public class GcmService extends GcmListenerService {
    private static final String TAG = "GcmService";
    /**
     * Static, so it lives for the whole process and is shared by every service instance; it is
     * incremented once for each message that leads to a notification.
     */
    private static int mPendingIntentCounter = 1;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        // Title and message are read here only for logging; sendNotification reads the bundle
        // again on its own.
        String message = data.getString("message");
        String title = data.getString("title");
        Log.d(TAG, "Title: " + title);
        Log.d(TAG, "Message: " + message);
        sendNotification(data);


    }

    private void sendNotification(Bundle bundle) {
        // While the chat screen is reported in the foreground the method returns without posting
        // anything, so messages that arrive during an open chat raise no notification.
        boolean isAppinForeground = SharedPref.getInstance().getIsChatInForeground();
        if(!isAppinForeground){
                String message = null;
                String user_id = null;
                if(bundle!=null){
                    // Joins the present fields in a fixed order, and absent keys drop their
                    // segment: message "hi", user_id "7", user_username "bob" and name "Bob" give
                    // "hi", then "7: hi", then "7: hi : bob", then "7: hi : bob : Bob".
                    String test ="";
                    String user_username = "";
                    String name = "";
                    if(bundle.containsKey("message")){
                        message = bundle.getString("message");
                        test = message;
                        Log.i("pushmessage",message );

                    }
                    if(bundle.containsKey("user_id")){
                        user_id = bundle.getString("user_id");
                        test = user_id +": "+test;
                        Log.i("pushmessage", "sender_type: "+ user_id);
                    }
                    if(bundle.containsKey("user_username")){
                        user_username = bundle.getString("user_username");
                        test = test + " : "+user_username;
                        Log.i("pushmessage", "user_username: "+ user_username);
                    }
                    if(bundle.containsKey("name")){
                        name = bundle.getString("name");
                        test = test + " : "+name;
                        Log.i("pushmessage", "name: "+name);
                    }
                    CustomerModel lObjCustomerModel = new CustomerModel();
                    lObjCustomerModel.setVendorId(user_username);
                    lObjCustomerModel.setVendorName(name);
                    lObjCustomerModel.setVendorChatId(user_id);

                    // Only a message key leads to a notification. If the other keys are missing,
                    // user_username and name stay empty strings and user_id stays null.
                    if(message!=null){

                        mPendingIntentCounter++;
                        generateVendorNotification(this,message,user_username,name,user_id);

                    }
                }
        }
    }

    public static void generateVendorNotification(Context context, String message,String user_username,String name,String user_id) {
        // The model handed to the chat screen comes from the application's customer list, keyed by
        // user_username, and not from the push fields themselves.
        CustomerModel lObjCustomerModel =  YotaApplicationContext.getCustomerFromCustomerList(user_username);
        Bundle lObjBundle   = new Bundle();
        lObjBundle.putParcelable("vendorselected", lObjCustomerModel);
        Intent notificationIntent   =   new Intent(context,VendorChatActivity.class);
        notificationIntent.putExtras(lObjBundle);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing VendorChatActivity in the task is brought
        // forward and the activities above it are cleared, instead of a second copy being stacked.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sendNotification(context, name ,message,notificationIntent);
    }

    public static void sendNotification( Context context,String notificationTitle,String notificationText,Intent intent) {
        // One random id serves as both the PendingIntent request code and the notification id, so
        // each message gets its own notification. If two messages draw the same id, the later one
        // replaces the earlier. FLAG_ONE_SHOT lets the intent be sent only once.
        int notification_Id = generateRandom();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notification_Id , intent,
                PendingIntent.FLAG_ONE_SHOT);

        // notificationText must not be null, since startsWith is called on it. Chat payloads that
        // start with @icon or @img are shown as fixed placeholder text instead of their raw
        // content.
        if(notificationText.startsWith("@icon")){
            notificationText = "Emoji Received !!";

        }else if(notificationText.startsWith("@img")){
            notificationText = "Image Received !!";
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        // Auto-cancel removes the notification when it is tapped, and it plays the default
        // notification sound.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.logo_hand)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notification_Id, notificationBuilder.build());

    }

    /**
     * nextInt(8999) yields 0 to 8998, and adding 1000 gives 1000 to 9998, which is always four
     * digits. A fresh Random is created on every call.
     */
    public static int generateRandom(){
        Random random = new Random();
        return random.nextInt(8999) + 1000;
    }
}
