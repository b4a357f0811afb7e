package com.dorvaria.valentinesdayringtones;

/**
 * One row of the widgets table: a widget id and the index of its sound, both held as strings.
 */
public class DatabaseElement {
	
	//private variables
	String _widgetID;
	String _pozicija;
	
	// Empty constructor
	public DatabaseElement(){
		
	}
	// constructor
	public DatabaseElement(String widgetID, String pozicija){
		this._widgetID = widgetID;
		this._pozicija = pozicija;
	}
	
	// getting ID
	public String getWidgetID(){
		return this._widgetID;
	}
	
	// setting id
	public void setWidgetID(String widgetID){
		this._widgetID = widgetID;
	}
	
	// getting position
	public String getPozicija(){
		return this._pozicija;
	}
	
	// setting position
	public void setPozicija(String pozicija){
		this._pozicija = pozicija;
	}
}
