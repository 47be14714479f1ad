/*
 * Lets menu entries report a label and a kind through one of four integer type codes.
 */
package com.lanvolix.fmgrural.activity.drawer.draweritems;

public interface MenuItem {

	/**
	 * Each implementing class returns exactly one of these codes from getType.
	 */
	public static final int TYPE_HEADER = 0;
	public static final int TYPE_OPTION = 1;
	public static final int TYPE_OPTION_SUB = 2;
	public static final int TYPE_OPTION_ICON = 3;
	
	public String getLabel();
	
	public int getType();
}
