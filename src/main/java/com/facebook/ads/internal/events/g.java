/*
 * Stores ad events locally, builds the JSON payloads sent for them, and applies per-event server
 * results back to the store. Each logging method wraps its arguments, with the shared values c and
 * d, in an event object and hands it to a(d_2). a(d_2) stores the event through f and, on success,
 * calls e.a() or e.b() depending on the event's i(). The payload builder a() picks the limited
 * query path when h_2.h is positive and the full path otherwise. One instance is shared per
 * process through the static a(Context).
 */
package com.facebook.ads.internal.events;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.h_2;
import com.facebook.ads.internal.util.x;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class g implements e_2.a_2, f {

    /**
     * Log tag used by b(String).
     */
    private static final String a = g.class.getSimpleName();

    /**
     * Volatile so a thread that skips the lock in a(Context) sees a fully built instance once this
     * is non-null.
     */
    private static volatile g b;
    /**
     * c and d are written once, when the singleton is created, and are then read by every event
     * builder.
     */
    private static double c;
    private static String d;

    /**
     * When built through a(Context) this is the application context, so the singleton does not pin
     * an Activity.
     */
    private final Context g_3;
    /**
     * Store that the payload builders query for cursors and that a(d_2) writes events into.
     */
    private final com.facebook.ads.internal.e.d_2 f;
    /**
     * Created with this instance as its listener.
     */
    private final e_2 e;

    protected g(Context context) {
        f = new com.facebook.ads.internal.e.d_2(context);
        e = new e_2(context, this);
        // e.b() is the same call made after each stored event whose i() is false.
        e.b();

        this.g_3 = context;

        com.facebook.ads.internal.d.a_2.a(context).a();
    }

    /**
     * Only the first call creates the instance, built from the application context so a passed-in
     * Activity is not held. c and d are read once here and passed into every event created later;
     * the instance is published only after them, so no caller sees it without them.
     */
    public static g a(Context context) {
        // The unlocked check lets callers skip the lock once the instance exists.
        if (b == null) {
            Context applicationContext = context.getApplicationContext();
            // Locks on the application context, which is the same object whichever Activity or
            // Service the caller passed.
            synchronized (applicationContext) {
                // Checked again because another thread may have created the instance while this
                // one waited for the lock.
                if (b == null) {
                    g instance = new g(applicationContext);

                    // f.g.a() runs before b() and c() are read.
                    com.facebook.ads.internal.f.g.a();
                    c = com.facebook.ads.internal.f.g.b();
                    d = com.facebook.ads.internal.f.g.c();
                    b = instance;
                }
            }
        }
        return b;
    }

    /**
     * Limited path. It returns null when there are no stored events and no debug events, and also
     * when any JSONException occurs. The events cursor is read twice: a(Cursor) takes its columns
     * 0 and 1 as the token map, then c(Cursor) rewinds it and reads the events.
     */
    private JSONObject a(int limit) {
        Cursor tokenCursor = null;
        Cursor eventsCursor = null;
        JSONObject payload = null;

        try {
            tokenCursor = f.d();
            eventsCursor = f.a(limit);

            // With no event rows, payload stays null, and only debug events can make it non-null.
            if (eventsCursor.getCount() > 0) {
                payload = new JSONObject();
                payload.put("tokens", a(eventsCursor));
                payload.put("events", c(eventsCursor));
            }

            // Add debug events if debugging is enabled in the app
            if (h_2.e(g_3)) {
                JSONArray debugEvents = com.facebook.ads.internal.util.n.a(g_3);
                if (debugEvents != null && debugEvents.length() > 0) {
                    // The payload is created lazily, so a debug-only payload carries just the
                    // "debug" key.
                    if (payload == null) {
                        payload = new JSONObject();
                    }
                    payload.put("debug", debugEvents);
                }
            }

            return payload;

        } catch (JSONException e) {
            // Any partially built payload is dropped; finally still closes both cursors.
            return null;
        } finally {
            // Either cursor can still be null if an earlier call threw before it was assigned.
            if (tokenCursor != null) {
                tokenCursor.close();
            }
            if (eventsCursor != null) {
                eventsCursor.close();
            }
        }
    }

    /**
     * Reads from the cursor's current position to its end, using column 0 as the key and column 1
     * as the value. A repeated key replaces the earlier value. The cursor is left past the last
     * row, so a later reader must rewind it.
     */
    private JSONObject a(Cursor cursor) throws JSONException {
        JSONObject tokens = new JSONObject();
        while (cursor.moveToNext()) {
            tokens.put(cursor.getString(0), cursor.getString(1));
        }
        return tokens;
    }

    /**
     * Saves the event through f with an asynchronous callback. On failure the message is logged,
     * except for c_2 events. On success, the event's i() chooses between e.a() and e.b().
     */
    private void a(final d_2 event) {
        f.a(event, new com.facebook.ads.internal.e.a_2<String>() {
            @Override
            public void a(int errorCode, String message) {
                super.a(errorCode, message);
                if (!(event instanceof c_2)) {
                    g.this.b(message);
                }
            }

            @Override
            public void a(String result) {
                super.a(result);
                if (event.i()) {
                    g.this.e.a();
                } else {
                    g.this.e.b();
                }
            }
        });
    }

    /**
     * Column positions come from the a field of the c_2 column constants, not from fixed numbers.
     */
    private JSONArray b(Cursor cursor) throws JSONException {
        JSONArray events = new JSONArray();
        // rewind the cursor to before the first row
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            JSONObject event = new JSONObject();
            event.put("id", cursor.getString(com.facebook.ads.internal.e.c_2.a.a));
            event.put("token_id", cursor.getString(com.facebook.ads.internal.e.c_2.b.a));
            event.put("type", cursor.getString(com.facebook.ads.internal.e.c_2.d.a));
            // Both time columns are read as doubles and converted by util.g.a before being stored.
            event.put("time", com.facebook.ads.internal.util.g.a(cursor.getDouble(com.facebook.ads.internal.e.c_2.e.a)));
            event.put("session_time", com.facebook.ads.internal.util.g.a(cursor.getDouble(com.facebook.ads.internal.e.c_2.f.a)));
            event.put("session_id", cursor.getString(com.facebook.ads.internal.e.c_2.g.a));
            String data = cursor.getString(com.facebook.ads.internal.e.c_2.h.a);
            // A null data column becomes an empty object. Malformed data throws JSONException, and
            // the caller then returns null for the whole payload.
            event.put("data", data != null ? new JSONObject(data) : new JSONObject());
            events.put(event);
        }
        return events;
    }

    /**
     * Reads fixed columns: 2 is id, 0 is token_id, 4 is type, 5 and 6 are the times, 7 is
     * session_id and 8 is data.
     */
    private JSONArray c(Cursor cursor) throws JSONException {
        JSONArray events = new JSONArray();
        // rewind the index to 0, as the cursor has been read for tokens before
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            JSONObject event = new JSONObject();
            // using column index
            event.put("id", cursor.getString(2));
            event.put("token_id", cursor.getString(0));
            event.put("type", cursor.getString(4));
            event.put("time", com.facebook.ads.internal.util.g.a(cursor.getDouble(5)));
            event.put("session_time", com.facebook.ads.internal.util.g.a(cursor.getDouble(6)));
            event.put("session_id", cursor.getString(7));
            String data = cursor.getString(8);
            event.put("data", data != null ? new JSONObject(data) : new JSONObject());
            events.put(event);
        }
        return events;
    }

    /**
     * Full path. Tokens and events come from two separate cursors, f.f() and f.e().
     */
    private JSONObject d() {
        Cursor tokenCursor = null;
        Cursor eventCursor = null;
        JSONObject payload = null;
        try {
            tokenCursor = f.f();
            eventCursor = f.e();
            // Both cursors must have rows; if either is empty, neither the tokens nor the events
            // key is added.
            if (tokenCursor.getCount() > 0 && eventCursor.getCount() > 0) {
                payload = new JSONObject();
                payload.put("tokens", a(tokenCursor));
                payload.put("events", b(eventCursor));
            }

            // Add debug events if debugging is enabled in the app
            if (h_2.e(g_3)) {
                JSONArray debugEvents = com.facebook.ads.internal.util.n.a(g_3);
                if (debugEvents != null && debugEvents.length() > 0) {
                    if (payload == null) {
                        payload = new JSONObject();
                    }
                    payload.put("debug", debugEvents);
                }
            }

            return payload;
        } catch (JSONException e) {
            return null;
        } finally {
            if (tokenCursor != null) {
                tokenCursor.close();
            }
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    @Override
    public JSONObject a() {
        // For example, a limit of 50 calls a(50), while a limit of 0 or less uses d().
        int eventLimit = h_2.h(g_3);

        return eventLimit > 0 ? a(eventLimit) : d();
    }

    @Override
    public boolean c() {

        int eventLimit = h_2.h(g_3);
        if (eventLimit > 0) {
            Cursor tokenCounterCursor = null;

            try {
                tokenCounterCursor = f.d();
                if (tokenCounterCursor.moveToFirst()) {
                    int tokenCounter = tokenCounterCursor.getInt(0);
                    return tokenCounter > eventLimit;
                }
            } finally {
                if (tokenCounterCursor != null) {
                    tokenCounterCursor.close();
                }
            }
        }

        return false;
    }

    @Override
    public void a(String url) {
        // Starts a new x with the url; nothing waits for or reads a result.
        new x().execute(url);
    }

    public void a(String url, com.facebook.ads.internal.util.k callback) {
        a(new a_2(url, c, d, callback));
    }

    @Override
    public void a(String type, Map<String, String> data) {
        // TextUtils.isEmpty is true for both null and "", so such events are dropped before any
        // object is built; each builder below does the same.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        a(new i(g_3, type, c, d, data));
    }

    @Override
    public void b(String type, Map<String, String> data) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        a(new k(g_3, type, c, d, data));
    }

    @Override
    public void c(String type, Map<String, String> data) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        a(new o(g_3, type, c, d, data));
    }

    @Override
    public void d(String type, Map<String, String> data) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // m is the only event here built without the context.
        a(new m(type, c, d, data));
    }

    @Override
    public void e(String type, Map<String, String> data) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        a(new b_2(g_3, type, c, d, data));
    }

    public void f(String type, Map<String, String> data) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        a(new j(g_3, type, c, d, data));
    }

    public void g(String type, Map<String, String> data) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        a(new n(g_3, type, c, d, data));
    }

    public void a(String type, Map<String, String> data, String source, h callback) {
        // The type is passed as given, without the emptiness check the other builders use.
        a(new l(g_3, type, c, d, data, source, callback));
    }

    @Override
    public boolean a(JSONArray results) {
        boolean hasEventErrors = false;
        boolean debugEnabled = h_2.e(g_3);
        boolean hasDebugEvents = false;
        for (int i = 0; i < results.length(); i++) {
            try {
                JSONObject result = results.getJSONObject(i);
                String eventId = result.getString("id");
                int resultCode = result.getInt("code");
                if (resultCode == 1) {
                    if (debugEnabled && result.optInt("dbtype", 0) == 1) {
                        // this is a debug event
                        hasDebugEvents = true;
                    } else {
                        f.a(eventId);
                    }
                } else if (resultCode >= 1000 && resultCode < 2000) {
                    hasEventErrors = true;
                } else if (resultCode >= 2000 && resultCode < 3000) {
                    if (debugEnabled && result.optInt("dbtype", 0) == 1) {
                        // this is a debug event
                        hasDebugEvents = true;
                    } else {
                        f.a(eventId);
                    }
                }
            } catch (JSONException e) {
                // skip malformed result entries
            }
        }
        // n.b runs once after the loop, however many debug results there were.
        if (hasDebugEvents) {
            com.facebook.ads.internal.util.n.b(g_3);
        }
        return !hasEventErrors;
    }

    @Override
    public void b() {
        // f.g() runs before f.b().
        f.g();
        f.b();
    }

    public void b(String errorMessage) {
        // Logged under the class tag a.
        Log.e(a, "AdEventManager error: " + errorMessage);
    }
}
