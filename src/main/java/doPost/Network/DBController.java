/*
 * Keeps a small local SQLite store of text values, one table per category, each row holding an
 * auto-numbered id plus one long-text column. Each category has the same three calls: an insert
 * method appends a row built from one map entry, a get method returns the text of the row with the
 * largest id, and a delete method empties the table. Inserts never remove older rows, so a table
 * grows with each insert and its get method sees only the newest row. Delete is the only call that
 * shrinks a table. The schema is created on first open through the SQLiteOpenHelper callbacks.
 */
package doPost.Network;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

/**
 * One helper instance serves every table. Each method opens the database through
 * getWritableDatabase, which on first use creates the file and calls onCreate before returning.
 */
public class DBController extends SQLiteOpenHelper {
    /**
     * Tag passed to Log.d in the constructor; it is null here.
     */
    private static final String LOGCAT = null;

    public DBController(Context applicationcontext) {
        // The file name and schema version 1 are fixed here. The constructor only records them;
        // the version check that chooses between onCreate and onUpgrade happens when a method
        // first asks for the database.
        super(applicationcontext, "androidsqlite.db", null, 1);
        Log.d(LOGCAT,"Created");
    }
    @Override
    public void onCreate(SQLiteDatabase database) {
        String query;
        query = "CREATE TABLE login ( id INTEGER PRIMARY KEY, login1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE toilets1 ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE water1 ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE food1 ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE gate1 ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE atm1 ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE currentlocation ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE parking1 ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE medical1 ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE busstop1 ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE route1 ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE shops1 ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

        query = "CREATE TABLE exit1 ( id INTEGER PRIMARY KEY, value1 LONGTEXT)";
        database.execSQL(query);

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        String query;
        query = "DROP TABLE IF EXISTS " + "animals";
        database.execSQL(query);
        onCreate(database);
        database.close();
    }

    /**
     * Only the value1 key of the map is read and other keys are ignored. If value1 is absent, the
     * map yields null and the row stores SQL NULL. Example: inserting "a" into an empty table
     * gives id 1, and a second insert gives id 2.
     */
    public void insertCurrentLocation(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("currentlocation", null, values);
        database.close();
    }

    /**
     * Sorting by id descending with limit 1 leaves at most one row, so the loop body runs zero or
     * one time. Column index 1 is value1 because SELECT * returns id first. Example: rows (1,"a")
     * and (2,"b") give "b"; an empty table gives null.
     */
    public String getCurrentLocation() {
        SQLiteDatabase database = this.getWritableDatabase();
        String res = null;
        String selectQuery = "SELECT  * FROM currentlocation order by id desc limit 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        // Closing the cursor before returning releases the query result; res already holds its own
        // copy of the string.
        cursor.close();
        System.gc();
        return res;
    }
    /**
     * Removes every row but keeps the table. Because new ids follow the largest existing id, the
     * next insert after this starts again at id 1.
     */
    public void deleteCurrentLocation() {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + "currentlocation";
        database.execSQL(deleteQuery);
    }


    /**
     * Appends to shops1 rather than replacing, so repeated calls grow the table while getshops1
     * keeps returning only the latest value.
     */
    public void insertShops(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("shops1", null, values);
        database.close();
    }

    public String getshops1() {
        SQLiteDatabase database = this.getWritableDatabase();
        String res = null;
        // Without limit 1 the loop would keep overwriting res and end on the oldest row, since
        // rows arrive in descending id order.
        String selectQuery = "SELECT  * FROM shops1 order by id desc limit 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return res;
    }
    public void deleteshops1() {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + "shops1";
        database.execSQL(deleteQuery);
    }



    /**
     * The row id returned by insert is discarded. SQLiteDatabase.insert reports a failed insert by
     * returning -1 rather than throwing, so a failure here goes unnoticed by the caller.
     */
    public void insertExit(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("exit1", null, values);
        database.close();
    }
    /**
     * Returns null both for an empty table and for a newest row whose value is NULL, so the result
     * alone cannot tell these cases apart.
     */
    public String getexit() {
        SQLiteDatabase database = this.getWritableDatabase();
        String res = null;
        String selectQuery = "SELECT  * FROM exit1 order by id desc limit 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return res;
    }
    public void deleteexit() {
        SQLiteDatabase database = this.getWritableDatabase();
        // execSQL returns nothing, so the number of deleted rows is not available here.
        String deleteQuery = "DELETE FROM " + "exit1";
        database.execSQL(deleteQuery);
    }




    /**
     * Unlike the other tables, login stores its text under the column and map key login1, so a map
     * that only carries value1 would insert a NULL row here.
     */
    public void insertlogin(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("login1", queryValues.get("login1"));
        database.insert("login", null, values);
        database.close();
    }
    /**
     * The newest login row wins. A later insertlogin changes what this returns even while older
     * login rows remain in the table.
     */
    public String getLogin() {
        SQLiteDatabase database = this.getWritableDatabase();
        String res = null;
        String selectQuery = "SELECT  * FROM login order by id desc limit 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return res;
    }
    /**
     * Clears every stored login row, after which getLogin returns null until insertlogin runs
     * again.
     */
    public void logoutdelete() {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + "login";
        database.execSQL(deleteQuery);
    }

//toilets

