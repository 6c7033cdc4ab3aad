/*
 * Inflates the settings screen and wires the version, about, clear-memory, feedback, help and
 * service rows and the push checkbox to this object's onClick. Each click goes on to one integer
 * listener as the view id. The version and service text views get no click listener. initViews
 * finds views through rootView, so it only works after inflation, and the setters and isPushNotify
 * guard against fields that are still null.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

/**
 * Settings screen. Every clickable row and the push checkbox reports its own view id through
 * callback.
 */
public class SettingsVu implements View.OnClickListener,BaseView{
	
	View rootView = null ;
	View verLayout = null ;
	View aboutLayout = null ;
	View spareView =  null ;
	View memClearLayout = null ;
    View feedbackLayout = null ;
	View helpLayout =  null ;
    View serviceLayout = null ;

	CheckBox pushNotifyCheckBox ;

	
	ActionListener<Integer> callback;

	TextView verText = null ;

    TextView serviceText = null ;
	
	@Override
	public View getView() {
		return rootView;
	}

	private void initViews(){
		helpLayout = rootView.findViewById(R.id.help_layout);
		
		verLayout = rootView.findViewById(R.id.ver_layout) ;
		verLayout.setOnClickListener(this);
		verText = (TextView)rootView.findViewById(R.id.ver_text) ;

		aboutLayout = rootView.findViewById(R.id.about_layout) ;
		aboutLayout.setOnClickListener(this);
		
		pushNotifyCheckBox = (CheckBox)rootView.findViewById(R.id.pushnotify_checkbox) ;
        pushNotifyCheckBox.setOnClickListener(this);
		
		memClearLayout = rootView.findViewById(R.id.memclear_layout);
		memClearLayout.setOnClickListener(this);

		feedbackLayout = rootView.findViewById(R.id.feedback_layout);
		feedbackLayout.setOnClickListener(this);
		
		helpLayout = rootView.findViewById(R.id.help_layout);
        helpLayout.setOnClickListener(this);

        serviceLayout = rootView.findViewById(R.id.service_layout) ;
        serviceLayout.setOnClickListener(this);

        serviceText = (TextView)rootView.findViewById(R.id.service_text) ;
	}
	
	@Override
	public void createView(LayoutInflater inflater, ViewGroup root) {
		rootView = inflater.inflate(R.layout.fragment_settings, root,false) ;
		// Runs after inflation because every lookup in initViews goes through rootView.
		initViews() ;
	}

	public void setCallback(ActionListener<Integer> callback) {
		// May be set at any time; onClick reads it on each click and drops clicks while it is
		// null.
		this.callback = callback ;
	}
	
	/**
	 * Before createView these setters do nothing and isPushNotify returns false.
	 */
	public void setVerText(String text){
		if(null != verText){
			verText.setText(text);
		}
	}

	public void setPushNotify(boolean isNotify){
		if(null != pushNotifyCheckBox){
			// setChecked does not fire the click listener, so changing the box from code sends
			// nothing to callback; only a user tap does.
			pushNotifyCheckBox.setChecked(isNotify);
		}
	}
	
	public boolean isPushNotify(){
		if(null != pushNotifyCheckBox){
			return pushNotifyCheckBox.isChecked();
		}else{
			return false ;
		}
	}

	/**
	 * For the checkbox, the checked state has already flipped when this runs, so isPushNotify
	 * gives the new value.
	 */
	@Override
	public void onClick(View v) {
	    if(null != callback){
            callback.onAction(v.getId());
        }
	}
	
}
