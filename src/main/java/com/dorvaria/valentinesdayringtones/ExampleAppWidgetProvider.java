/*
 * Keeps placed sound widgets in line with the positions saved in the database. onUpdate rebuilds
 * each widget that has a stored row, giving it the same label, button image and
 * WidgetSoundPlayReceiver broadcast that AppWidgetConfigure first set up. Widgets with no row are
 * left as they are. onDeleted removes the rows of widgets taken off the home screen and logs the
 * table before and after.
 */
package com.dorvaria.valentinesdayringtones;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Arrays;
import java.util.List;

public class ExampleAppWidgetProvider extends AppWidgetProvider {
	/**
	 * Both arrays are filled again on every onUpdate call.
	 */
	private String[] ImenaZvukova;
	int[] pozadinskeSlike;
	 @Override
	 public void onUpdate(
	        Context context,
	        AppWidgetManager appWidgetManager,
	        int[] appWidgetIds) {
		 ImenaZvukova = context.getResources().getStringArray(R.array.sound_names);
		 
	        int N = appWidgetIds.length;
	        String brZv = context.getResources().getString(R.string.br_zvukova);
			int	br_zvukova = Integer.valueOf(brZv);
			
			// Built the same way as in AppWidgetConfigure, so a stored position maps to the same
			// drawable here as when the widget was configured.
			pozadinskeSlike = new int[br_zvukova];
	  
			for(int i=0; i<br_zvukova; i++){
				String pozSlikeID = "widget_btn_states_" + (i+1);
				int pozResID = context.getResources().getIdentifier(pozSlikeID, "drawable", context.getPackageName());
				pozadinskeSlike[i]=pozResID;
				}
	        
			
	        // Perform this loop procedure for each App Widget that belongs to this provider
	        Log.i("ExampleWidget", "Updating widgets " + Arrays.asList(appWidgetIds));
	        DatabaseHandler db = new DatabaseHandler(context);
	        for (int i=0; i<N; i++) {
	        	int appWidgetId = appWidgetIds[i];
	        	// Only widgets with a database row are rebuilt; getWidget is queried a second time
	        	// below to read the position.
	        	if(db.getWidget(appWidgetId) != null){
	        	RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget1);
	        	
	        	String pozStr = db.getWidget(appWidgetId).getPozicija();
	        	// The position is stored as text; for example, a stored "2" selects
	        	// ImenaZvukova[2] and pozadinskeSlike[2].
	        	int position = Integer.valueOf(pozStr);
	        	
	        	views.setTextViewText(R.id.widget1label, ImenaZvukova[position]);
	            
	            Intent intent = new Intent(context, WidgetSoundPlayReceiver.class);
	            intent.putExtra("BR_ZVUKA", position);
	            
	            // Uses the same request code and flag as AppWidgetConfigure, so this replaces the
	            // widget's earlier PendingIntent and its BR_ZVUKA extra matches the stored
	            // position.
	            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId , intent, PendingIntent.FLAG_CANCEL_CURRENT);
	            views.setOnClickPendingIntent(R.id.button, pendingIntent);
	            views.setImageViewResource(R.id.button, pozadinskeSlike[position]);

	            // Tell the AppWidgetManager to perform an update on the current app widget
	            appWidgetManager.updateAppWidget(appWidgetId, views);
	        }
	        }
	        db.close();
	    }

	    // Called in response to the ACTION_APPWIDGET_DELETED Intent when one or more AppWidget instances have been deleted.
	    @Override
	    public void onDeleted(Context context, int[] appWidgetIds) {
	        super.onDeleted(context, appWidgetIds);
	        DatabaseHandler db = new DatabaseHandler(context);
			
			int m = appWidgetIds.length;
			Log.i("WidgetAction", "sadrzaj baze pre brisanja");
			// The whole table is logged once before anything is deleted.
			List<DatabaseElement> widgets = db.getAllWidgets();
			
			for (DatabaseElement cn : widgets) {
	            String log = "Widget id: "+cn.getWidgetID()+" ,Position: " + cn.getPozicija();
	                // Writing widgets to log
	            Log.d("WidgetAction: ", log);
	        }
			
			for(int i=0; i<m; i++) {
				Log.i("WidgetAction", "sadrzaj baze pre brisanja");
				// Ids with no row are skipped, and the table is read and logged again after each
				// id, so for m ids it is read m more times.
				if(db.getWidget(appWidgetIds[i])!= null){
				db.deleteWidget(appWidgetIds[i]);
				Log.i("WidgetAction", "onDeleted widget with id: " + Integer.toString(appWidgetIds[i]));
				}
				Log.i("WidgetAction", "sadrzaj baze posle brisanja");
				List<DatabaseElement> widgetsAfter = db.getAllWidgets();
				
				for (DatabaseElement cn : widgetsAfter) {
		            String log = "Widget id: "+cn.getWidgetID()+" ,Position: " + cn.getPozicija();
		                // Writing widgets to log
		            Log.d("WidgetAction: ", log);
		        }
			}
			db.close();
	    }
	}
