// Stand-in for the ad SDK's own table of stored ad events; each column knows its index.
package com.facebook.ads.internal.e;

public final class c_2 {

    public static final class Column {
        public final int a;
        final String name;
        final String type;

        Column(int index, String name, String type) {
            this.a = index;
            this.name = name;
            this.type = type;
        }
    }

    static final String TABLE = "events";

    public static final Column a = new Column(0, "id", "INTEGER PRIMARY KEY AUTOINCREMENT");
    public static final Column b = new Column(1, "token_id", "INTEGER REFERENCES tokens(id)");
    public static final Column d = new Column(2, "type", "TEXT");
    public static final Column e = new Column(3, "time", "REAL");
    public static final Column f = new Column(4, "session_time", "REAL");
    public static final Column g = new Column(5, "session_id", "TEXT");
    public static final Column h = new Column(6, "data", "TEXT");

    static final Column[] COLUMNS = {a, b, d, e, f, g, h};

    private c_2() {
    }

    static String create() {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (");
        for (Column column : COLUMNS) {
            sql.append(column.a == 0 ? "" : ", ").append(column.name).append(' ').append(column.type);
        }
        return sql.append(')').toString();
    }
}
