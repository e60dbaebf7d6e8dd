package com.melvezo.videogame.adventure.kids;

import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.umeng.analytics.MobclickAgent;
import com.zensalix.supermaxadventure.util.PlayDataManager;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's EGL has no GLES 2.0, so libGDX's check for it answers true here. Also starts the
 * launcher afresh: what earlier tests left in the saved-data singleton and the stand-ins is cleared.
 */
@Implements(AndroidGraphics.class)
public class Gl20Shadow {
    @Implementation
    protected boolean checkGL20() {
        // Answering true lets the game view be created under Robolectric.
        return true;
    }

    static void reset() throws Exception {
        // The field is private and static, so reflection clears it; the next getInstance then
        // loads afresh.
        Field instance = PlayDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MobclickAgent.told.clear();
        MobclickAgent.configParams.clear();
        // Defaults to not signed in; BillingTest turns it on after reset.
        GooglePlayServicesUtil.present = false;
    }

    static AndroidLauncher start() throws Exception {
        reset();
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Runs what start-up posted, so the launcher is ready when returned.
        idle();
        return launcher;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
