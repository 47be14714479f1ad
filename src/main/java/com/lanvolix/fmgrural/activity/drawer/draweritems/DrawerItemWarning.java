/*
 * Builds a drawer row from drawer_list_item_warning that shows a label and an icon, together with
 * a click listener. getView sets the text unchanged and the drawable, and onClickListener returns
 * the listener stored at construction.
 */
package com.lanvolix.fmgrural.activity.drawer.draweritems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolix.fmgrural.R;

public class DrawerItemWarning implements DrawerItem, ClickableDrawerItem {
	
	private Context context;
	private String text;
	private OnClickListener onClickListener;
	private int iconResourceId;
	
	public DrawerItemWarning(Context context, String text, int iconResId, OnClickListener onClickListener) {
		this.context = context;
		this.text = text;
		this.onClickListener = onClickListener;
		this.iconResourceId = iconResId;
	}
	
	public View getView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a new, unparented view, so nothing is reused between calls.
        View view = inflater.inflate(R.layout.drawer_list_item_warning, null);
        
        TextView labelView = (TextView) view.findViewById(R.id.label);
      	labelView.setText(text);
        
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
      	// iconResourceId must name a drawable, or setting it fails when the row is built.
      	iconView.setImageResource(iconResourceId);
        
		return view;
	}

	@Override
	public OnClickListener onClickListener() {
		// The listener is returned as given, including null.
		return onClickListener;
	}

}
