/*
 * Robolectric tests of the event manager built in setUp, judged by what they expect back. Events
 * added go out in a JSON payload with their session tokens, can be capped in number, and are kept
 * or deleted by the result codes in a reply. Debug entries go out only while debugging is on.
 * setUp must run in its order: it resets the shared static settings, starts the session once, and
 * builds a new manager for each test. Each test then reads what is pending through manager.a().
 */
package com.facebook.ads.internal.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.ads.internal.h_2;
import com.facebook.ads.internal.util.n;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdEventManagerTest {

    private Context context;
    private g manager;

    @Before
    public void setUp() {
        // These static settings outlive a test in the same process, so each test starts with debug
        // off and a limit of zero, which the assertions below read as no cap on events.
        h_2.debug = false;
        h_2.eventLimit = 0;
        n.b(null);
        context = RuntimeEnvironment.getApplication();
        g.a(context); // starts the session, once per process as in the SDK
        manager = new g(context); // a fresh manager on this test's database
    }

    /**
     * One entry of a reply, in the shape manager.a(JSONArray) reads: the event id and its result
     * code.
     */
    private static JSONObject result(String id, int code) throws JSONException {
        return new JSONObject().put("id", id).put("code", code);
    }

    /**
     * Ids of the pending events, in payload order. It fails when nothing is pending, because a()
     * then answers null, so call it only while events remain.
     */
    private String[] ids() throws JSONException {
        JSONArray events = manager.a().getJSONArray("events");
        String[] ids = new String[events.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = events.getJSONObject(i).getString("id");
        }
        return ids;
    }

    @Test
    public void storesEventsBuildsPayloadAndHandlesResults() throws Exception {
        // Three events go in through three different adding methods. The checks expect the first
        // one back at index 0, with its map carried as a data object.
        manager.a("impression", Collections.singletonMap("ad", "banner"));
        manager.b("click", null);
        manager.f("view", null);

        JSONObject all = manager.a();
        JSONArray events = all.getJSONArray("events");
        assertEquals(3, events.length());
        JSONObject first = events.getJSONObject(0);
        assertEquals("impression", first.getString("type"));
        assertEquals("banner", first.getJSONObject("data").getString("ad"));
        // Each event names a token id, and the payload's tokens object maps that id to the event's
        // session id.
        assertEquals(first.getString("session_id"),
                all.getJSONObject("tokens").getString(first.getString("token_id")));

        // A limit of 2 trims the payload to two events but keeps the same first event and the same
        // tokens, so the cap drops events from the end.
        h_2.eventLimit = 2;
        JSONObject bounded = manager.a();
        assertEquals(2, bounded.getJSONArray("events").length());
        assertEquals(first.toString(), bounded.getJSONArray("events").getJSONObject(0).toString());
        assertEquals(all.getJSONObject("tokens").toString(), bounded.getJSONObject("tokens").toString());

        // code 1 deletes, 1000-1999 keeps and reports false, 2000-2999 deletes, others keep
        h_2.eventLimit = 0;
        String[] ids = ids();
        // Trace: code 1 deletes ids[0] and 1500 keeps ids[1], so the call answers false. Next,
        // 2500 deletes ids[2] and 500 keeps ids[1], so it answers true and ids[1] is the only
        // event left.
        assertFalse(manager.a(new JSONArray().put(result(ids[0], 1)).put(result(ids[1], 1500))));
        assertTrue(manager.a(new JSONArray().put(result(ids[2], 2500)).put(result(ids[1], 500))));
        assertEquals(ids[1], ids()[0]);
        assertEquals(1, ids().length);

        // c(): more tokens (sessions) than the limit
        h_2.eventLimit = 1;
        // With the limit at 1 the check first answers false. Adding one event under the session
        // "earlier" through store makes it true, and a limit of zero makes it false again.
        assertFalse(manager.c());
        com.facebook.ads.internal.e.d_2 store = new com.facebook.ads.internal.e.d_2(context);
        store.a(new i(context, "click", 1, "earlier", null), new com.facebook.ads.internal.e.a_2<String>() { });
        store.close();
        assertTrue(manager.c());
        h_2.eventLimit = 0;
        assertFalse(manager.c());

        // Once b() has run nothing is pending, and a() answers null rather than an empty payload.
        manager.b();
        assertNull(manager.a());
    }

    @Test
    public void dropsEmptyTypesAndReadsNullDataAsEmpty() throws Exception {
        // An empty type and a null type are both dropped, leaving nothing to send.
        manager.a("", Collections.singletonMap("ad", "banner"));
        manager.e(null, null);
        assertNull(manager.a());

        // A null data map reads back as an empty data object, with and without a limit.
        manager.d("click", null);
        assertEquals(0, manager.a().getJSONArray("events").getJSONObject(0).getJSONObject("data").length());
        h_2.eventLimit = 5;
        assertEquals(0, manager.a().getJSONArray("events").getJSONObject(0).getJSONObject("data").length());
    }

    @Test
    public void debugEventsAreSentAndClearedOnlyWhileDebugging() throws Exception {
        // A debug entry on its own yields no payload while debugging is off. Once debugging is on,
        // it appears in a debug array.
        n.add(new JSONObject().put("message", "debug"));
        assertNull(manager.a());
        h_2.debug = true;
        assertEquals(1, manager.a().getJSONArray("debug").length());

        manager.c("click", null);
        manager.c("view", null);
        String[] ids = ids();
        // Both results carry dbtype 1. While debugging, neither code 1 nor code 2000 removes its
        // event here, as the two ids left show, and the debug array is gone after the call.
        JSONArray results = new JSONArray()
                .put(result(ids[0], 1).put("dbtype", 1))
                .put(result(ids[1], 2000).put("dbtype", 1));
        assertTrue(manager.a(results));
        assertEquals(2, ids().length);
        assertFalse(manager.a().has("debug"));

        // With debugging off, the same results delete both events, so nothing is left to send.
        h_2.debug = false;
        manager.a(results);
        assertNull(manager.a());
    }
}
