package com.dl.squirrelpersonal.ui.adapter;

/**
 * Pairs a key with a position. Two instances are equal only when the keys are equal and the
 * positions match.
 */
public class KeyPosition<K> {
	private K key;
	private int position;
	
	public KeyPosition(K key, int position) {
		this.key = key;
		this.position = position;
	}

	public K getKey() {
		return key;
	}
	
	public int getPosition() {
		return position;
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
				&& this.getPosition() == other.getPosition();
	}
}
