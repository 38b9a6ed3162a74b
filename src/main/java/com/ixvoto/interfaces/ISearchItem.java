/*
 * Contract for a search result: a title, a numeric ID, and a row view built for an activity.
 */
package com.ixvoto.interfaces;

import android.app.Activity;
import android.view.View;

public interface ISearchItem {
	public String getTitle();
	
	public int getID();
	
	public void setTitle(String title);
	
	public void setID(int id);
	
	public View getItemView(Activity act);
}
