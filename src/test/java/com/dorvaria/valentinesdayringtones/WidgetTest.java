/*
 * Robolectric tests of the ringtone home-screen widget: placing one through the configure list,
 * tapping it to play, stop and switch sounds, rebuilding labels on an update broadcast, and
 * dropping stored rows on delete. Before each test, install() sets up the shared widget-manager
 * shadow and the sound_names array that expected labels are read from. place() drives the
 * configure activity as a launcher would and returns the new widget id, and tap() clicks a placed
 * widget's button; both read views back through the shadow. DatabaseHandler rows, keyed by widget
 * id and holding a position string, tie each widget to its sound.
 */
package com.dorvaria.valentinesdayringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private ShadowAppWidgetManager widgets;
	private String[] names;

	@Before
	public void install() throws Exception {
		Host.install();
		widgets = shadowOf(AppWidgetManager.getInstance(Host.app()));
		names = Host.app().getResources().getStringArray(R.array.sound_names);
	}

	/**
	 * Reads the label from the view the provider last set for that id, so it reflects the latest
	 * update.
	 */
	private String label(int id) {
		return ((TextView) widgets.getViewFor(id).findViewById(R.id.widget1label)).getText().toString();
	}

	private void tap(int id) {
		widgets.getViewFor(id).findViewById(R.id.button).performClick();
		Host.pass(0);
	}

	/** Places a widget and picks its sound in the configure list. */
	private int place(int pos) {
		int id = widgets.createWidget(ExampleAppWidgetProvider.class, R.layout.widget1);
		AppWidgetConfigure configure = Robolectric.buildActivity(AppWidgetConfigure.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
		ListView list = configure.getListView();
		shadowOf(list).performItemClick(pos);
		// A configure activity must answer RESULT_OK with the same widget id and then finish, or
		// the launcher drops the widget.
		assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
		assertEquals(id, shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertTrue(configure.isFinishing());
		return id;
	}

	@Test
	public void configureListsTheSoundsAndBindsTheChosenOne() {
		int id = widgets.createWidget(ExampleAppWidgetProvider.class, R.layout.widget1);
		ListView list = Robolectric.buildActivity(AppWidgetConfigure.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get().getListView();
		// The list shows one row fewer than sound_names has entries.
		assertEquals(names.length - 1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(2, null, list);
		TextView name = (TextView) row.findViewById(R.id.widget_list_item_name);
		assertEquals(names[2], name.getText().toString());
		assertNotEquals(Typeface.DEFAULT, name.getTypeface());
		// Row 2 uses the drawable numbered 3, so drawables count from one while rows count from
		// zero.
		assertEquals(R.drawable.widget_btn_states_3, Host.image(row, R.id.imageView2));

		int placed = place(2);
		assertEquals(names[2], label(placed));
		// The chosen row's index is stored as a string under that widget id.
		assertEquals("2", new DatabaseHandler(Host.app()).getWidget(placed).getPozicija());
	}

	@Test
	public void widgetTapPlaysStopsAndSwitches() throws Exception {
		int two = place(2), five = place(5);
		tap(two);
		assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
		assertEquals("2", Host.read("prethodniZvuk"));
		// A second tap on the playing widget stops it.
		tap(two);
		assertFalse(MediaPlayerClass.globalniPlayer.isPlaying());
		// A third tap starts it again, and tapping another widget keeps the sound playing but
		// records that widget's position instead.
		tap(two);
		tap(five);
		assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
		assertEquals("5", Host.read("prethodniZvuk"));
	}

	@Test
	public void updateRebuildsStoredWidgetsAndDeleteDropsTheirRows() throws Exception {
		int stored = widgets.createWidget(ExampleAppWidgetProvider.class, R.layout.widget1);
		int unset = widgets.createWidget(ExampleAppWidgetProvider.class, R.layout.widget1);
		new DatabaseHandler(Host.app()).addWidget(new DatabaseElement(Integer.toString(stored), "4"));
		Host.app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setClass(Host.app(), ExampleAppWidgetProvider.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { stored, unset }));
		Host.pass(0);
		assertEquals(names[4], label(stored));
		// A widget with no stored row gets an empty label rather than a sound name.
		assertEquals("", label(unset));
		tap(stored);
		assertEquals("4", Host.read("prethodniZvuk"));

		Host.app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.setClass(Host.app(), ExampleAppWidgetProvider.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, stored));
		Host.pass(0);
		assertNull(new DatabaseHandler(Host.app()).getWidget(stored));
	}

	@Test
	public void databaseGivesNullForAnUnknownWidgetAndDeletesAllItsRows() {
		DatabaseHandler db = new DatabaseHandler(Host.app());
		assertNull(db.getWidget(7));
		db.addWidget(new DatabaseElement("7", "1"));
		db.addWidget(new DatabaseElement("7", "3"));
		db.addWidget(new DatabaseElement("8", "2"));
		// With two rows for id 7, getWidget returns the first one added, "1" rather than "3".
		assertEquals("1", db.getWidget(7).getPozicija());
		db.deleteWidget(7);
		assertNull(db.getWidget(7));
		// deleteWidget removed both rows for 7, so only the row for 8 is left.
		assertEquals(1, db.getWidgetsCount());
		assertEquals("8", db.getAllWidgets().get(0).getWidgetID());
	}
}
