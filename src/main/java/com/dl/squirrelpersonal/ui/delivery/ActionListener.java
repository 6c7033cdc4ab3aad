/*
 * Presenters in this package pass view ids, positions or keyed ListenerCallBackBean values through
 * it.
 */
package com.dl.squirrelpersonal.ui.delivery;

/**
 * Callback from a view to the screen that owns it.
 */
public interface ActionListener<T> {

	void onAction(T value);
}
