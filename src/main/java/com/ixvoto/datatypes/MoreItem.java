/*
 * Holds a title and an id set through its setters, and builds its row by inflating more_list_item
 * without a parent on every call and writing the title into its title view;
 * ListAdapter.removeLoadMoreButton removes rows whose id is -100.
 */
package com.ixvoto.datatypes;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvoto.courses4you.R;
import com.ixvoto.interfaces.ISearchItem;

/**
 * The "Load more" row at the end of a result list.
 */
public class MoreItem implements ISearchItem {
	private String title;
	private int id;

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public int getID() {
		return id;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setID(int id) {
		this.id = id;
	}

	@Override
	public View getItemView(Activity act) {
		View itemLayout = act.getLayoutInflater().inflate(R.layout.more_list_item, null);
		((TextView) itemLayout.findViewById(R.id.title)).setText(title);
		return itemLayout;
	}
}
