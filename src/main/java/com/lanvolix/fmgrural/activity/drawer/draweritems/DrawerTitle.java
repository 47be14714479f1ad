/*
 * Provides the drawer's title row as a fixed layout with no text or icon to fill, together with a
 * click listener.
 */
package com.lanvolix.fmgrural.activity.drawer.draweritems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanvolix.fmgrural.R;

public class DrawerTitle implements DrawerItem, ClickableDrawerItem {

    private Context context;
    private OnClickListener onClickListener;

    public DrawerTitle(Context context, OnClickListener onClickListener) {
        this.context = context;
        this.onClickListener = onClickListener;
    }

    public View getView() {
        // Each call inflates a new copy of drawer_list_item_title with no parent.
        return LayoutInflater.from(context).inflate(R.layout.drawer_list_item_title, null);
    }

    public OnClickListener onClickListener() {
        return onClickListener;
    }
}