    public void insertToilets(HashMap<String, String> queryValues) {
        // Opening for write also creates the file and schema on first use, so this works even as
        // the first call on a fresh install.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("toilets1", null, values);
        database.close();
    }
    /**
     * Example: after insertToilets with "x" and then "y", ids 1 and 2 exist and this returns "y".
     */
    public String getToilets() {
        SQLiteDatabase database = this.getWritableDatabase();
        String res = null;
        String selectQuery = "SELECT  * FROM toilets1 order by id desc limit 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return res;
    }
    /**
     * Empties toilets1 only; the other category tables are untouched.
     */
    public void deleteToilets() {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + "toilets1";
        database.execSQL(deleteQuery);
    }
//water
    public void insertwater(HashMap<String, String> queryValues) {
        // A null map value still produces a row, and getwater would then return null for it.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("water1", null, values);
        database.close();
    }
    /**
     * Same newest-row lookup as the other getters, against water1.
     */
    public String getwater() {
        SQLiteDatabase database = this.getWritableDatabase();
        String res = null;
        String selectQuery = "SELECT  * FROM water1 order by id desc limit 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return res;
    }
    public void deletewater() {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + "water1";
        database.execSQL(deleteQuery);
    }

//food

    public void insertfood(HashMap<String, String> queryValues) {
        // Each call adds one row to food1, keeping earlier ones.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("food1", null, values);
        database.close();
    }
    /**
     * cursor.getString(1) reads value1; a table with a different column order would need this
     * index changed.
     */
    public String getfood() {
        SQLiteDatabase database = this.getWritableDatabase();
        String res = null;
        String selectQuery = "SELECT  * FROM food1 order by id desc limit 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return res;
    }
    public void deletefood() {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + "food1";
        database.execSQL(deleteQuery);
    }

    //gate

    public void insertgate(HashMap<String, String> queryValues) {
        // Appends to gate1; earlier rows stay until deletegate runs.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("gate1", null, values);
        database.close();
    }
    /**
     * Returns null until insertgate has stored at least one row.
     */
    public String getgate() {
        SQLiteDatabase database = this.getWritableDatabase();
        String res = null;
        String selectQuery = "SELECT  * FROM gate1 order by id desc limit 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return res;
    }
    public void deletegate() {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + "gate1";
        database.execSQL(deleteQuery);
    }

//atm

    public void insertatm(HashMap<String, String> queryValues) {
        // Adds one atm1 row whose id SQLite assigns.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("atm1", null, values);
        database.close();
    }
    /**
     * Example: after deleteatm and then one insertatm with "m", the only row has id 1 and this
     * returns "m".
     */
    public String getatm() {
        SQLiteDatabase database = this.getWritableDatabase();
        String res = null;
        String selectQuery = "SELECT  * FROM atm1 order by id desc limit 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return res;
    }
    public void deleteatm() {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + "atm1";
        database.execSQL(deleteQuery);
    }

//parking

    public void insertparking(HashMap<String, String> queryValues) {
        // Stores the map's value1 entry in parking1.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("parking1", null, values);
        database.close();
    }
    /**
     * Same newest-row lookup as the other getters, against parking1; returns null when the table
     * is empty.
     */
    public String getparking() {
        SQLiteDatabase database = this.getWritableDatabase();
        String res = null;
        String selectQuery = "SELECT  * FROM parking1 order by id desc limit 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return res;
    }
    public void deleteparking() {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + "parking1";
        database.execSQL(deleteQuery);
    }

    //medical

    public void insertmedical(HashMap<String, String> queryValues) {
        // Appends a medical1 row; it never overwrites an earlier one.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("medical1", null, values);
        database.close();
    }
    /**
     * Reads the latest medical1 value, or null when the table is empty.
     */
    public String getmedical() {
        SQLiteDatabase database = this.getWritableDatabase();
        String res = null;
        String selectQuery = "SELECT  * FROM medical1 order by id desc limit 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return res;
    }
    public void deletemedical() {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + "medical1";
        database.execSQL(deleteQuery);
    }

//route


    public void insertroute(HashMap<String, String> queryValues) {
        // Appends to route1, so the text of earlier rows remains stored.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("route1", null, values);
        database.close();
    }
    /**
     * Returns the route1 value with the largest id.
     */
    public String getroute() {
        SQLiteDatabase database = this.getWritableDatabase();
        String res = null;
        String selectQuery = "SELECT  * FROM route1 order by id desc limit 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return res;
    }
    public void deleteroute() {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + "route1";
        database.execSQL(deleteQuery);
    }

//busstop


    public void insertbusstop(HashMap<String, String> queryValues) {
        // Adds a busstop1 row built from the map's value1 entry.
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("value1", queryValues.get("value1"));
        database.insert("busstop1", null, values);
        database.close();
    }
    /**
     * Same single-row descending lookup, against busstop1.
     */
    public String getbusstop() {
        SQLiteDatabase database = this.getWritableDatabase();
        String res = null;
        String selectQuery = "SELECT  * FROM busstop1 order by id desc limit 1";
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                res = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        System.gc();
        return res;
    }
    /**
     * Removes all busstop1 rows; getbusstop returns null afterwards.
     */
    public void deletebusstop() {
        SQLiteDatabase database = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + "busstop1";
        database.execSQL(deleteQuery);
    }





}
