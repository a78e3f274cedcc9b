/*
 * Local SQLite storage for per-sensor records, keyed by an IDENTIFIER text column, in three
 * tables: hourly humidity and temperature rows with low and high values and their dates, impact
 * rows, and alert rows. Callers get the shared object from getInstance and must call open() before
 * any delete method. open() obtains a writable database through the nested SQLiteOpenHelper, and
 * each delete method runs in a transaction and returns false when no database is open or when the
 * delete throws. close() releases the helper and drops the handle, so deletes fail until open() is
 * called again. The tables are created only when the database file is first created; upgrades only
 * log.
 */
package com.almero.humiditrak.utils;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.text.TextUtils;

import com.almero.humiditrak.app.AppConfig;

import io.ralrovo.logger.Log;

public class DatabaseUtil {

    /**
     * Column names are public so other code can build queries against these tables; they must
     * match the names used in the CREATE statements below.
     */
    public static final String KEY_ROWID = "ID";
    public static final String IDENTIFIER = "IDENTIFIER";
    public static final String DATE = "DATE";
    public static final String COUNT = "COUNT";
    public static final String HUMIDITY = "HUMIDITY";
    public static final String TEMPERATURE = "TEMPERATURE";
    public static final String ALERTKIND = "ALERTKIND";
    public static final String LOW_HUMIDITY = "LOW_HUMIDITY";
    public static final String LOW_TEMPERATURE = "LOW_TEMPERATURE";
    public static final String HIGH_HUMIDITY = "HIGH_HUMIDITY";
    public static final String HIGH_TEMPERATURE = "HIGH_TEMPERATURE";
    public static final String LOW_HUMIDITY_DATE = "LOW_HUMIDITY_DATE";
    public static final String LOW_TEMPERATURE_DATE = "LOW_TEMPERATURE_DATE";
    public static final String HIGH_HUMIDITY_DATE = "HIGH_HUMIDITY_DATE";
    public static final String HIGH_TEMPERATURE_DATE = "HIGH_TEMPERATURE_DATE";
    public static final String I_G = "I_G";
    public static final String I_STATUS = "I_STATUS";
    private static final String DATABASE_NAME = "almero.db";
    /**
     * When AppConfig.RELEASE is false, the helper uses this full path on external storage instead
     * of the app's private database name. The path is computed once, when the class loads.
     */
    private static final String DATABASE_NAME_TEST = Environment.getExternalStorageDirectory() + "/" + "almero.db";
    /**
     * SQLiteOpenHelper calls onUpgrade when this version is raised, but onUpgrade only logs, so a
     * schema change here does not alter existing tables.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String HOURLY = "HOURLY";
    private static final String IMPACT = "IMPACT";
    private static final String ALERT = "ALERT";
    /**
     * Every column is NOT NULL, so an insert must supply all of them except ID and COUNT, which
     * have defaults. Each low or high value is paired with its own date column.
     */
    private static final String CREATE_HOURLY_TABLE =
            "CREATE TABLE IF NOT EXISTS " + HOURLY
                    + " (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1," +
                    " IDENTIFIER TEXT NOT NULL," +
                    " DATE TEXT NOT NULL," +
                    " COUNT INTEGER NOT NULL DEFAULT 1," +
                    " HUMIDITY REAL NOT NULL," +
                    " TEMPERATURE REAL NOT NULL," +
                    " LOW_HUMIDITY_DATE TEXT NOT NULL," +
                    " LOW_HUMIDITY REAL NOT NULL," +
                    " LOW_TEMPERATURE_DATE TEXT NOT NULL," +
                    " LOW_TEMPERATURE REAL NOT NULL," +
                    " HIGH_HUMIDITY_DATE TEXT NOT NULL," +
                    " HIGH_HUMIDITY REAL NOT NULL," +
                    " HIGH_TEMPERATURE_DATE TEXT NOT NULL," +
                    " HIGH_TEMPERATURE REAL NOT NULL" +
                    ");";

    /**
     * I_STATUS defaults to 0, the same value as Constant.IMPACT_NO_READ.
     */
    private static final String CREATE_IMPACT_TABLE =
            "CREATE TABLE IF NOT EXISTS " + IMPACT
                    + " (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1," +
                    " IDENTIFIER TEXT NOT NULL," +
                    " I_G REAL NOT NULL," +
                    " DATE TEXT NOT NULL," +
                    " I_STATUS INTEGER NOT NULL DEFAULT 0" +
                    ")";

