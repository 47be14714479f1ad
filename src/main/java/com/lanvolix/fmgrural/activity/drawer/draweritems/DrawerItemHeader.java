/*
 * Builds a drawer header row from a label and an icon. getView inflates drawer_list_item_header,
 * shows the text upper-cased and sets the icon drawable. The class offers no click listener,
 * unlike the other drawer item classes.
 */
package com.lanvolix.fmgrural.activity.drawer.draweritems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolix.fmgrural.R;

import java.util.Locale;

public class DrawerItemHeader implements DrawerItem {

    private Context context;
    private String text;
    private int iconResourceId;

    public DrawerItemHeader(Context context, String text, int iconResId) {
        this.context = context;
        this.text = text;
        this.iconResourceId = iconResId;
    }

    @Override
    public View getView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated with no parent on every call, so nothing is reused and the
        // root's layout parameters are not applied.
        View view = inflater.inflate(R.layout.drawer_list_item_header, null);

        TextView labelView = (TextView) view.findViewById(R.id.label);
        // Upper-casing follows the device locale, so the same text can render differently; in
        // Turkish, for example, "i" becomes a dotted capital.
        labelView.setText(text.toUpperCase(Locale.getDefault()));

        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        iconView.setImageResource(iconResourceId);

        return view;
    }

}
