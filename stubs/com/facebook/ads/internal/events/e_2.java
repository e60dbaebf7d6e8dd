// Stand-in for the ad SDK's own sender of ad events to its ad server. There is no ad server
// here: a flush builds the payload through the listener and goes no further.
package com.facebook.ads.internal.events;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class e_2 {

    /** What the sender asks of the event manager. */
    public interface a_2 {

        /** The payload to send, or null when there is nothing. */
        JSONObject a();

        /** Handles the server's per-event results; false when an event is to be sent again. */
        boolean a(JSONArray results);

        /** True when the stored events are to be sent now. */
        boolean c();
    }

    private final a_2 listener;

    public e_2(Context context, a_2 listener) {
        this.listener = listener;
    }

    /** Sends now. */
    public void a() {
        JSONObject payload = listener.a();
        if (payload != null) {
            Log.d("e_2", "no ad server here, payload not sent: " + payload);
        }
    }

    /** Sends when the listener says it is time. */
    public void b() {
        if (listener.c()) {
            a();
        }
    }
}
