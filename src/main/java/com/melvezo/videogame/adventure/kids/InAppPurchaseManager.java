/*
 * Runs an in-app billing session through IabHelper. The constructor turns on debug logging, binds
 * to the Play Store billing service and, once setup succeeds, starts an inventory query on a new
 * thread. The inventory callback consumes any owned purchase among nine fixed SKUs, and a
 * successful purchase of one of them is consumed too. Both paths end in consumeListener, which
 * credits coins, gems or ad removal to PlayDataManager, saves and reports the payment. Purchases
 * are launched from AndroidEventListener using this object's billingHelper and purchaseListener,
 * and a failed setup is shown to the player as an alert dialog on the activity.
 */
package com.melvezo.videogame.adventure.kids;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.payment.billing.iab.util.IabHelper;
import com.payment.billing.iab.util.IabResult;
import com.payment.billing.iab.util.Inventory;
import com.payment.billing.iab.util.Purchase;
import com.zensalix.supermaxadventure.event.AdEvent;
import com.zensalix.supermaxadventure.util.FeatureFlags;
import com.zensalix.supermaxadventure.util.PlayDataManager;
import com.umeng.analytics.game.UMGameAgent;

public final class InAppPurchaseManager
{
  /**
   * Runs after setup succeeds; on failure, or with no helper, nothing is consumed. Each of the
   * nine SKUs is checked, so a purchase that was paid for but not yet consumed is credited at this
   * start.
   */
  IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener()
  {
    @Override
    public final void onQueryInventoryFinished(IabResult parame_2, Inventory paramf)
    {
      Log.d("InAppPurchase", "Query inventory finished.");
      if ((InAppPurchaseManager.this.billingHelper == null) || (parame_2.isFailure()))
        return;
      Log.d("InAppPurchase", "Query inventory was successful.");
      InAppPurchaseManager.this.consumeIfOwned(paramf, "remove_allad");
      InAppPurchaseManager.this.consumeIfOwned(paramf, "coin500");
      InAppPurchaseManager.this.consumeIfOwned(paramf, "coin1000");
      InAppPurchaseManager.this.consumeIfOwned(paramf, "coin2000");
      InAppPurchaseManager.this.consumeIfOwned(paramf, "coin5000");
      InAppPurchaseManager.this.consumeIfOwned(paramf, "gem10");
      InAppPurchaseManager.this.consumeIfOwned(paramf, "gem20");
      InAppPurchaseManager.this.consumeIfOwned(paramf, "gem50");
      InAppPurchaseManager.this.consumeIfOwned(paramf, "gem100");
    }
  };
  /**
   * Grants the item only when consumption succeeds; a failed consumption grants nothing and leaves
   * the purchase owned until the next inventory query finds it.
   */
  IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener()
  {
    @Override
    public final void onConsumeFinished(Purchase paramg, IabResult parame_2)
    {
      Log.d("InAppPurchase", "Consumption finished. Purchase: " + paramg + ", result: " + parame_2);
      if (InAppPurchaseManager.this.billingHelper == null)
        return;
      if (parame_2.isSuccess())
      {
        // Each coin pack also removes ads, e.g. coin2000 removes ads, adds 2000 coins, saves and
        // reports pay(32.0, 2000.0); gem packs add gems without touching ads.
        String sku = paramg.getSku();
        if (sku.equals("remove_allad"))
        {
          Log.d("InAppPurchase", "Consumption successful. Provisioning.");
          PlayDataManager.getInstance().removeAds();
          // Reported with 8.0, quantity 1 and the GOOGLE_IAP_PAY ordinal as the source.
          UMGameAgent.pay(8.0D, "remove_allad", 1, 0.0D, AdEvent.GOOGLE_IAP_PAY.ordinal());
        }
        else if (sku.equals("coin500"))
        {
          PlayDataManager.getInstance().removeAds();
          PlayDataManager.getInstance().addCoins(500);
          PlayDataManager.getInstance().savePlayData();
          AndroidEventListener.pay(10.0D, 500.0D);
        }
        else if (sku.equals("coin1000"))
        {
          PlayDataManager.getInstance().removeAds();
          PlayDataManager.getInstance().addCoins(1000);
          PlayDataManager.getInstance().savePlayData();
          AndroidEventListener.pay(18.0D, 1000.0D);
        }
        else if (sku.equals("coin2000"))
        {
          PlayDataManager.getInstance().removeAds();
          PlayDataManager.getInstance().addCoins(2000);
          PlayDataManager.getInstance().savePlayData();
          AndroidEventListener.pay(32.0D, 2000.0D);
        }
        else if (sku.equals("coin5000"))
        {
          PlayDataManager.getInstance().removeAds();
          PlayDataManager.getInstance().addCoins(5000);
          PlayDataManager.getInstance().savePlayData();
          AndroidEventListener.pay(70.0D, 5000.0D);
        }
        else if (sku.equals("gem10"))
        {
          PlayDataManager.getInstance().addGems(10);
          PlayDataManager.getInstance().savePlayData();
          AndroidEventListener.pay(10.0D, 10.0D);
        }
        else if (sku.equals("gem20"))
        {
          PlayDataManager.getInstance().addGems(20);
          PlayDataManager.getInstance().savePlayData();
          AndroidEventListener.pay(18.0D, 10.0D);
        }
        else if (sku.equals("gem50"))
        {
          PlayDataManager.getInstance().addGems(50);
          PlayDataManager.getInstance().savePlayData();
          AndroidEventListener.pay(40.0D, 10.0D);
        }
        else if (sku.equals("gem100"))
        {
          PlayDataManager.getInstance().addGems(100);
          PlayDataManager.getInstance().savePlayData();
          AndroidEventListener.pay(70.0D, 10.0D);
        }
        // This save runs after every successful consumption and is the only save for remove_allad
        // or for a SKU that matches no branch.
        PlayDataManager.getInstance().savePlayData();
      }
      Log.d("InAppPurchase", "End consumption flow.");
    }
  };
  final IabHelper billingHelper;
  /**
   * Supplies the activity for purchase flows and dialogs, and the toast used when a launch fails.
   */
  AndroidEventListener listener;
  IabHelper.OnIabPurchaseFinishedListener purchaseListener = new IabHelper.OnIabPurchaseFinishedListener()
  {
    @Override
    public final void onIabPurchaseFinished(IabResult parame_2, Purchase paramg)
    {
      Log.d("InAppPurchase", "Purchase finished: " + parame_2 + ", purchase: " + paramg);
      if ((InAppPurchaseManager.this.billingHelper == null) || (parame_2.isFailure()))
        return;
      Log.d("InAppPurchase", "Purchase successful.");
      String sku = paramg.getSku();
      // Known SKUs get ads removed at once, before consumption, so ad removal stays even if the
      // consume step fails; unknown SKUs are neither granted nor consumed.
      if ((sku.equals("remove_allad")) || (sku.equals("coin500")) || (sku.equals("coin1000")) || (sku.equals("coin2000")) || (sku.equals("coin5000")) || (sku.equals("gem10")) || (sku.equals("gem20")) || (sku.equals("gem50")) || (sku.equals("gem100")))
      {
        PlayDataManager.getInstance().removeAds();
        InAppPurchaseManager.this.billingHelper.consumeAsync(paramg, InAppPurchaseManager.this.consumeListener);
      }
    }
  };

