package com.melvezo.videogame.adventure.kids;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.a.a.a.a.d_2;
import com.a.a.a.a.d_2$1;
import com.a.a.a.a.d_2$2;
import com.a.a.a.a.e_2;
import com.a.a.a.a.f;
import com.a.a.a.a.g;
import com.zensalix.supermaxadventure.event.AdEvent;
import com.zensalix.supermaxadventure.util.FeatureFlags;
import com.zensalix.supermaxadventure.util.PlayDataManager;
import com.umeng.analytics.game.UMGameAgent;

public final class InAppPurchaseManager
{
  d_2.e_2 inventoryListener = new d_2.e_2()
  {
    @Override
    public final void a(e_2 parame_2, f paramf)
    {
      Log.d("InAppPurchase", "Query inventory finished.");
      if ((InAppPurchaseManager.this.billingHelper == null) || (parame_2.b()))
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
  d_2.a_2 consumeListener = new d_2.a_2()
  {
    @Override
    public final void a(g paramg, e_2 parame_2)
    {
      Log.d("InAppPurchase", "Consumption finished. Purchase: " + paramg + ", result: " + parame_2);
      if (InAppPurchaseManager.this.billingHelper == null)
        return;
      if (parame_2.a())
      {
        String sku = paramg.d;
        if (sku.equals("remove_allad"))
        {
          Log.d("InAppPurchase", "Consumption successful. Provisioning.");
          PlayDataManager.getInstance().removeAds();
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
        PlayDataManager.getInstance().savePlayData();
      }
      Log.d("InAppPurchase", "End consumption flow.");
    }
  };
  final d_2 billingHelper;
  AndroidEventListener listener;
  d_2.c_2 purchaseListener = new d_2.c_2()
  {
    @Override
    public final void a(e_2 parame_2, g paramg)
    {
      Log.d("InAppPurchase", "Purchase finished: " + parame_2 + ", purchase: " + paramg);
      if ((InAppPurchaseManager.this.billingHelper == null) || (parame_2.b()))
        return;
      Log.d("InAppPurchase", "Purchase successful.");
      String sku = paramg.d;
      if ((sku.equals("remove_allad")) || (sku.equals("coin500")) || (sku.equals("coin1000")) || (sku.equals("coin2000")) || (sku.equals("coin5000")) || (sku.equals("gem10")) || (sku.equals("gem20")) || (sku.equals("gem50")) || (sku.equals("gem100")))
      {
        PlayDataManager.getInstance().removeAds();
        InAppPurchaseManager.this.billingHelper.a(paramg, InAppPurchaseManager.this.consumeListener);
      }
    }
  };

  // consumes the purchase of the given sku if the inventory holds one
  private void consumeIfOwned(f paramf, String paramString)
  {
    g localg = paramf.b.get(paramString);
    if (localg != null)
    {
      this.billingHelper.a(localg, this.consumeListener);
      System.out.println("do the consume" + localg.d);
    }
  }

  InAppPurchaseManager(AndroidEventListener paramAndroidEventListener, String paramString)
  {
    this.listener = paramAndroidEventListener;
    this.billingHelper = new d_2(paramAndroidEventListener.getContext(), paramString);
    d_2 localHelper = this.billingHelper;
    boolean debugLogging = FeatureFlags.debugLogging;
    localHelper.a();
    localHelper.a = debugLogging;
    d_2 setupHelper = this.billingHelper;
    d_2.d_3 setupListener = new d_2.d_3()
    {
      @Override
      public final void a(e_2 parame_2)
      {
        Log.d("InAppPurchase", "Setup finished.");
        if (!parame_2.a())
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
          d_2 queryHelper = InAppPurchaseManager.this.billingHelper;
          d_2.e_2 localInventoryListener = InAppPurchaseManager.this.inventoryListener;
          Handler localHandler = new Handler();
          queryHelper.a();
          queryHelper.a("queryInventory");
          queryHelper.b("refresh inventory");
          new Thread(new d_2$2(queryHelper, localInventoryListener, localHandler)).start();
        }
      }
    };
    setupHelper.a();
    if (setupHelper.c)
      throw new IllegalStateException("IAB helper is already set up.");
    setupHelper.c("Starting in-app billing setup.");
    setupHelper.j = new d_2$1(setupHelper, setupListener);
    Intent localIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    localIntent.setPackage("com.android.vending");
    if (!setupHelper.h_3.getPackageManager().queryIntentServices(localIntent, 0).isEmpty())
    {
      setupHelper.h_3.bindService(localIntent, setupHelper.j, 1);
      return;
    }
    setupListener.a(new e_2(3, "Billing service unavailable on device."));
  }
}
