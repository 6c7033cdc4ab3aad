/*
 * Inflates the game-recharge layout without attaching it to container and hands back its root;
 * getView returns null until createView has run.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl.squirrelpersonal.R;

public class GameRechargeView implements BaseView{
	View rootView = null;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_game_recharge, container, false);
	}

}
