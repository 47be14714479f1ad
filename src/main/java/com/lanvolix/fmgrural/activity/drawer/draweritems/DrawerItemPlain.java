/*
 * Builds a text-only drawer row and carries a click listener for it. getView inflates
 * drawer_list_item_plain and sets its label, while onClickListener returns the listener given at
 * construction.
 */
package com.lanvolix.fmgrural.activity.drawer.draweritems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lanvolix.fmgrural.R;

public class DrawerItemPlain implements DrawerItem, ClickableDrawerItem {
	
	private Context context;
	private String text;
	private OnClickListener onClickListener;
	
	public DrawerItemPlain(Context context, String text, OnClickListener onClickListener) {
		this.context = context;
		this.text = text;
		this.onClickListener = onClickListener;
	}
	
	public View getView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new unparented view is inflated on each call, so any state on an earlier view is not
        // carried over.
        View view = inflater.inflate(R.layout.drawer_list_item_plain, null);
        
        TextView labelView = (TextView) view.findViewById(R.id.drawerListPlainLabel);
      	labelView.setText(text);
        
		return view;
	}

	/**
	 * The listener is returned as given, including null.
	 */
	public OnClickListener onClickListener() {
		return onClickListener;
	}

}
