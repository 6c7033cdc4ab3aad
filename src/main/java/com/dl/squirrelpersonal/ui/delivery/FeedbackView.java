/*
 * Inflates the feedback form and acts as the save button's click handler itself, forwarding the
 * button's id to the listener. The owner then reads the problem and extra-information fields
 * through the two getters, which return the raw, untrimmed text. createView must run before the
 * getters.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dl.squirrelpersonal.R;

/**
 * 反馈界面视图
 */
public class FeedbackView implements View.OnClickListener, BaseView{
    // 提交按钮
    Button saveButton;
    // 问题描述
    EditText problemEdit;
    // 补充信息
    EditText informationEdit;

    ActionListener<Integer> listener;
    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.fragment_feedback, parent, false);

        saveButton = (Button) rootView.findViewById(R.id.save_button);
        saveButton.setOnClickListener(this);
        problemEdit = (EditText) rootView.findViewById(R.id.problem_text);
        informationEdit = (EditText) rootView.findViewById(R.id.information_text);
    }

    public void setListener(ActionListener<Integer> listener) {
        this.listener = listener;
    }

    public String getProblem() {
        return problemEdit.getText().toString();
    }

    public String getInformation() {
        return informationEdit.getText().toString();
    }

    /**
     * Only the save button is registered with this handler, so the id forwarded is always that
     * button's.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onAction(v.getId());
        }
    }
}
