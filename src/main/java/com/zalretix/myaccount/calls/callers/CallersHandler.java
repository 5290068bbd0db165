/*
 * SQLite store of callers in one table of six columns, opened through SQLiteOpenHelper. addCaller
 * writes a row, getAllCallers and getCaller read rows back into Caller objects by column position,
 * getLastInsertedId returns the largest id, and deleteAllCallers empties the table. The table has
 * no key or unique constraint, so inserting the same caller again adds a duplicate row.
 */
package com.zalretix.myaccount.calls.callers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CallersHandler extends SQLiteOpenHelper
{
    /**
     * Raising this version makes onUpgrade drop and recreate the table, which loses every stored
     * caller.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "callersManager";

    // CALLERS TABLE
    private static final String TABLE_CALLERS = "callers";

    // CALLERS TABLE FIELDS
    private static final String KEY_ID                  = "id";
    private static final String KEY_NAME                = "name";
    private static final String KEY_MOBILE              = "mobile";
    private static final String KEY_MAIL                = "mail";
    private static final String KEY_DISTRICT            = "district";
    private static final String KEY_ADDRESS             = "address";


    public CallersHandler(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // CREATE TABLE STATEMENT
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Readers fetch columns by index 0 to 5, so this column order must match the getInt and
        // getString positions in getAllCallers and getCaller.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_CALLERS + "("
                + KEY_ID + " INTEGER,"
                + KEY_NAME + " TEXT,"
                + KEY_MOBILE + " TEXT,"
                + KEY_MAIL + " TEXT,"
                + KEY_DISTRICT + " TEXT,"
                + KEY_ADDRESS + " TEXT"
                + ")";
        Log.d("CREATE_TABLE", CREATE_TABLE);
        db.execSQL(CREATE_TABLE);
    }

    // UPGRADE TABLE STATEMENT
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALLERS);
        // Create tables again
        onCreate(db);
    }

    // GETTING ALL CALLERS
    public List<Caller> getAllCallers()
    {
        List<Caller> callerList = new ArrayList<Caller>();
        // SELECT * returns columns in table order, and the index reads below rely on that order.
        String selectQuery = "SELECT * FROM " + TABLE_CALLERS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty table, so an empty list is returned rather than null.
        if (cursor.moveToFirst()) // Loop through all rows and add to list
        {
            do {
                Caller caller = new Caller();
                caller.setId(cursor.getInt(0));
                caller.setName(cursor.getString(1));
                caller.setMobile(cursor.getString(2));
                caller.setMail(cursor.getString(3));
                caller.setDistrict(cursor.getString(4));
                caller.setAddress(cursor.getString(5));
                // Adding caller to list
                callerList.add(caller);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return caller list
        return callerList;
    }

    // DELETING ALL CALLERS
    public void deleteAllCallers()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // This removes rows only; the table and its schema remain.
        db.execSQL("delete from " + TABLE_CALLERS);
    }

    // SINGLE CALLER INSERTING
    public void addCaller(Caller caller)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, caller.getId());
        values.put(KEY_NAME, caller.getName());
        values.put(KEY_MOBILE, caller.getMobile());
        values.put(KEY_MAIL, caller.getMail());
        values.put(KEY_DISTRICT, caller.getDistrict());
        values.put(KEY_ADDRESS, caller.getAddress());

        // Inserting Row
        db.insert(TABLE_CALLERS, null, values);
        // After this close, the next method call on this helper opens the database again through
        // getWritableDatabase or getReadableDatabase.
        db.close(); // Closing database connection
    }

    //GET LAST INSERTED ID
    public int getLastInsertedId()
    {
        // MAX always yields one row, even for an empty table, so moveToFirst succeeds; in that
        // case the value is NULL.
        String query = "SELECT MAX(" + KEY_ID + ") FROM " + TABLE_CALLERS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery(query, null);
        cur.moveToFirst();
        // Example: after adding callers with ids 3 and 7 in that order, this reads 7. It is the
        // largest id, not necessarily the one from the latest insert.
        int ID = cur.getInt(0);
        cur.close();
        return ID;
    }


    // GET CALLER INFO
    public Caller getCaller(String mobile)
    {

        Caller caller = null;
        SQLiteDatabase db = this.getReadableDatabase();

        // The mobile string is matched exactly through a bound argument; if several rows share the
        // number, only the first row returned is used.
        Cursor cursor = db.query(TABLE_CALLERS, new String[]{KEY_ID,
                        KEY_NAME, KEY_MOBILE, KEY_MAIL, KEY_DISTRICT, KEY_ADDRESS}, KEY_MOBILE + "=?",
                new String[]{mobile}, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            caller = new Caller();
            caller.setId(cursor.getInt(0));
            caller.setName(cursor.getString(1));
            caller.setMobile(cursor.getString(2));
            caller.setMail(cursor.getString(3));
            caller.setDistrict(cursor.getString(4));
            caller.setAddress(cursor.getString(5));
        }

        if (cursor != null)
            cursor.close();

        // The result is null when no row matches, so callers must check it before use.
        return caller;
    }

}
