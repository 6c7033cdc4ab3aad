/*
 * Shows a list with an add button and reports both through one ActionListener<Integer>: a list tap
 * passes the row position and the add button passes -1.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.customerview.ListViewCompat;

public class MasterView implements BaseView {
	View rootView = null;
	ActionListener<Integer> listener;
	ListViewCompat listView;
	Button addButton;
	
	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void createView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_master, container, false);
		listView = (ListViewCompat) rootView.findViewById(R.id.master_listview);
		// The listener is read at tap time, so setListener may come before or after createView.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(listener != null){
					// Positions start at 0, so the first row sends 0 and cannot be mistaken for
					// the add button's -1.
					listener.onAction(position);
				}
			}
		});
		addButton = (Button) rootView.findViewById(R.id.add_master_button);
		addButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null){
					// -1 marks the add action because no list position is negative.
					listener.onAction(-1);
				}
			}
		});
	}

	/**
	 * @param inst the adapter to set
	 */
	public void setAdapter(BaseAdapter adapter){
		this.listView.setAdapter(adapter);
	}
	
	/**
	 * @param listener the listener to set
	 */
	public void setListener(ActionListener<Integer> listener) {
		this.listener = listener;
	}
}
