/*
 * Two public fields pair a list position, which defaults to 0, with an ItemListAndGridBean, which
 * defaults to null.
 */
package com.dl.squirrelpersonal.bean;

public class CheckedItem {

    public int listPosition;
    public ItemListAndGridBean checkedBean;
}
