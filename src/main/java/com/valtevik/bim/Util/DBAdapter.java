/*
 * Wraps one SQLite database with three tables: user, for the signed-in user that callers keep at
 * id 1; response, for cached server replies looked up by a text key; and host. open() must run
 * before any insert, delete, select or update, because it sets the db handle those methods use;
 * close() closes the helper again. Each select method returns a cursor already moved to its first
 * row. Raising DATABASE_VERSION makes onUpgrade drop all three tables and recreate them empty,
 * which also removes the stored user.
 */
package com.valtevik.bim.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {

    private static final String DATABASE_TABLE = "user";
    private static final String DATABASE_NAME = "app_local_db";
    private static final String DATABASE_TABLE2 = "response";
    private static final String DATABASE_TABLE3 = "host";
    private static final int DATABASE_VERSION = 1;

    /**
     * id is the primary key, so inserting a second user with id 1 fails, and db.insert then
     * returns -1.
     */
    private static final String DATABASE_CREATE =
            "create table user (id integer primary key ," +
                    "user_id integer ," +
                    "user_prefix1 integer ," +
                    "user_prefix2 integer ," +
                    "user_categori integer," +
                    "user_name text not null," +
                    "user_email text not null," +
                    "user_telp text not null," +
                    "user_address text not null," +
                    "user_state text not null," +
                    "user_status text not null " +
                    ")";


    /**
     * key has no unique constraint, so the same key can be inserted more than once; updates by key
     * change every matching row.
     */
    private static final String DATABASE_CREATE2 =
            "create table response (id integer," +
                    "key text ," +
                    "response text not null," +
                    "state date)";
    private static final String DATABASE_CREATE3 =
            "create table host (id integer," +
                    "name text ," +
                    "state date)";
    /**
     * These names must match the column names in the create statements above; queries and inserts
     * refer to columns only through them.
     */
    public static final String ID = "id";
    //user
    public static final String USER_ID = "user_id";
    public static final String USER_PREFIX1 = "user_prefix1";
    public static final String USER_PREFIX2 = "user_prefix2";
    public static final String USER_NAME = "user_name";
    public static final String USER_KATEGORI = "user_categori";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_TELP = "user_telp";
    public static final String USER_ADDRESS = "user_address";
    public static final String USER_STATE = "user_state";
    public static final String USER_STATUS = "user_status";

    public static final String RESPONSE_KEY = "key";
    public static final String RESPONSE_NAME = "response";
    public static final String RESPONSE_STATE = "state";

    public static final String HOST_NAME = "name";
    public static final String HOST_STATE = "state";
    private final Context context;

    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;

    /**
     * Only builds the helper. The database file is created or opened later, on the first open().
     */
    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs once, when the database file does not exist yet, and creates all three tables.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE2);
            db.execSQL(DATABASE_CREATE3);
        }

        /**
         * Called when the stored version is lower than DATABASE_VERSION. Dropping and recreating
         * every table loses all cached responses and the signed-in user.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            Log.w("DATABASE QUERY", "Upgrading database from version " + oldVersion
                    + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE2);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE3);
            onCreate(db);
        }
    }

    //---opens the database---
    public DBAdapter open() throws SQLException {
        // getWritableDatabase creates the file and tables on first use. Returning this allows
        // chained calls such as db.open().DB_SELECT_USER(1).
        db = DBHelper.getWritableDatabase();
        return this;
    }

    //---closes the database---
    public void close() {
        // Closes the helper's database. Any method called after this needs open() again first.
        DBHelper.close();
    }

    //---inserts a user---
    public long DB_INSERT_USER(int id, String userid, String prefix1, String prefix2, String kategori, String name, String email, String telp, String alamat, String state, String status) {
        // Returns the new row id, or -1 when the insert fails, for example on a duplicate id.
        ContentValues initialValues = new ContentValues();
        initialValues.put(ID, id);
        initialValues.put(USER_ID, userid);
        initialValues.put(USER_PREFIX1, prefix1);
        initialValues.put(USER_PREFIX2, prefix2);
        initialValues.put(USER_KATEGORI, kategori);
        initialValues.put(USER_NAME, name);
        initialValues.put(USER_EMAIL, email);
        initialValues.put(USER_TELP, telp);
        initialValues.put(USER_ADDRESS, alamat);
        initialValues.put(USER_STATE, state);
        initialValues.put(USER_STATUS, status);
        return db.insert(DATABASE_TABLE, null, initialValues);
    }

    //---deletes a user---
    public boolean DB_DELETE_USER(int id) {
        // id is an int, so the concatenated where clause contains only digits. Returns false when
        // no row matched, for example when no user is stored.
        return db.delete(DATABASE_TABLE, ID + "=" + id, null) > 0;
    }

    /**
     * distinct is true. The projection order sets the column indexes callers read: 0 is user_id, 1
     * is user_prefix1, and so on up to 9 for user_status.
     */
    public Cursor DB_SELECT_USER(int id) throws SQLException {
        Cursor mCursor =
                db.query(true, DATABASE_TABLE, new String[]{
                                USER_ID, USER_PREFIX1, USER_PREFIX2, USER_KATEGORI, USER_NAME, USER_EMAIL, USER_TELP, USER_ADDRESS, USER_STATE, USER_STATUS,
                        },
                        ID + "=" + id,
                        null,
                        null, null, null, null);
        // Moving to the first row here leaves the cursor on row 0. A caller's own moveToFirst call
        // then just reports whether any row exists.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    //---inserts a cached response---
    public long DB_INSERT_RESPONSE(int id, String key, String response) {
        // Does not check for an existing row with the same key; a second insert for one key adds
        // another row.
        ContentValues initialValues = new ContentValues();
        initialValues.put(ID, id);
        initialValues.put(RESPONSE_NAME, response);
        initialValues.put(RESPONSE_KEY, key);
        return db.insert(DATABASE_TABLE2, null, initialValues);
    }

    //---retrieves a cached response---
    public Cursor DB_SELECT_RESPONSE(String key) throws SQLException {
        // The key is bound as a parameter. String.valueOf turns a null key into the text "null",
        // so a null key matches only rows stored under that text.
        Cursor mCursor =
                db.query(true, DATABASE_TABLE2, new String[]{
                                RESPONSE_NAME
                        },
                        RESPONSE_KEY + "=?",
                        new String[]{String.valueOf(key)},
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    //---updates a cached response---
    public boolean DB_UPDATE_RESPONSE(int id, String key, String response) {
        // Returns false when no row has the key, as on the first time a key is cached. All rows
        // sharing the key receive the new response.
        ContentValues args = new ContentValues();
        args.put(RESPONSE_NAME, response);
        return db.update(DATABASE_TABLE2, args,
                RESPONSE_KEY + "=?", new String[]{String.valueOf(key)}) > 0;
    }


    //---inserts a host---
    public long DB_INSERT_HOST(int id, String host, String state) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(ID, id);
        initialValues.put(HOST_NAME, host);
        initialValues.put(HOST_STATE, state);
        return db.insert(DATABASE_TABLE3, null, initialValues);
    }

    //---retrieves a host---
    public Cursor DB_SELECT_HOST(String id) throws SQLException {
        // The id is bound as text. Because the id column has integer affinity, SQLite converts a
        // numeric text such as "3" before comparing, so it matches the row with id 3.
        Cursor mCursor =
                db.query(true, DATABASE_TABLE3, new String[]{
                                HOST_NAME
                        },
                        ID + "=?",
                        new String[]{String.valueOf(id)},
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }


    //---deletes a host---
    public boolean DB_DELETE_HOST(int id) {
        // Returns true when at least one host row with this id was removed.
        return db.delete(DATABASE_TABLE3, ID + "=" + id, null) > 0;
    }

    public Cursor rawQuery(String sql, Object o) {
        return null;
    }
}
