/*
 * Serves a list of ready-made views to a list widget, with each position mapping straight to the
 * view stored in Arraylight, which callers fill directly.
 */
package com.example.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

// The category views of the effect catalogue
public class LightAdapter extends BaseAdapter {

	public ArrayList<View> Arraylight = new ArrayList<View>();

	@Override
	public int getCount() {
		return Arraylight.size();
	}

	@Override
	public Object getItem(int position) {
		return Arraylight.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns the stored view itself and ignores convertView, so each position always shows
		// its own view object.
		return Arraylight.get(position);
	}
}
