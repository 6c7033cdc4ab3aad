/*
 * Inflates the last guide page and reports taps on its start button to an ActionListener as the
 * button's view id, so the listener can compare it against R.id.start_location_btn.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dl.squirrelpersonal.R;

public class GuideThirdView implements BaseView{

	View rootView = null;
	ImageButton startButton;
	ActionListener<Integer> listener;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_guide_third, container, false);
		startButton = (ImageButton) rootView.findViewById(R.id.start_location_btn);
		startButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is read at tap time, so setListener may be called before or after
				// createView; with no listener set, the tap is ignored.
				if(listener != null){
					listener.onAction(v.getId());
				}
			}
		});
	}

	/**
	 * @param listener the listener to set
	 */
	public void setListener(ActionListener<Integer> listener) {
		this.listener = listener;
	}
}
