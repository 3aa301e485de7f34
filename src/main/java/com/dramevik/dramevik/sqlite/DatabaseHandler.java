/*
 * SQLite store of one completion flag per step, keyed by step id. onCreate builds the steplist
 * table, and onUpgrade drops and rebuilds it when DATABASE_VERSION rises. addMark inserts a row,
 * and getAllSteps reads every row back into ProductModel objects.
 */
package com.dramevik.dramevik.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dramevik.dramevik.Model.ProductModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "checksteplist";

    /**
     * Raising this number makes onUpgrade run on the next open, which erases all stored marks.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_STEP_LIST = "steplist";

    private static final String KEY_ID = "id";
    private static final String KEY_STEP_ID = "step_id";
    private static final String KEY_step_check = "isStep";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_STEP_TABLE = "CREATE TABLE " + TABLE_STEP_LIST + "("
                + KEY_STEP_ID + " INTEGER PRIMARY KEY , " +
                KEY_step_check + " INTEGER DEFAULT 0)";
        db.execSQL(CREATE_STEP_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STEP_LIST);
        onCreate(db);
    }


    /**
     * A step id already present violates the primary key; insert then returns -1 without throwing
     * and the existing row is left unchanged.
     */
    public void addMark(ProductModel step) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_STEP_ID, step.getStepID());
        values.put(KEY_step_check, step.getComplete());
        db.insert(TABLE_STEP_LIST, null, values);
        db.close();
    }

    public List<ProductModel> getAllSteps() {
        List<ProductModel> stepList = new ArrayList<ProductModel>();
        String selectQuery = "SELECT * FROM " + TABLE_STEP_LIST;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ProductModel step = new ProductModel();
                // Column 0 is step_id because onCreate declares it first; the integer key is read
                // back as its text form.
                step.setStepID(cursor.getString(0));
                // Only a stored 1 maps to true; 0, the column default, or any other value yields
                // false.
                step.setComplete(cursor.getInt(cursor.getColumnIndex(KEY_step_check)) == 1 ? true : false);
                stepList.add(step);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return stepList;
    }
}
