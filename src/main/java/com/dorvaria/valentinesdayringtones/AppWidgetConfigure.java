/*
 * Lets the user choose which sound a newly placed home-screen widget will play. onCreate reads the
 * widget id from the launching intent and loads each sound's name and its widget_btn_states_N
 * drawable for the list. Tapping a row builds the widget's views with that name and image and a
 * click broadcast to WidgetSoundPlayReceiver, pushes them through AppWidgetManager, and returns
 * RESULT_OK with the id. It also saves the id and position through DatabaseHandler, so
 * ExampleAppWidgetProvider can rebuild the widget later.
 */
package com.dorvaria.valentinesdayringtones;

import android.app.ListActivity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

public class AppWidgetConfigure extends ListActivity {

	/**
	 * Stays 0 if the intent has no extras; if there are extras but no id, it becomes
	 * AppWidgetManager.INVALID_APPWIDGET_ID.
	 */
	private int mAppWidgetId;
	private int br_zvukova;
	private SoundListAdapter mAdapter;
	public Typeface tf;
	private String[] ImenaZvukova;
	/**
	 * Index 0 holds the id of widget_btn_states_1, and so on; getIdentifier gives 0 for a name
	 * with no drawable.
	 */
	private int[] pozadinskeSlike;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  
		  ImenaZvukova = getResources().getStringArray(R.array.sound_names);
		  
		  // Find the widget id from the intent.
	    Intent intent = getIntent();
	    Bundle extras = intent.getExtras();
	    String brZv = getResources().getString(R.string.br_zvukova);
		// br_zvukova is kept as a string resource, so it is parsed here; a non-numeric value
		// throws NumberFormatException and the activity fails to start.
		br_zvukova = Integer.valueOf(brZv);		
		
	    if (extras != null) {
	        mAppWidgetId = extras.getInt(
	                AppWidgetManager.EXTRA_APPWIDGET_ID
	                , AppWidgetManager.INVALID_APPWIDGET_ID);
	    }
	    pozadinskeSlike = new int[br_zvukova];
  
		for(int i=0; i<br_zvukova; i++){
			String pozSlikeID = "widget_btn_states_" + (i+1);
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			pozadinskeSlike[i]=pozResID;
			}
		
		mAdapter=new SoundListAdapter();
		setListAdapter(mAdapter);
		getListView();
	}
	
	
	
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
    	
    	AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
	    RemoteViews views = new RemoteViews(getApplicationContext().
	            getPackageName(),
	        R.layout.widget1);
	    views.setTextViewText(R.id.widget1label, ImenaZvukova[position]);
	    
	    Intent intent = new Intent(getApplicationContext(), WidgetSoundPlayReceiver.class);
	    intent.putExtra("BR_ZVUKA", position);
	    
	    // The widget id as request code gives each widget its own PendingIntent, and
	    // FLAG_CANCEL_CURRENT replaces any earlier one for that id, so the click carries the new
	    // BR_ZVUKA position rather than an old one.
	    PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(), mAppWidgetId , intent, PendingIntent.FLAG_CANCEL_CURRENT);
	    views.setOnClickPendingIntent(R.id.button, pi);
	    views.setImageViewResource(R.id.button, pozadinskeSlike[position]);

	    // Instruct the widget manager to update the widget
	    appWidgetManager.updateAppWidget(mAppWidgetId, views);
	    Log.i("UP", "Widget id u configuration activit-iju= " + Integer.toString(mAppWidgetId));
	    
	    Intent resultValue = new Intent();
	    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
	    
	    // The result returns the widget id to the host, and RESULT_OK tells the host to keep the
	    // widget.
	    setResult(RESULT_OK, resultValue);
		
	    // Remember which sound this widget plays
	    DatabaseHandler db = new DatabaseHandler(this);
		// Both values are stored as text, the same form DatabaseHandler later uses to look up the
		// id.
		DatabaseElement dbElement = new DatabaseElement(Integer.toString(mAppWidgetId), Integer.toString(position));
		db.addWidget(dbElement);
		db.close();
		
		Log.i("WidgetAction", "Widget created with id: " + Integer.toString(mAppWidgetId));
	    this.finish();
	}
	
	private class SoundListAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// One row fewer than br_zvukova: with br_zvukova 5, rows 0 to 3 are shown, and a row's
			// position indexes ImenaZvukova and pozadinskeSlike directly.
			return br_zvukova-1;
		}

		@Override
		public String getItem(int position) {
			return ImenaZvukova[position];
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			tf = Typeface.createFromAsset(getAssets(),"fonts/comic.ttf");
			
			final SoundViewHolder holder;
			
			 // A row view is inflated only when none is recycled; its holder goes in the tag, so
			 // recycled views skip the findViewById lookups.
			 if (convertView == null) {
				 convertView = getLayoutInflater().inflate(R.layout.widget_list_item, parent, false);
			     holder = new SoundViewHolder();
		       holder.content = (TextView) convertView.findViewById(R.id.widget_list_item_name);
		       holder.pozadinskaSlika = (ImageView) convertView.findViewById(R.id.imageView2);
		       
		       convertView.setTag(holder);
		       } else {
			       holder = (SoundViewHolder) convertView.getTag();
			   }
			 
			 holder.content.setText(ImenaZvukova[position]);
			 holder.content.setTypeface(tf);
			 holder.pozadinskaSlika.setImageResource(pozadinskeSlike[position]);
			return convertView;
		}

	}

	private static class SoundViewHolder {
	    public TextView content;
	    public ImageView slika;
	    public ImageView pozadinskaSlika;
	}
	
}
