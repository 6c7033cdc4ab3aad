/*
 * Builds the shell for the express screen: a FrameLayout that hosts fragments, a bottom RadioGroup
 * of tabs, a left button and a title. Tab changes send the newly checked radio id to the listener,
 * and the left button sends its own view id. The owner calls getContainerId to target the
 * container. createView must run first, because setTitle and getContainerId dereference fields it
 * assigns.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.ui.ExpressPersonalActivity;
import com.dl.squirrelpersonal.util.Logger;

/**
 * UI for express activity.
 */
public class ExpressActivityView implements BaseView {
    /**
     * The tag uses the ExpressPersonalActivity class name, so these logs appear under that name.
     */
    private static final String TAG = ExpressPersonalActivity.class.getSimpleName();
    /**
     * 显示片段的容器布局
     */
    FrameLayout container;
    /**
     * 底部选项卡
     */
    RadioGroup tabGroup;
    /**
     * 左侧按钮
     */
    ImageButton leftButton;
    /**
     * 标题
     */
    TextView titleText;

    /**
     * Receives both radio ids and the left button's id, so the listener must handle both kinds of
     * value.
     */
    ActionListener<Integer> listener;
    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.activity_express, parent, false);

        container = (FrameLayout) rootView.findViewById(R.id.express_container);

        tabGroup = (RadioGroup) rootView.findViewById(R.id.express_group);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener hears about every check change, including ids the switch below
                // treats as unknown.
                if (listener != null) {
                    listener.onAction(checkedId);
                }
                // The known tabs do nothing here; only an id outside the two cases is logged.
                // RadioGroup reports -1 when the check is cleared, and that would also reach the
                // log.
                switch (checkedId) {
                    case R.id.express_radio:
                        break;
                    case R.id.convenient_radio:
                        break;
                    default:
                        Logger.log(TAG, "Unknown radio group id...");
                        break;
                }
            }
        });
        leftButton = (ImageButton) rootView.findViewById(R.id.express_left_button);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(v.getId());
                }
            }
        });
        titleText = (TextView) rootView.findViewById(R.id.express_title_textview);
    }

    public void setListener(ActionListener<Integer> listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Returns the id of the inflated container so fragments can be placed into this layout.
     */
    public int getContainerId() {
        return container.getId();
    }
}
