/*
 * Builds the flat header, child and footer entries of a section list. Example: A with one child
 * and B with two give seven entries: A header, child, A footer, B header, child, child, B footer.
 * A null list gives none.
 */
package com.dl.squirrelpersonal.ui.adapter;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The rows of a SectionAdapter: for each object a header (type 1), its child rows (added by
 * addChildItem, type 0) and a footer (type 2). getItems returns the very list it was built from.
 */
@SuppressWarnings("rawtypes")
public abstract class ListItemLinkedList<T> extends LinkedList<KeyPosition> {

	private static final long serialVersionUID = 1L;

	private ArrayList<T> objects;

	@SuppressWarnings("unchecked")
	public ListItemLinkedList(ArrayList<T> objects) {
		this.objects = objects;
		if (objects != null) {
			for (T o : objects) {
				add(new KeyPosition(o, 1));
				// Runs during construction, before any subclass field is initialised.
				addChildItem(o);
				add(new KeyPosition(o, 2));
			}
		}
	}

	public abstract void addChildItem(T object);

	public ArrayList<T> getItems() {
		return objects;
	}
}
