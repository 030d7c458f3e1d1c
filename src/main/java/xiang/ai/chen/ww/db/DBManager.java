/*
 * Keeps the place-picking history in a local SQLite table through one shared helper. insert()
 * moves a place to the front by deleting any equal row and adding it again, then trims the table
 * to MAX rows, all inside one transaction. queryUserList() reads every row back as LocalPoiltem,
 * newest first, by descending _id.
 */
package xiang.ai.chen.ww.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import xiang.ai.chen.ww.entry.LocalPoiltem;

/**
 * The places picked before, newest first, at most MAX of them.
 */
public class DBManager extends SQLiteOpenHelper {
    private static final String TABLE = "history";
    /**
     * Cap on kept rows, enforced at each insert by the trim delete.
     */
    private static final int MAX = 20;
    /**
     * Shared by all callers and created lazily under the class lock in getInstance.
     */
    private static DBManager instance;

    private DBManager(Context context) {
        super(context, "history.db", null, 1);
    }

    /**
     * The application context is stored, so the helper never keeps an Activity alive.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) instance = new DBManager(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is AUTOINCREMENT, so a larger _id always means a later insert; both the trim and the
        // newest-first order rely on that.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, snippet TEXT,"
                + " adName TEXT, latitude REAL, longitude REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Puts the place first; the same title at the same position is kept once. */
    public void insert(LocalPoiltem item) {
        SQLiteDatabase db = getWritableDatabase();
        // The coordinates go in as text selection arguments; SQLite compares them against the REAL
        // columns.
        String lat = String.valueOf(item.getLatitude()), lon = String.valueOf(item.getLongitude());
        // The delete, the insert and the trim commit together; if any step throws, endTransaction
        // rolls all of them back.
        db.beginTransaction();
        try {
            db.delete(TABLE, "title = ? AND latitude = ? AND longitude = ?", new String[]{item.getTitle(), lat, lon});
            ContentValues values = new ContentValues();
            values.put("title", item.getTitle());
            values.put("snippet", item.getSnippet());
            values.put("adName", item.getAdName());
            values.put("latitude", item.getLatitude());
            values.put("longitude", item.getLongitude());
            db.insert(TABLE, null, values);
            // Keeps the MAX rows with the highest _id. With 20 rows stored, a 21st insert leaves
            // 21, and this removes the one with the lowest _id.
            db.delete(TABLE, "_id NOT IN (SELECT _id FROM " + TABLE + " ORDER BY _id DESC LIMIT ?)",
                    new String[]{String.valueOf(MAX)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<LocalPoiltem> queryUserList() {
        List<LocalPoiltem> list = new ArrayList<>();
        // try-with-resources closes the cursor even if building an item throws.
        try (Cursor c = getReadableDatabase().query(TABLE, new String[]{"title", "snippet", "adName", "latitude", "longitude"},
                null, null, null, null, "_id DESC")) {
            while (c.moveToNext()) {
                // The column indexes 0 to 4 follow the projection order above, which matches the
                // constructor's parameter order.
                list.add(new LocalPoiltem(c.getString(0), c.getString(1), c.getString(2), c.getDouble(3), c.getDouble(4)));
            }
        }
        return list;
    }
}
