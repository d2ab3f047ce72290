/*
 * Lays out every adapter view in one LinearLayout inside the scroll view, and rebuilds the whole
 * row whenever the adapter reports a change. Item clicks reach the listener with a null parent,
 * the clicked view, its position and the adapter's id for it.
 */
package com.example.utilities;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

// A horizontally scrolling row of its adapter's views
public class HorizontalListView extends HorizontalScrollView {

	LinearLayout row;
	ListAdapter adapter;
	AdapterView.OnItemClickListener listener;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(new Refresher());
		fill();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	void fill() {
		row.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// No views are recycled: convertView is null, so every item is requested anew on each
			// refresh.
			View item = adapter.getView(i, null, row);
			item.setOnClickListener(new ItemClick(i));
			row.addView(item);
		}
	}

	class Refresher extends DataSetObserver {
		@Override
		public void onChanged() {
			fill();
		}
	}

	class ItemClick implements View.OnClickListener {
		int position;

		ItemClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Clicks that arrive before a listener is set are dropped.
			if (listener != null)
				listener.onItemClick(null, v, position, adapter.getItemId(position));
		}
	}
}
