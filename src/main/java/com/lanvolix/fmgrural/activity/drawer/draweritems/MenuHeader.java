/*
 * A menu entry holding a label and an icon resource id, reported as TYPE_HEADER.
 */
package com.lanvolix.fmgrural.activity.drawer.draweritems;

public class MenuHeader implements MenuItem {

    private String mLabel;
    private int mIconResId;

    public MenuHeader(String label, int iconResId) {
        this.mLabel = label;
        this.mIconResId = iconResId;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getIconResId() {
        return mIconResId;
    }

    @Override
    public int getType() {
        // This type code lets a caller distinguish a header from the option kinds.
        return MenuItem.TYPE_HEADER;
    }
}
