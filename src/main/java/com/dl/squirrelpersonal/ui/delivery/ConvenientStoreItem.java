/*
 * Inflates one convenience-store row and fills its name, delivery flag, distance, description,
 * phone number and image. createView assigns every field. The text setters skip work while their
 * TextView is null, so calling them before createView is harmless. setImage has no such check and
 * relies on createView having run.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.util.CommonUtils;

public class ConvenientStoreItem implements BaseView {
    TextView storeNameText;
    // 是否送货
    TextView deliverText;
    // 从当前用户位置到门店的距离
    TextView distanceText;
    // 描述
    TextView describeText;
    // 手机号码
    TextView mobileText;
    // 商店图片
    ImageView storeImage;
    // 根视图
    View rootView = null;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.item_convenient_store, parent, false);
        storeNameText = (TextView)rootView.findViewById(R.id.item_store_name_textview);
        distanceText = (TextView) rootView.findViewById(R.id.item_store_distance_textview);
        describeText = (TextView)rootView.findViewById(R.id.item_store_describe_textview);
        mobileText = (TextView)rootView.findViewById(R.id.item_store_mobilenumber_textview);
        deliverText = (TextView)rootView.findViewById(R.id.item_store_deliver_textview);
        storeImage = (ImageView)rootView.findViewById(R.id.item_store_image);

    }

    public void setStoreName(String s) {
        if (storeNameText != null) {
            storeNameText.setText(s);
        }
    }

    /**
     * One boolean picks both the text and its colour. true shows store_accounts_deliver in
     * R.color.red. false shows store_accounts_no_deliver in R.color.settings_font_color.
     */
    public void setDeliver(boolean isDeliver) {
        if (deliverText != null) {
            deliverText.setText(isDeliver ? R.string.store_accounts_deliver : R.string.store_accounts_no_deliver);
            // The colour is resolved through the root view's context, so rootView must already be
            // inflated; the deliverText null check only holds after createView.
            int color = rootView.getContext().getResources().getColor(isDeliver ? R.color.red : R.color.settings_font_color);
            deliverText.setTextColor(color);
        }
    }

    /**
     * Distance comes in as a finished string, so units and rounding are the caller's job.
     */
    public void setDistance(String s) {
        if (distanceText != null) {
            distanceText.setText(s);
        }
    }

    public void setDescription(String s) {
        if (describeText != null) {
            describeText.setText(s);
        }
    }

    public void setMobile(String s) {
        if (mobileText != null) {
            mobileText.setText(s);
        }
    }

    /**
     * The URL is passed through as given, with hint_image as the fallback. Unlike
     * ExpressStoreItem, no buildUrl step is applied here.
     */
    public void setImage(String imageUrl) {
        CommonUtils.displayImage(imageUrl, storeImage, R.drawable.hint_image);
    }
}
