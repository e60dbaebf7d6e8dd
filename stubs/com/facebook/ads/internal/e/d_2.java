// Stand-in for the ad SDK's own store of ad events, kept in SQLite: a table of tokens (here the
// session ids that events belong to) and the events table c_2, each event pointing at its token.
package com.facebook.ads.internal.e;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

public class d_2 extends SQLiteOpenHelper {

    private static final String EVENTS_WITH_TOKENS = "SELECT tokens.id, tokens.token, " + c_2.TABLE
            + ".* FROM " + c_2.TABLE + " JOIN tokens ON " + c_2.TABLE + "." + c_2.b.name
            + " = tokens.id ORDER BY " + c_2.TABLE + "." + c_2.a.name;

    public d_2(Context context) {
        super(context, "ad_events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tokens (id INTEGER PRIMARY KEY AUTOINCREMENT, token TEXT UNIQUE)");
        db.execSQL(c_2.create());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Stores the event under its session's token; the callback gets the new event id. */
    public void a(com.facebook.ads.internal.events.d_2 event, a_2<String> callback) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues token = new ContentValues();
            token.put("token", event.sessionId);
            db.insertWithOnConflict("tokens", null, token, SQLiteDatabase.CONFLICT_IGNORE);
            long tokenId = DatabaseUtils.longForQuery(db, "SELECT id FROM tokens WHERE token = ?",
                    new String[] {event.sessionId});

            ContentValues row = new ContentValues();
            row.put(c_2.b.name, tokenId);
            row.put(c_2.d.name, event.type);
            row.put(c_2.e.name, event.time);
            row.put(c_2.f.name, event.sessionTime);
            row.put(c_2.g.name, event.sessionId);
            row.put(c_2.h.name, event.data == null ? null : new JSONObject(event.data).toString());
            callback.a(String.valueOf(db.insertOrThrow(c_2.TABLE, null, row)));
        } catch (SQLException e) {
            callback.a(-1, e.getMessage());
        }
    }

    /** At most limit events, oldest first, each row led by its token's id and token. */
    public Cursor a(int limit) {
        return getReadableDatabase().rawQuery(EVENTS_WITH_TOKENS + " LIMIT ?",
                new String[] {String.valueOf(limit)});
    }

    /** One row, one column: the number of tokens. */
    public Cursor d() {
        return getReadableDatabase().rawQuery("SELECT COUNT(*) FROM tokens", null);
    }

    /** Every event. */
    public Cursor e() {
        return getReadableDatabase().rawQuery("SELECT * FROM " + c_2.TABLE, null);
    }

    /** Every token: its id, then the token. */
    public Cursor f() {
        return getReadableDatabase().rawQuery("SELECT id, token FROM tokens", null);
    }

    public void a(String eventId) {
        getWritableDatabase().delete(c_2.TABLE, c_2.a.name + " = ?", new String[] {eventId});
    }

    /** Deletes every event. */
    public void g() {
        getWritableDatabase().delete(c_2.TABLE, null, null);
    }

    /** Deletes the tokens that no event points at. */
    public void b() {
        getWritableDatabase().delete("tokens",
                "id NOT IN (SELECT " + c_2.b.name + " FROM " + c_2.TABLE + ")", null);
    }
}
