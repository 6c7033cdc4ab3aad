package com.dl.squirrelpersonal.ui.adapter;

/**
 * Pairs a key with the view type of its row. Two instances are equal only when the keys are equal
 * and the view types match.
 */
public class KeyPosition<K> {
	private K key;
	private int viewType;
	
	public KeyPosition(K key, int viewType) {
		this.key = key;
		this.viewType = viewType;
	}

	public K getKey() {
		return key;
	}
	
	public int getViewType() {
		return viewType;
	}

	@Override
	public boolean equals(Object o) {

		if (o == null || !(o instanceof KeyPosition)) {
			return false;
		}
		
		KeyPosition<K> other = null;
		try {
			other = (KeyPosition<K>) o;
		} catch (ClassCastException e) {
			return false;
		}
		
		// The key of this instance must not be null.
		return this.getKey().equals(other.getKey())
				&& this.getViewType() == other.getViewType();
	}
}