  // consumes the purchase of the given sku if the inventory holds one
  private void consumeIfOwned(Inventory paramf, String paramString)
  {
    // getPurchase yields null when the SKU is not owned, so unowned SKUs are skipped.
    Purchase localg = paramf.getPurchase(paramString);
    if (localg != null)
    {
      // The grant itself happens later, in consumeListener.
      this.billingHelper.consumeAsync(localg, this.consumeListener);
      System.out.println("do the consume" + localg.getSku());
    }
  }

  InAppPurchaseManager(AndroidEventListener paramAndroidEventListener, String paramString)
  {
    // The listener must be set before setup starts, since the setup callback reaches the activity
    // through it.
    this.listener = paramAndroidEventListener;
    this.billingHelper = new IabHelper(paramAndroidEventListener.getContext(), paramString);
    IabHelper localHelper = this.billingHelper;
    boolean debugLogging = FeatureFlags.debugLogging;
    // checkNotDisposed runs on the helper before debug logging is switched on.
    localHelper.checkNotDisposed();
    localHelper.debugLog = debugLogging;
    IabHelper setupHelper = this.billingHelper;
    IabHelper.OnIabSetupFinishedListener setupListener = new IabHelper.OnIabSetupFinishedListener()
    {
      @Override
      public final void onIabSetupFinished(IabResult parame_2)
      {
        Log.d("InAppPurchase", "Setup finished.");
        // The alert is built on the activity; when the billing service is missing this callback
        // runs inside the constructor, so the dialog is shown on the constructor's thread.
        if (!parame_2.isSuccess())
        {
          String message = "Problem setting up in-app billing: " + parame_2;
          Log.e("InAppPurchase", "**** TrivialDrive Error: " + message);
          String alertText = "Error: " + message;
          AlertDialog.Builder localBuilder = new AlertDialog.Builder(InAppPurchaseManager.this.listener.networkMonitor.activity);
          localBuilder.setMessage(alertText);
          localBuilder.setNeutralButton("OK", null);
          Log.d("InAppPurchase", "Showing alert dialog: " + alertText);
          localBuilder.create().show();
        }
        else if (InAppPurchaseManager.this.billingHelper != null)
        {
          Log.d("InAppPurchase", "Setup successful. Querying inventory.");
          IabHelper queryHelper = InAppPurchaseManager.this.billingHelper;
          IabHelper.QueryInventoryFinishedListener localInventoryListener = InAppPurchaseManager.this.inventoryListener;
          // The Handler binds to the thread running this callback and goes to the query with the
          // listener; the query itself runs on a new thread.
          Handler localHandler = new Handler();
          queryHelper.checkNotDisposed();
          // The setup check and the busy mark run here, on the callback thread, before the query
          // thread starts.
          queryHelper.checkSetupDone("queryInventory");
          queryHelper.flagStartAsync("refresh inventory");
          new Thread(new IabHelper.InventoryQuery(queryHelper, localInventoryListener, localHandler)).start();
        }
      }
    };
    setupHelper.checkNotDisposed();
    // The helper was just created, so setupDone is expected to be false; a second setup on the
    // same helper throws.
    if (setupHelper.setupDone)
      throw new IllegalStateException("IAB helper is already set up.");
    setupHelper.logDebug("Starting in-app billing setup.");
    setupHelper.serviceConnection = new IabHelper.SetupConnection(setupHelper, setupListener);
    // Setting the package limits the bind intent to the Play Store app, since binding a service
    // needs an explicit target.
    Intent localIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    localIntent.setPackage("com.android.vending");
    if (!setupHelper.context.getPackageManager().queryIntentServices(localIntent, 0).isEmpty())
    {
      // Flag 1 is Context.BIND_AUTO_CREATE; setup then finishes asynchronously through the
      // SetupConnection that holds the setup listener.
      setupHelper.context.bindService(localIntent, setupHelper.serviceConnection, 1);
      return;
    }
    // With no service to bind, the failure is reported at once on this thread, which shows the
    // alert from within the constructor.
    setupListener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));
  }
}
