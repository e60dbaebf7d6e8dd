/*
 * Robolectric tests of in-app purchases once the launcher is signed in. They cover a failed
 * billing setup, purchases that stay unpaid until marked paid, paid purchases found in the
 * inventory at start, results passed on to the game, and disposal on destroy. start() resets
 * shared state and marks the services as present. When asked, it also registers the store's
 * billing service for its bind intent, so that setup can succeed. settle() polls the main looper
 * repeatedly, because the inventory query posts its work from another thread.
 */
package com.melvezo.videogame.adventure.kids;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.payment.billing.iab.util.IabHelper;
import com.zensalix.supermaxadventure.util.GameBridge;
import com.zensalix.supermaxadventure.util.PlayDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** In-app purchases through InAppPurchaseManager over the billing stand-in, once signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Gl20Shadow.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class BillingTest {
    /**
     * The bridge is a singleton, so every test reaches its launcher's purchases through this same
     * object.
     */
    private final GameBridge game = GameBridge.getInstance();

    /** Starts signed in, with the store's billing service on the device when store is set. */
    private ActivityController<AndroidLauncher> start(boolean store) throws Exception {
        Gl20Shadow.reset();
        GooglePlayServicesUtil.present = true;
        if (store) {
            // The resolve info answers the billing bind intent, which lets setup find a service.
            // Without it setup fails, as the first test checks.
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = "com.android.vending";
            info.serviceInfo.name = "InAppBillingService";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
        }
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        Gl20Shadow.idle();
        return controller;
    }

    /** Waits for the inventory query's thread and runs what it posts. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 50 ms give the query about half a second, and each round runs whatever it
        // has posted so far.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            Gl20Shadow.idle();
        }
    }

    @Test
    public void setupFailureShowsItsAlertAndPurchasesAskToTryLater() throws Exception {
        // Without the billing service, the setup failure alert shows and setupDone stays false. A
        // purchase then only toasts a request to try later.
        AndroidLauncher launcher = start(false).get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString().contains("Billing service unavailable on device."));
        assertFalse(launcher.gameEngineHelper.amanger.billingHelper.setupDone);
        game.buyCoins(500, null);
        Gl20Shadow.idle();
        assertEquals("please  try later,thanks", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchasesAnswerUnpaidUntilATestMarksOnePaid() throws Exception {
        AndroidLauncher launcher = start(true).get();
        settle();
        IabHelper helper = launcher.gameEngineHelper.amanger.billingHelper;
        assertTrue(helper.setupDone);
        PlayDataManager data = PlayDataManager.getInstance();
        int coins = data.gameData.coins;
        int gems = data.gameData.gems;
        game.buyCoins(500, null);
        game.buyGems(10, null);
        game.buyRemoveAds();
        // Only three product ids are launched: coin500, gem10 and remove_allad. The buy of 3 coins
        // launches nothing.
        game.buyCoins(3, null);
        assertEquals(Arrays.asList("coin500", "gem10", "remove_allad"), helper.launched);
        // None of the launched purchases is paid, so coins, gems and the ad flag all stay
        // unchanged.
        assertEquals(coins, data.gameData.coins);
        assertEquals(gems, data.gameData.gems);
        assertFalse(data.hasRemovedAds());

        // Once gem20 is marked paid, buying it credits 20 gems and also turns on ad removal. A
        // second buy of the same item credits nothing more.
        IabHelper.markPaid("gem20");
        game.buyGems(20, null);
        assertEquals(gems + 20, data.gameData.gems);
        assertTrue(data.hasRemovedAds());
        game.buyGems(20, null);
        assertEquals(gems + 20, data.gameData.gems);
    }

    @Test
    public void inventoryAtStartConsumesAndProvisionsPaidPurchases() throws Exception {
        // Marked paid before start, coin1000 is found by the inventory query during setup, and
        // after settle it shows up as 1000 coins.
        IabHelper.markPaid("coin1000");
        start(true);
        settle();
        PlayDataManager data = PlayDataManager.getInstance();
        assertEquals(1000, data.gameData.coins);
    }

    @Test
    public void otherResultsGoToBillingThenToTheGameAndDestroyDisposesBilling() throws Exception {
        ActivityController<AndroidLauncher> controller = start(true);
        AndroidLauncher launcher = controller.get();
        int[] forwarded = new int[1];
        launcher.addAndroidEventListener(new com.badlogic.gdx.backends.android.AndroidEventListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                forwarded[0] = requestCode;
            }
        });
        // Request code 7 goes on to the registered libGDX event listener, which records it.
        launcher.onActivityResult(7, 0, null);
        assertEquals(7, forwarded[0]);

        IabHelper helper = launcher.gameEngineHelper.amanger.billingHelper;
        // Destroying the activity disposes the billing helper, drops its context and clears the
        // purchase manager.
        controller.pause().stop().destroy();
        assertTrue(helper.disposed);
        assertNull(helper.context);
        assertNull(launcher.gameEngineHelper.amanger);
    }
}
