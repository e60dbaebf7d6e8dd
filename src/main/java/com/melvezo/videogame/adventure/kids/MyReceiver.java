/*
 * On device boot, reads the saved play data and posts a notification inviting the player back once
 * enough time has passed since the game was last closed. Any other broadcast only logs its "msg"
 * extra. The close time is the stored open time plus the session's played seconds. The gap to now
 * is split into day, hour, minute, second and millisecond parts, and the part chosen by
 * TimeConstants.DayIndex is compared.
 */
package com.melvezo.videogame.adventure.kids;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zensalix.supermaxadventure.resource.StringResource;
import com.zensalix.supermaxadventure.util.PlayDataManager;
import com.zensalix.supermaxadventure.util.TimeConstants;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Reads only the first line of ".playdbnew" from the app's private files. On IOException
     * lastsave stays null and is passed to loadPlayData as null.
     */
    private static PlayDataManager readLastOpenState(Context context) {
        String lastsave = null;
        try{
            // Closing the reader closes the stream.
            FileInputStream fiStream = context.openFileInput(".playdbnew");
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    fiStream , "UTF-8") , 8);
            lastsave = reader.readLine();
            reader.close();
        }catch(IOException io){
            // no saved state; load with null
        }
        PlayDataManager manager = PlayDataManager.peekInstance();
        manager.loadPlayData(lastsave);
        return manager;
    }
    private boolean launchedOnce = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Log.i("MyReceiver" , "BOOT COMPLETED");
            PlayDataManager pDM = readLastOpenState(context);
            // The L suffix keeps seconds times 1000 in long arithmetic, so large values do not
            // overflow int.
            Date lastcloseTime = new Date(pDM.playData.lastOpenTimeNode
                    + pDM.playData.thisplaySecond * 1000L);
            Date dNow = new Date();
            int dayIndex = TimeConstants.DayIndex.value;

            long[] splitUnit = new long[5];
            Calendar calendar = Calendar.getInstance();
            // getTimeInMillis does not depend on the zone, so each set/get pair just yields the
            // Date's epoch milliseconds.
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

            calendar.setTime(lastcloseTime);
            long thisTime = calendar.getTimeInMillis();
            calendar.setTime(dNow);
            long endTime = calendar.getTimeInMillis();
            // abs makes a close time later than now give a positive gap too.
            long oldLongTime = Math.abs(endTime - thisTime);

            // For example, a gap of 277,200,000 ms gives day 3 with 18,000,000 ms left, which then
            // gives hour 5.
            long day = oldLongTime / (1000L * 3600 * 24);
            oldLongTime %= 1000L * 3600 * 24;

            long hour = oldLongTime / 1000L / 3600;
            oldLongTime %= 1000L * 3600;

            long minute = oldLongTime / 1000L / 60;
            oldLongTime %= 1000L * 60;

            long second = oldLongTime / 1000L;
            oldLongTime %= 1000L;

            splitUnit[0] = day;
            splitUnit[1] = hour;
            splitUnit[2] = minute;
            splitUnit[3] = second;
            splitUnit[4] = oldLongTime;

            // dayIndex is 1-based: 1 selects days and 5 milliseconds; any value outside 1 to 5
            // throws.
            long deltaDays = splitUnit[dayIndex - 1];
            Log.i("MyReceiver" , "last close time " + lastcloseTime + " delta days = " + deltaDays);
            // Needs at least two whole units, so 1 day and 23 hours does not notify.
            if ( deltaDays > 1 ){

                String notimsg = StringResource.noti_longtimenosee;

                Notification.Builder mBuilder = new Notification.Builder(
                        context).setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("Super Marco").setAutoCancel(true)
                        .setContentText(notimsg);

                Intent resultIntent = new Intent(context, AndroidLauncher.class);
                resultIntent.setAction(Intent.ACTION_MAIN);
                resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // Tapping the notification opens AndroidLauncher as a launcher start.
                mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, resultIntent, 0));
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                Notification nn = mBuilder.build();
                // Sound, vibration and lights are added to the built notification's defaults.
                nn.defaults |= Notification.DEFAULT_SOUND;

                nn.defaults |= Notification.DEFAULT_VIBRATE;

                nn.defaults |= Notification.DEFAULT_LIGHTS;
                // A fixed id means a later boot's notification replaces an earlier one instead of
                // stacking.
                notificationManager.notify(99999, nn);
            }
        }
        else {
            Log.i("MyReceiver", intent.getStringExtra("msg"));
        }
    }

}