    private static final String CREATE_ALERT_TABLE =
            "CREATE TABLE IF NOT EXISTS " + ALERT
                    + " (ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 1," +
                    " IDENTIFIER TEXT NOT NULL," +
                    " DATE TEXT NOT NULL," +
                    " ALERTKIND INTEGER NOT NULL" +
                    ")";
    /**
     * Set lazily by getInstance. Because the constructor is also public, other instances can exist
     * alongside this one.
     */
    public static DatabaseUtil instance;
    private static final String TAG = "DatabaseUtil";
    private final Context mCtx;
    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    public DatabaseUtil(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * Lazy initialisation without synchronisation. The Context from the first call is kept for the
     * lifetime of the object, and the argument of later calls is ignored.
     */
    public static DatabaseUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseUtil(context);
        }
        return instance;
    }

    /**
     * Removes one sensor's rows from all three tables in a single transaction, so either all three
     * deletes take effect or none does. Returns false if open() was never called or failed, or if
     * any delete throws.
     */
    public boolean clearData(String identifier) {

        if (mDb == null) {
            return false;
        }

        mDb.beginTransaction();
        try {
            // Delete hourly records of the sensor
            mDb.delete(HOURLY, IDENTIFIER + "=?", new String[]{identifier});

            // Delete impact records of the sensor
            mDb.delete(IMPACT, IDENTIFIER + "=?", new String[]{identifier});

            // Delete alert records of the sensor
            mDb.delete(ALERT, IDENTIFIER + "=?", new String[]{identifier});

            // Marking success before endTransaction commits the changes. If an exception skips
            // this line, endTransaction rolls back every delete made in the block.
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still runs after this return, so the transaction is always ended.
            return false;
        } finally {
            mDb.endTransaction();
        }

        return true;
    }

    /**
     * The helper object is kept so that a later open() reuses it. Nulling mDb makes every delete
     * method return false until open() runs again.
     */
    public void close() {
        if (mDbHelper != null)
            mDbHelper.close();
        mDb = null;
    }

    /**
     * Unlike clearData, this removes only the sensor's hourly rows; its impact and alert rows
     * stay.
     */
    public boolean delete(String identifier) {

        if (mDb == null) {
            return false;
        }

        mDb.beginTransaction();
        try {
            // Delete hourly records of the sensor
            mDb.delete(HOURLY, IDENTIFIER + "=?", new String[]{identifier});
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDb.endTransaction();
        }

        return true;

    }

    /**
     * A null or empty identifier deletes every alert, whatever alertKind is. Otherwise -1 deletes
     * all of that sensor's alerts, and any other value deletes only that kind. For example, ("s1",
     * 2) removes rows where IDENTIFIER is "s1" and ALERTKIND is 2.
     */
    public boolean deleteAlert(String identifier, int alertKind) {

        if (mDb == null) {
            return false;
        }

        mDb.beginTransaction();
        try {
            if (!TextUtils.isEmpty(identifier)) {
                // Delete the sensor's alerts, all kinds when alertKind is -1
                if (-1 == alertKind) {
                    mDb.delete(ALERT, IDENTIFIER + "=?", new String[]{identifier});
                } else {
                    // The kind is bound as a string; SQLite applies the column's INTEGER affinity,
                    // so "2" compares equal to the stored 2.
                    mDb.delete(ALERT, IDENTIFIER + "=? AND " + ALERTKIND + "=?", new String[]{identifier, String.valueOf(alertKind)});
                }
            } else {
                // Delete all alerts
                mDb.delete(ALERT, null, null);
            }
            mDb.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            mDb.endTransaction();
        }

        return true;
    }

    /**
     * Calling it repeatedly is harmless: the helper and the database are each created once. If
     * opening fails, the exception is only printed and mDb stays null, so later deletes return
     * false. Returns the static instance field, which suits the chain getInstance(context).open().
     */
    public DatabaseUtil open() throws SQLException {

        if (mDbHelper == null) {
            mDbHelper = new DatabaseHelper(mCtx);
        }

        if (mDb == null) {
            try {
                // On first creation of the database file this call runs DatabaseHelper.onCreate,
                // which builds the tables.
                mDb = mDbHelper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, AppConfig.RELEASE ? DATABASE_NAME : DATABASE_NAME_TEST, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file does not yet exist. Together with IF NOT EXISTS in each
         * statement, this keeps table creation from failing on tables already present.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            Log.i("DatabaseUtil Creating DataBase: " + CREATE_HOURLY_TABLE);
            Log.i("DatabaseUtil Creating DataBase: " + CREATE_IMPACT_TABLE);
            Log.i("DatabaseUtil Creating DataBase: " + CREATE_ALERT_TABLE);

            db.execSQL(CREATE_HOURLY_TABLE);
            db.execSQL(CREATE_IMPACT_TABLE);
            db.execSQL(CREATE_ALERT_TABLE);
        }

        /**
         * Only logs; existing tables and data are left unchanged on a version bump.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            Log.w("DatabaseUtil Upgrading database from version " + oldVersion + " to "
                    + newVersion);

        }
    }
}
