/*
 * Adds only the inflation constructor to ListView, so layouts can name the class; rows do their
 * own slide handling.
 */
package com.dl.squirrelpersonal.ui.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of sliding rows (SlideItemView): each row takes its own horizontal drags and hands a
 * plain tap back to this list as an item click, so a plain ListView serves.
 */
public class ListViewCompat extends ListView {

	public ListViewCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
