/*
 * Backs a result list with a growing list of search items: appendItems adds a page and refreshes
 * the list, removeLoadMoreButton drops each row whose id is -100, and every row takes its view and
 * its id from its own item.
 */
package com.ixvoto.datatypes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvoto.interfaces.ISearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Result list rows. A row's id is its item's id, and the "Load more" row has id -100.
 */
public class ListAdapter extends BaseAdapter {
	private Activity act;
	private List<ISearchItem> items = new ArrayList<ISearchItem>();

	public ListAdapter(Activity act) {
		this.act = act;
	}

	public void appendItems(List<ISearchItem> newItems) {
		items.addAll(newItems);
		notifyDataSetChanged();
	}

	public void removeLoadMoreButton() {
		// Walks backward so that removing a row does not shift the indexes still to be checked.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).getID() == -100)
				items.remove(i);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position).getItemView(act);
	}
}
