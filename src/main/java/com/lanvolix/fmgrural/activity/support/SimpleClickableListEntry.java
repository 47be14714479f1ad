/*
 * Immutable holder for one list row: its kind, an optional label, an optional click handler and an
 * optional image resource id. Every constructor sets all four fields and leaves the ones it does
 * not take as null. Because of this, the label, click handler and image getters may return null.
 */
package com.lanvolix.fmgrural.activity.support;

import android.view.View;

public class SimpleClickableListEntry {
	private final ListItemEntryTypeEnum type;
	private final String label;
	/**
	 * Boxed Integer. Null means no image was given.
	 */
	private final Integer imageResourceId;
	private final View.OnClickListener onClick;

	public SimpleClickableListEntry(ListItemEntryTypeEnum type) {
		super();
		this.type = type;
		this.label = null;
		this.onClick = null;
		this.imageResourceId = null;
	}

	public SimpleClickableListEntry(ListItemEntryTypeEnum type, String label) {
		super();
		this.type = type;
		this.label = label;
		this.onClick = null;
		this.imageResourceId = null;
	}
	
	public SimpleClickableListEntry(ListItemEntryTypeEnum type, String label, View.OnClickListener onClick) {
		super();
		this.type = type;
		this.label = label;
		this.onClick = onClick;
		this.imageResourceId = null;
	}

	/**
	 * Takes a label and an image but no click handler. Passing a bare null as the third argument
	 * would be ambiguous with the OnClickListener overload and would not compile.
	 */
	public SimpleClickableListEntry(ListItemEntryTypeEnum type, String label, Integer imageResourceId) {
		super();
		this.type = type;
		this.label = label;
		this.onClick = null;
		this.imageResourceId = imageResourceId;
	}

	public SimpleClickableListEntry(ListItemEntryTypeEnum type, String label, View.OnClickListener onClick,
			Integer imageResourceId) {
		super();
		this.type = type;
		this.label = label;
		this.onClick = onClick;
		this.imageResourceId = imageResourceId;
	}

	public ListItemEntryTypeEnum getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}

	public View.OnClickListener getOnClick() {
		return onClick;
	}

	public Integer getImageResourceId() {
		return imageResourceId;
	}
	

}
