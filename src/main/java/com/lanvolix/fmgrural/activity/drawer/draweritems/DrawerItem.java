/*
 * A drawer entry that builds its own row view on request.
 */
package com.lanvolix.fmgrural.activity.drawer.draweritems;

import android.view.View;

public interface DrawerItem {
	
	View getView();

}
