/*
 * Tracks the activity's network connectivity as an Observable. The constructor starts a thread
 * that reads the active network every 20 seconds and hands each reading to observers, who receive
 * it only after the connected or wifi state changes. NetworkState wraps a NetworkInfo that may be
 * null, and the activity kept here is where the other classes get their Context.
 */
package com.melvezo.videogame.adventure.kids;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.Observable;

public final class NetworkMonitor extends Observable
{
  final Activity activity;
  // Polls until the activity's onDestroy interrupts it.
  final Thread poller = new Thread(new NetworkPoller(), "device_detector");

  NetworkMonitor(Activity paramActivity)
  {
    this.activity = paramActivity;
    this.poller.start();
  }

  public final NetworkState getNetworkState()
  {
    // Each call takes a fresh snapshot; with no active network the info is null.
    return new NetworkState(((ConnectivityManager)this.activity.getSystemService("connectivity")).getActiveNetworkInfo());
  }

  private final class NetworkPoller
    implements Runnable
  {
    private final int interval = 20000;

    private NetworkPoller()
    {
    }

    @Override
    public final void run()
    {
      NetworkMonitor.NetworkState localState = NetworkMonitor.this.getNetworkState();
      while (true)
      {
        try
        {
          while (true)
          {
            Thread.sleep(this.interval);
            NetworkMonitor.NetworkState currentState = NetworkMonitor.this.getNetworkState();
            // For example, a move from wifi to mobile keeps isConnected true but flips isWifi, so
            // the change is flagged.
            if ((localState.isConnected() != currentState.isConnected()) || (localState.isWifi() != currentState.isWifi()))
            {
              Log.i("SystemStatus", "NetworkStatus changed.");
              NetworkMonitor.this.setChanged();
            }
            // Observable notifies only when the changed flag is set and then clears it, so
            // unchanged readings reach no observer.
            NetworkMonitor.this.notifyObservers(currentState);
            localState = currentState;
          }
        }
        catch (InterruptedException localInterruptedException)
        {
          // An interrupt ends the thread, and the return means the outer loop is never entered
          // again.
          Log.d("SystemStatus", "interrupt exception happend" + localInterruptedException.getMessage());
          return;
        }
      }
    }
  }

  public static final class NetworkState
  {
    private final NetworkInfo info;

    NetworkState(NetworkInfo paramNetworkInfo)
    {
      this.info = paramNetworkInfo;
    }

    public final boolean isConnected()
    {
      // A null info, meaning no active network, reads as not connected.
      return (this.info != null) && (this.info.isConnected());
    }

    public final boolean isWifi()
    {
      // Type 1 is ConnectivityManager.TYPE_WIFI.
      return (this.info != null) && (this.info.getType() == 1);
    }
  }
}
