/*
 * A MenuOption that also holds a second, changeable text and reports TYPE_OPTION_SUB.
 */
package com.lanvolix.fmgrural.activity.drawer.draweritems;

public class MenuOptionSub extends MenuOption {

    private String mSub;

    public MenuOptionSub(int id, String label, String sub) {
        super(id, label);
        setSub(sub);
    }

    public String getSub() {
        return mSub;
    }

    public void setSub(String sub) {
        this.mSub = sub;
    }

    /**
     * Overrides the parent's TYPE_OPTION code.
     */
    @Override
    public int getType() {
        return MenuItem.TYPE_OPTION_SUB;
    }

}
