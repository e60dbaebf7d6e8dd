/*
 * Checks that NetworkMonitor's state follows the active network that Robolectric's connectivity
 * shadow reports, and that a later change reaches an observer added afterwards. Each state is read
 * back at once after a change, while the observer's notice is awaited on a queue with a timeout.
 */
package com.melvezo.videogame.adventure.kids;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The network monitor reads the connectivity and tells its observers when it changes. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {

    @Test
    public void stateFollowsTheConnectivityAndObserversHearOfAChange() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Builds a connected, available Wi-Fi network with subtype 0, so isConnected and isWifi
        // should both read true.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkMonitor monitor = new NetworkMonitor(activity);
        assertTrue(monitor.getNetworkState().isConnected());
        assertTrue(monitor.getNetworkState().isWifi());

        // The capacity is four: add throws IllegalStateException once the queue is full, so a
        // fifth notice would fail inside the observer.
        BlockingQueue<Object> told = new ArrayBlockingQueue<>(4);
        monitor.addObserver((observable, state) -> told.add(state));
        Thread.sleep(1000);
        connectivity.setActiveNetworkInfo(null);
        // A null active network must read at once as neither connected nor Wi-Fi.
        assertFalse(monitor.getNetworkState().isConnected());
        assertFalse(monitor.getNetworkState().isWifi());
        // poll returns null if no state arrives within 25 seconds, and assertNotNull then fails
        // the test.
        NetworkMonitor.NetworkState state = (NetworkMonitor.NetworkState) told.poll(25, TimeUnit.SECONDS);
        assertNotNull(state);
        assertFalse(state.isConnected());
    }
}
