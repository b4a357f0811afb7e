package com.dorvaria.valentinesdayringtones;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store mapping each widget id to the position of the sound it plays.
 */
public class DatabaseHandler extends SQLiteOpenHelper{
	
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;
	
	// Database Name
	private static final String DATABASE_NAME = "widgetUpdate";
	
	// Table name
	private static final String TABLE_WIDGETS = "widgets";
	
	// Table columns names
	private static final String KEY_ID = "id";
	private static final String KEY_WIDGET_ID = "widgetid";
	private static final String KEY_POZICIJA = "pozicija";
	
	public DatabaseHandler(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	// Creating Tables
	  @Override
	  public void onCreate(SQLiteDatabase db) {
	        // id aliases the rowid; widgetid has no unique constraint, so adding the same widget
	        // twice stores two rows.
	        String CREATE_WIDGETS_TABLE = "CREATE TABLE " + TABLE_WIDGETS + "("
	                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_WIDGET_ID + " TEXT,"
	                + KEY_POZICIJA + " TEXT" + ")";

	        db.execSQL(CREATE_WIDGETS_TABLE);
	    }
	 
	 // Upgrading database
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        // Drop older table if existed
	        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WIDGETS);
	 
	        // Create tables again
	        onCreate(db);

	    }
	 
	    /**
	     * All CRUD(Create, Read, Update, Delete) Operations
	     */
	 
	    // Adding new widget
	    void addWidget(DatabaseElement element) {
	        // The database is closed after the insert, so every call opens it again.
	        SQLiteDatabase db = this.getWritableDatabase();
	 
	        ContentValues values = new ContentValues();
	        values.put(KEY_WIDGET_ID, element.getWidgetID()); // Widget id
	        values.put(KEY_POZICIJA, element.getPozicija()); // Sound position
	 
	        db.insert(TABLE_WIDGETS, null, values);
	        db.close(); // Closing database connection
	    }
	 
	    // Getting single widget
	    DatabaseElement getWidget(int widgetid) {
	        SQLiteDatabase db = this.getReadableDatabase();
	 
	        // The widget id is matched as text, the same form addWidget stores it in.
	        Cursor cursor = db.query(TABLE_WIDGETS, new String[] { KEY_ID,
	                KEY_WIDGET_ID, KEY_POZICIJA }, KEY_WIDGET_ID + "=?",
	                new String[] { String.valueOf(widgetid) }, null, null, null, null);
	        if (cursor != null)
	            cursor.moveToFirst();
	 
	        // Returns the first matching row, or null when the widget has no entry.
	        if (cursor.getCount() != 0) {
	        	// Column 1 is widgetid and column 2 is pozicija, following the column order
	        	// requested above.
	        	DatabaseElement element = new DatabaseElement(cursor.getString(1),
	    	    		cursor.getString(2)); // Pozicija
	    		cursor.close();
	    		// return element
	    		return element;
	        }
	        cursor.close();
	        return null;
	 
	       
	    }
	 
	    // Getting all widgets
	    public List<DatabaseElement> getAllWidgets() {
	        List<DatabaseElement> elementList = new ArrayList<DatabaseElement>();
	        // Select All Query
	        String selectQuery = "SELECT  * FROM " + TABLE_WIDGETS;
	 
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor cursor = db.rawQuery(selectQuery, null);
	 
	        // looping through all rows and adding them to list
	        if (cursor.moveToFirst()) {
	            do {
	            	DatabaseElement element = new DatabaseElement();
	            	// SELECT * returns id first, so the widget id is at column 1 and the position
	            	// at column 2.
	            	element.setWidgetID(cursor.getString(1));
	            	element.setPozicija(cursor.getString(2));
	                // Adding widget to list
	            	elementList.add(element);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        db.close();
	 
	        // return widget list
	        return elementList;
	    }
	 
	    // Deleting single widget

	    public void deleteWidget(int widgetID ) {
	        SQLiteDatabase db = this.getWritableDatabase();
	        // Removes every row for the widget, duplicates included.
	        db.delete(TABLE_WIDGETS, KEY_WIDGET_ID + " = ?",
	                new String[] { String.valueOf(widgetID) });
	        db.close();
	    }
	    
	    public int getWidgetsCount() {
	        // Counts by loading all rows; an empty table gives 0.
	        String countQuery = "SELECT  * FROM " + TABLE_WIDGETS;
	        SQLiteDatabase db = this.getReadableDatabase();
	        Cursor cursor = db.rawQuery(countQuery, null);
	        int count = cursor.getCount();
	        cursor.close();

	        // return count
	        return count;
	    }
	 

}
