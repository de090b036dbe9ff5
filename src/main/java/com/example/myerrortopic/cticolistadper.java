/*
 * Adapter for the question list. It reuses ctlistadper's count, item and id logic over the same
 * list of maps, and only changes the row layout and the fields it fills.
 */
package com.example.myerrortopic;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

//错题列表：图片、错因、日期、复习信息
public class cticolistadper extends ctlistadper {

	public cticolistadper(Context context, List<Map<String, Object>> listItems) {
		super(context, listItems);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cticolist_item, null);
		}
		// Each map needs a Bitmap or null under imgctico, and String values under cttype,
		// ctrptdate, ctfx1 and ctfx2; any other type fails the casts.
		Map<String, Object> map = listItems.get(position);
		Bitmap bitmap = (Bitmap) map.get("imgctico");
		ImageView img = (ImageView) convertView.findViewById(R.id.img_ctico);
		// A recycled row may still show an earlier image, so the null case sets the placeholder
		// instead of leaving the view as it was.
		if (bitmap != null) {
			img.setImageBitmap(bitmap);
		} else {
			img.setImageResource(R.drawable.noslt);
		}
		((TextView) convertView.findViewById(R.id.tv_cticolist_type)).setText((String) map.get("cttype"));
		((TextView) convertView.findViewById(R.id.tv_cticolist_rptdate)).setText((String) map.get("ctrptdate"));
		((TextView) convertView.findViewById(R.id.tv_cticolist_fuxi1)).setText((String) map.get("ctfx1"));
		((TextView) convertView.findViewById(R.id.tv_cticolist_fuxi2)).setText((String) map.get("ctfx2"));
		return convertView;
	}
}
