/*
 * A menu entry with an integer id and a label that can be changed, reported as TYPE_OPTION.
 */
package com.lanvolix.fmgrural.activity.drawer.draweritems;

public class MenuOption implements MenuItem {

    private int mId;
    private String mLabel;

    public MenuOption(int id, String label) {
        this.mId = id;
        this.mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getId() {
        return mId;
    }

    /**
     * The label can change after construction while the id stays fixed.
     */
    public void setLabel(String label) {
        this.mLabel = label;
    }

    @Override
    public int getType() {
        return MenuItem.TYPE_OPTION;
    }

}
