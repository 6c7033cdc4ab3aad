package com.dl.squirrelpersonal.ui.delivery;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;

/**
 * 代码描述：消息条目渲染逻辑
 */
public class MessageItemFragment implements BaseView{


    View rootView = null ;

    TextView nameText ;
    TextView timeText ;

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set from
     * its minimum size first. icon must not be null, and createView must have run.
     */
    public void setNameWithIcon(Drawable icon, String name){
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight()); //设置边界
        nameText.setCompoundDrawables(icon, null, null, null);
        nameText.setText(name);
    }

	@Override
	public void createView(LayoutInflater inflater, ViewGroup root) {
		rootView = inflater.inflate(R.layout.item_system_message, root,false) ;
		nameText = (TextView)rootView.findViewById(R.id.system_message_name) ;
        timeText = (TextView)rootView.findViewById(R.id.system_message_time) ;
	}

    /**
     * Needs createView first, since timeText is only set there.
     */
    public void setTime(String time){
        timeText.setText(time);
    }



}
