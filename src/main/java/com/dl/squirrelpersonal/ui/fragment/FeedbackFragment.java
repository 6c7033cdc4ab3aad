/*
 * Collects a feedback form and submits it when the save button is pressed. The problem text is
 * required and the information text may be empty. A progress dialog stays up while the request
 * runs and is dismissed on both outcomes. Success shows a confirmation and posts "finish" on the
 * event bus.
 */
package com.dl.squirrelpersonal.ui.fragment;

import android.text.TextUtils;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.BaseRespObj;
import com.dl.squirrelpersonal.netservice.BaseConfigureService;
import com.dl.squirrelpersonal.netservice.BaseNetService;
import com.dl.squirrelpersonal.network.RespError;
import com.dl.squirrelpersonal.ui.delivery.ActionListener;
import com.dl.squirrelpersonal.ui.delivery.FeedbackView;
import com.dl.squirrelpersonal.util.ToastUtils;

/**
 * 需求：填写意见反馈，并提交
 * 用于意见反馈
 */
public class FeedbackFragment extends BasePresenterFragment<FeedbackView> {
    private final static String TAG = FeedbackFragment.class.getName();
    /**
     * Values read from the presenter at the last save press; they are only sent, never written
     * back.
     */
    private String problem;
    private String information;

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    @Override
    protected Class<FeedbackView> getPresenterClass() {
        return FeedbackView.class;
    }

    @Override
    protected void onBindVu() {
        presenter.setListener(clickListener);
    }

    // 监听事件,对save_button 进行监听
    ActionListener<Integer> clickListener = new ActionListener<Integer>() {

        @Override
        public void onAction(Integer viewId) {
            if (viewId.intValue() == R.id.save_button) {
                problem = presenter.getProblem();
                information = presenter.getInformation();
                // TextUtils.isEmpty counts both null and "" as missing, and no request is sent in
                // that case.
                if (TextUtils.isEmpty(problem)) {
                    ToastUtils.showLong(getString(R.string.feedback_problem_error));
                } else {
                    ProgressFragment.getInstance().show(getFragmentManager(), TAG);
                    // The service takes the information text first and the problem text second.
                    BaseConfigureService.getInstance().sendFeedback(information, problem, new BaseNetService.NetServiceListener() {
                        @Override
                        public void successListener(Object response) {
                            onFeedbackSent((BaseRespObj) response);
                        }
                        public void onFeedbackSent(BaseRespObj response) {
                            ProgressFragment.getInstance().dismiss();
                            // 意见反馈成功
                            ToastUtils.showShort(getString(R.string.feedback_submit));
                            // finish掉界面
                            eventBus.post("finish");
                        }

                        @Override
                        public void errorListener(RespError respError) {
                            // On failure the server's message is shown; the form stays as it is,
                            // so another press resends the same values.
                            ProgressFragment.getInstance().dismiss();
                            ToastUtils.showLong(respError.getMessage());
                        }
                    });
                }
            }
        }
    };
}
