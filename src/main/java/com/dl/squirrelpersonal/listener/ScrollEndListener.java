/*
 * Calls back when a list comes to rest with its last item shown. onScroll does nothing, so all the
 * work happens in onScrollStateChanged when the state becomes idle.
 */
package com.dl.squirrelpersonal.listener;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

public class ScrollEndListener implements OnScrollListener {
	
	private ScrollEndCallback callback;
	private int lastVisiblePosition = 0;
    private int lastVisibleTop = 0;
    
    public ScrollEndListener(ScrollEndCallback callback) {
    	this.callback = callback;
    }
	
	public interface ScrollEndCallback {
		public void onScrollEnd();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		int[] location = new int[2];
		View v;

        if(scrollState == OnScrollListener.SCROLL_STATE_IDLE ) {

            // Continues only when the last visible position is the adapter's last item.
            if(view.getLastVisiblePosition() == view.getCount() - 1){
                v = view.getChildAt(view.getChildCount()-1);
                // Reads the on-screen y of the last child into location[1].
                v.getLocationOnScreen(location);
                int y = location[1];

                // Both stored values are 0 at this point, since they are reset after every idle
                // check and set nowhere else. This test therefore needs a last position other than
                // 0 and a y other than 0. For example, with 20 items, last position 19 and y 1500,
                // the callback fires. With a single item, position 0 matches and nothing fires.
                if(view.getLastVisiblePosition() != lastVisiblePosition &&
                        lastVisibleTop != y){
                	callback.onScrollEnd();
                }
            }
            // Resets after every idle check, whether or not the end was reached.
            lastVisiblePosition = 0;
            lastVisibleTop = 0;
        }
		
	}
	
	
	

}
