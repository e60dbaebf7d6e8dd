/*
 * Robolectric tests of the boot receiver. Each test writes the play-data file itself, so the time
 * since the last save is set exactly before the receiver runs. Three days away posts a notice that
 * opens the launcher, and one day away posts nothing. Any other action only logs its message
 * extra.
 */
package com.melvezo.videogame.adventure.kids;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zensalix.supermaxadventure.resource.StringResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The boot notice: after two or more days away the "long time no see" notification is posted. */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A save first opened 10 days ago and last written the given days ago, as savePlayData writes it. */
    private NotificationManager bootAfterDaysAway(int days) throws Exception {
        // playSeconds spans from the first open to a point that lies the given number of days and
        // one minute before now. For 3 days it is (7 days − 60000 ms) / 1000 = 604740.
        long day = 24L * 3600 * 1000;
        long firstOpen = System.currentTimeMillis() - 10 * day;
        long playSeconds = ((10 - days) * day - 60000) / 1000;
        // The file goes into the app's private files with unquoted keys, a relaxed JSON that
        // libGDX's Json can read.
        try (OutputStream out = context.openFileOutput(".playdbnew", Context.MODE_PRIVATE)) {
            out.write(("{lastOpenTimeNode:" + firstOpen + ",thisplaySecond:" + playSeconds + "}\n").getBytes(StandardCharsets.UTF_8));
        }
        new MyReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void postsTheNoticeWhenTheLastSaveIsThreeDaysOld() throws Exception {
        // The notice is looked up by the id 99999 it is posted under, and its tap intent names the
        // launcher class.
        Notification notice = shadowOf(bootAfterDaysAway(3)).getNotification(99999);
        assertEquals(StringResource.noti_longtimenosee, shadowOf(notice).getContentText());
        assertEquals(AndroidLauncher.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void postsNothingWhenTheLastSaveIsOneDayOld() throws Exception {
        // One day is below the threshold, so no notification is posted at all.
        assertEquals(0, shadowOf(bootAfterDaysAway(1)).size());
    }

    @Test
    public void anyOtherActionLogsItsMessage() {
        // Any action other than boot only logs the msg extra under the MyReceiver tag.
        new MyReceiver().onReceive(context, new Intent("other").putExtra("msg", "hi"));
        assertTrue(ShadowLog.getLogsForTag("MyReceiver").stream().anyMatch(l -> "hi".equals(l.msg)));
    }
}
