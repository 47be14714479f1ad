/*
 * Lets a drawer entry supply a click listener for its row.
 */
package com.lanvolix.fmgrural.activity.drawer.draweritems;

import android.view.View;

public interface ClickableDrawerItem {

    public View.OnClickListener onClickListener();
}
