package com.payment.billing.iab.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the in-app billing helper IabHelper (not served here). Setup binds to the store's
 * billing service as its caller does, and fails where no such service exists. The store is not
 * reached: it owns only the purchases that a test's own markPaid call made, so every other
 * purchase answers unpaid. Consuming a purchase takes it out of the store.
 */
public class IabHelper {
    private static final Map<String, Purchase> store = new LinkedHashMap<>();

    public boolean debugLog;
    public boolean setupDone;
    public boolean disposed;
    public Context context;
    public ServiceConnection serviceConnection;
    public IBinder service;
    public OnIabPurchaseFinishedListener purchaseListener;
    /** The skus whose purchase flow was launched, in order. */
    public final List<String> launched = new ArrayList<>();
    private String asyncOperation;

    /**
     * The key is ignored, so no purchase signature is checked here, unlike IabHelper.
     */
    public IabHelper(Context context, String base64PublicKey) {
        this.context = context;
    }

    /** For tests only: the store now holds a paid purchase of sku. */
    public static void markPaid(String sku) {
        synchronized (store) {
            store.put(sku, new Purchase(sku));
        }
    }

    public void logDebug(String msg) {
        if (debugLog) {
            Log.d("IabHelper", msg);
        }
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    public synchronized void flagStartAsync(String operation) {
        if (asyncOperation != null) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
    }

    public synchronized void flagEndAsync() {
        asyncOperation = null;
    }

    public void launchPurchaseFlow(Activity activity, String sku, OnIabPurchaseFinishedListener listener, String extraData) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        launched.add(sku);
        Purchase purchase;
        synchronized (store) {
            purchase = store.get(sku);
        }
        // Ends before the listener runs, so the listener may start another operation.
        flagEndAsync();
        // Answers at once on the caller's thread; IabHelper instead launches the store's buy
        // intent and answers from handleActivityResult.
        if (purchase == null) {
            listener.onIabPurchaseFinished(new IabResult(1, "Purchase not paid."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        checkNotDisposed();
        checkSetupDone("consume");
        flagStartAsync("consume");
        boolean owned;
        synchronized (store) {
            owned = store.remove(purchase.getSku()) != null;
        }
        flagEndAsync();
        // Called on the caller's thread, where IabHelper consumes on a background thread and posts
        // the result back.
        listener.onConsumeFinished(purchase, owned ? new IabResult(0, "Successful consume of sku " + purchase.getSku())
                : new IabResult(8, "Item not owned: " + purchase.getSku()));
    }

    /** No purchase flow here waits on an activity result, so none is handled. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    /** The connection to the billing service; once connected, setup is done. */
    public static final class SetupConnection implements ServiceConnection {
        private final IabHelper helper;
        private final OnIabSetupFinishedListener listener;

        public SetupConnection(IabHelper helper, OnIabSetupFinishedListener listener) {
            this.helper = helper;
            this.listener = listener;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (helper.disposed) {
                return;
            }
            helper.logDebug("Billing service connected.");
            helper.service = binder;
            helper.setupDone = true;
            if (listener != null) {
                listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            helper.logDebug("Billing service disconnected.");
            helper.service = null;
        }
    }

    /** The inventory query, run on its own thread; its answer is posted to handler. */
    public static final class InventoryQuery implements Runnable {
        private final IabHelper helper;
        private final QueryInventoryFinishedListener listener;
        private final Handler handler;

        public InventoryQuery(IabHelper helper, QueryInventoryFinishedListener listener, Handler handler) {
            this.helper = helper;
            this.listener = listener;
            this.handler = handler;
        }

        @Override
        public void run() {
            final Inventory inventory = new Inventory();
            synchronized (store) {
                inventory.purchases.putAll(store);
            }
            helper.flagEndAsync();
            if (!helper.disposed && listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
                    }
                });
            }
        }
    }
}
