/*
 * BaseAdapter over a list of maps, one row per map. Each row fills three text fields from the keys
 * zsd, zsdsl and zsdopen. Subclasses reuse the protected inflater and list, and override getView
 * to use other layouts.
 */
package com.example.myerrortopic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

//知识点列表：知识点、错题数、是否可复习
public class ctlistadper extends BaseAdapter {
	protected LayoutInflater inflater;
	/**
	 * Stored by reference, so changes to the caller's list appear after notifyDataSetChanged.
	 */
	protected List<Map<String, Object>> listItems;

	public ctlistadper(Context context, List<Map<String, Object>> listItems) {
		this.inflater = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; every field is then set
		// again, so no old text remains.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ctlist_sub_item, null);
		}
		Map<String, Object> map = listItems.get(position);
		((TextView) convertView.findViewById(R.id.tv_ctlist_zsd)).setText((String) map.get("zsd"));
		((TextView) convertView.findViewById(R.id.tv_ctlist_zsdsl)).setText((String) map.get("zsdsl"));
		((TextView) convertView.findViewById(R.id.tv_ctlist_zsdopen)).setText((String) map.get("zsdopen"));
		return convertView;
	}
}
