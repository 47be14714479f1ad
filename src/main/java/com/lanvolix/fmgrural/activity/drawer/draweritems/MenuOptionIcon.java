/*
 * A MenuOption that also holds an icon resource id and reports TYPE_OPTION_ICON instead of
 * TYPE_OPTION.
 */
package com.lanvolix.fmgrural.activity.drawer.draweritems;

public class MenuOptionIcon extends MenuOption {

    private int mIconResId;

    public MenuOptionIcon(int id, String label, int iconResId) {
        super(id, label);
        setIconResId(iconResId);
    }

    public int getIconResId() {
        return mIconResId;
    }

    public void setIconResId(int iconResId) {
        this.mIconResId = iconResId;
    }

    /**
     * Overrides the parent's code, so an instance reports itself as an icon option.
     */
    @Override
    public int getType() {
        return MenuItem.TYPE_OPTION_ICON;
    }
}
