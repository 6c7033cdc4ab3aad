/*
 * Callback contract for cart events, each reported by row position: checkbox and section clicks
 * (flagged by isEnterprise), delete, go-buy, and quantity changes.
 */
package com.dl.squirrelpersonal.listener;

public interface CartItemListener {
	
	public void itemCheckBoxClicked(int position, boolean isEnterprise);
	
	public void itemSectionClicked(int position, boolean isEnterprise);
	
	public void itemDeleteHolderClicked(int position);
	
	public void itemSectionGoBuyClicked(int position);
	
	public void itemNumChanged(int position, int num);

}
