/*
 * Robolectric tests of the game's launcher activity. They cover the view tree it builds, the ad
 * networks and analytics agents it wires up, and how lifecycle calls reach them. They also check
 * immersive mode on focus, the back key, and the reward flow, which opens a view intent and
 * credits gems when its result comes back. Gl20Shadow lets the libGDX backend start without GLES
 * 2.0. Its start() and reset() clear the saved-data singleton and the calls recorded by earlier
 * tests, so each test begins from a fresh launcher.
 */
package com.melvezo.videogame.adventure.kids;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.com.haogame.platform.ads.AdNetworks;
import com.flurry.android.FlurryAgent;
import com.umeng.analytics.MobclickAgent;
import com.zensalix.supermaxadventure.listener.EventListener;
import com.zensalix.supermaxadventure.resource.StringResource;
import com.zensalix.supermaxadventure.util.GameBridge;
import com.zensalix.supermaxadventure.util.PlayDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * instrumentedPackages makes Robolectric instrument the libGDX Android backend, which the
 * AndroidGraphics shadow needs in order to apply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Gl20Shadow.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    @Test
    public void startsTheGameInsideTheAdContainerWithAnalyticsAndAds() throws Exception {
        // start() resets shared state, runs the activity through setup up to resumed, and then
        // runs the tasks queued on the main looper.
        AndroidLauncher launcher = Gl20Shadow.start();
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The game's GL view is the ad container's first child, and the container is the first
        // child of the content view.
        assertSame(launcher.adContainer, content.getChildAt(0));
        assertTrue(launcher.adContainer.getChildAt(0) instanceof GLSurfaceView);
        // The launcher's helper is the delegate that the game-side bridge calls into.
        assertSame(launcher.gameEngineHelper, GameBridge.getInstance().delegate);
        assertTrue(launcher.gameEngineHelper.adManager instanceof AdNetworks);
        // The analytics agents record the key they were given and the calls they received, which
        // is what these checks read.
        assertEquals("YOUR_FLURRY_API_KEY", FlurryAgent.apiKey);
        assertTrue(MobclickAgent.told.containsAll(Arrays.asList("init", "updateOnlineConfig")));
        // Both the fullscreen window flag and the sticky immersive UI flag must be set after
        // start.
        assertNotEquals(0, launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertNotEquals(0, launcher.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // no Play services: not signed in, so no billing
        assertNull(launcher.gameEngineHelper.amanger);
    }

    @Test
    public void lifecycleReachesTheAdNetworksAndAnalyticsAndKeepsTheFlag() throws Exception {
        // Only reset() runs here, because this test keeps the controller so it can step through
        // the lifecycle itself.
        Gl20Shadow.reset();
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        AndroidLauncher launcher = controller.get();
        AdNetworks ads = (AdNetworks) launcher.gameEngineHelper.adManager;
        // Each ad network's recorded state shows the last lifecycle call that reached it.
        assertEquals("resumed", ads.vungle.sdk.state);
        controller.pause().stop();
        assertEquals("paused", ads.admob.state);
        assertEquals("paused", ads.audienceNetwork.state);
        assertEquals("paused", ads.vungle.sdk.state);
        assertTrue(MobclickAgent.told.contains("onPause"));
        // started stays true through pause and stop, and it turns false once restart and resume
        // have run.
        assertTrue(launcher.gameEngineHelper.started);
        controller.restart().resume();
        assertFalse(launcher.gameEngineHelper.started);
        assertEquals("resumed", ads.admob.state);
        // onResume is the last analytics call recorded, so nothing else reaches the agent after it
        // during resume.
        assertEquals("onResume", MobclickAgent.told.get(MobclickAgent.told.size() - 1));
        controller.pause().stop().destroy();
        assertEquals("destroyed", ads.audienceNetwork.state);
        // Destroy must end the holder's polling thread. join waits up to five seconds before the
        // thread is checked.
        launcher.adManagerHolder.poller.join(5000);
        assertFalse(launcher.adManagerHolder.poller.isAlive());
    }

    @Test
    public void windowFocusReappliesImmersiveModeAndReachesTheListeners() throws Exception {
        AndroidLauncher launcher = Gl20Shadow.start();
        boolean[] told = new boolean[1];
        // The listener stores the focus value, so the test can see that the bridge passed it on.
        GameBridge.getInstance().addWindowFocusListener(hasFocus -> told[0] = hasFocus);
        // The UI flags are cleared first, which shows that the focus change itself sets
        // hide-navigation again.
        launcher.getWindow().getDecorView().setSystemUiVisibility(0);
        launcher.onWindowFocusChanged(true);
        assertTrue(told[0]);
        assertNotEquals(0, launcher.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Test
    public void backKeyIsConsumedOnlyWhileBackDisabled() throws Exception {
        AndroidLauncher launcher = Gl20Shadow.start();
        // backDisabled is private, so it is set by reflection. While it is true the back key
        // leaves the activity running, and once it is false the activity finishes.
        java.lang.reflect.Field disabled = AndroidLauncher.class.getDeclaredField("backDisabled");
        disabled.setAccessible(true);
        disabled.setBoolean(launcher, true);
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
        disabled.setBoolean(launcher, false);
        launcher.onBackPressed();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void rewardResultWithACallbackGrantsTenGemsAndToasts() throws Exception {
        AndroidLauncher launcher = Gl20Shadow.start();
        int gems = PlayDataManager.getInstance().gameData.gems;
        // A result that arrives before any reward listener is registered credits no gems.
        launcher.onActivityResult(1, 0, null);
        assertEquals(gems, PlayDataManager.getInstance().gameData.gems);

        // Registering a listener makes the launcher start a view activity for that address and
        // wait for its result. Answering that result credits 10 gems and shows the reward toast
        // formatted with 10.
        GameBridge.getInstance().registerListener("https://localhost/reward", new EventListener() { });
        Intent opened = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://localhost/reward", opened.getDataString());
        shadowOf(launcher).receiveResult(opened, 0, null);
        // Idling runs what the result handler posted to the main looper, before the gem count is
        // read.
        Gl20Shadow.idle();
        assertEquals(gems + 10, PlayDataManager.getInstance().gameData.gems);
        assertEquals(String.format(StringResource.reward_gem_toast, 10), ShadowToast.getTextOfLatestToast());
    }
}
