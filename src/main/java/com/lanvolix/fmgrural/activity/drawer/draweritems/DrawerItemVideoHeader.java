/*
 * Builds a drawer row with a label and an icon from drawer_list_video_header, together with a
 * click listener. getView fills the label unchanged and sets the icon, and onClickListener hands
 * back the constructor's listener.
 */
package com.lanvolix.fmgrural.activity.drawer.draweritems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolix.fmgrural.R;

public class DrawerItemVideoHeader implements DrawerItem, ClickableDrawerItem {
	
	private Context context;
	private String text;
	private int iconResourceId;
	private OnClickListener onClickListener;
	
	public DrawerItemVideoHeader(Context context, String text, int iconResId, OnClickListener onClickListener) {
		this.context = context;
		this.text = text;
		this.iconResourceId = iconResId;
		this.onClickListener = onClickListener;
	}
	
	public View getView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh view with no parent.
        View view = inflater.inflate(R.layout.drawer_list_video_header, null);
        
        TextView labelView = (TextView) view.findViewById(R.id.label);
      	// Unlike DrawerItemHeader, the text is shown as given, without upper-casing.
      	labelView.setText(text);
      	
      	ImageView iconView = (ImageView) view.findViewById(R.id.icon);
      	// iconResourceId must name a drawable, or setting it fails when the row is built.
      	iconView.setImageResource(iconResourceId);
        
		return view;
	}

	@Override
	public OnClickListener onClickListener() {
		return onClickListener;
	}

}
