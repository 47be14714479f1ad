/*
 * Binds SimpleClickableListEntry rows to views, inflating each row from the layout its type names
 * and reusing recycled views per type. Rows without a click listener are reported disabled and
 * made unclickable, so header rows ignore taps.
 */
package com.lanvolix.fmgrural.activity.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows SimpleClickableListEntry rows, each in the layout its type names: the label goes in the
 * type's label view, the image beside it, and the entry's click listener on the row.
 */
public class SimpleClickableListAdapter extends ArrayAdapter<SimpleClickableListEntry> {

    public SimpleClickableListAdapter(Context context, List<SimpleClickableListEntry> entries) {
        // The layout id 0 is never used, because getView inflates every row itself.
        super(context, 0, entries);
    }

    @Override
    public int getViewTypeCount() {
        return ListItemEntryTypeEnum.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // The type's ordinal is the view type, so ListView only hands back a convertView of the
        // same type and getView can reuse it without checking its layout.
        return getItem(position).getType().ordinal();
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).getOnClick() != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleClickableListEntry entry = getItem(position);
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(entry.getType().getListItemResourceId(), parent, false);
        }
        TextView label = (TextView) view.findViewById(entry.getType().getListItemLabelId());
        label.setText(entry.getLabel());
        // Passing 0 clears an image left on a recycled view.
        label.setCompoundDrawablesWithIntrinsicBounds(
                entry.getImageResourceId() != null ? entry.getImageResourceId() : 0, 0, 0, 0);
        view.setOnClickListener(entry.getOnClick());
        // setOnClickListener makes a view clickable even when the listener is null, so this resets
        // rows that have no listener.
        view.setClickable(entry.getOnClick() != null);
        return view;
    }
}
