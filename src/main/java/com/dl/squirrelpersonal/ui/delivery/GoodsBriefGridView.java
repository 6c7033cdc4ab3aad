/*
 * Binds one goods cell of a grid: createView inflates the layout and caches its image, text and
 * layout children, and the setters then fill the name, the struck-through shoppe text and the
 * price. The cell has two display modes, a thumbnail with text below it or a full background
 * image. loadBackground switches to the second mode asynchronously once its image arrives, and
 * showThumbnail switches back, which matters when the same view is filled again for another item.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.util.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class GoodsBriefGridView implements BaseView {
    View rootView = null;
    ImageView thumbnail;
    TextView briefInfoText;
    TextView shoppeText;
    TextView priceText;
    LinearLayout shoppeLayout;
    LinearLayout textLayout;
    LinearLayout briefLayout;

    @Override
    public View getView() {
        return rootView;
    }

    public void setThumbnailResource(int res) {
        thumbnail.setImageResource(res);
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.item_goods_brief_grid, container, false);
        thumbnail = (ImageView) rootView.findViewById(R.id.goods_thumbnail_imageview);
        briefInfoText = (TextView) rootView.findViewById(R.id.goods_brief_info_textview);
        shoppeText = (TextView) rootView.findViewById(R.id.goods_shoppe_textview);
        priceText = (TextView) rootView.findViewById(R.id.goods_price_textview);
        shoppeLayout = (LinearLayout) rootView.findViewById(R.id.goods_shoppe_layout);
        textLayout = (LinearLayout) rootView.findViewById(R.id.goods_text_layout);
        briefLayout = (LinearLayout) rootView.findViewById(R.id.goods_brief_layout);
        // Strike-through is set once on the text view's Paint; setFlags replaces the paint's whole
        // flag set with this single flag rather than adding it.
        shoppeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void loadThumbnail(String thumbnailUrl) {
        CommonUtils.displayImage(thumbnailUrl, thumbnail,
                R.drawable.hint_image);
    }

    public void hideShoppe() {
        // GONE also gives up the layout space, unlike INVISIBLE.
        shoppeLayout.setVisibility(LinearLayout.GONE);
    }

    public void setBriefInfo(String name) {
        briefInfoText.setText(name);
    }

    public void showThumbnail() {
        // Undoes the INVISIBLE state that the loadBackground callback puts on these two views;
        // briefLayout's background is left as it is.
        textLayout.setVisibility(LinearLayout.VISIBLE);
        thumbnail.setVisibility(ImageView.VISIBLE);
    }

    public void setShoppeText(String text) {
        shoppeText.setText(text);
    }

    public void setPriceText(String text) {
        priceText.setText(text);
    }

    /**
     * 加载背景图片
     */
    public void loadBackground(String imageUrl) {
        // A 100x100 target lets the loader decode a scaled-down bitmap. RGB_565 uses 2 bytes per
        // pixel, half of ARGB_8888. Caching in memory and on disk lets repeat calls for the same
        // URL skip the download.
        ImageSize imageSize = new ImageSize(100, 100);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader
                .getInstance()
                .loadImage(imageUrl, imageSize, options,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                // This runs only after a successful load, so on failure the
                                // thumbnail mode stays. INVISIBLE keeps the text and image sizes,
                                // so briefLayout does not shrink around the new background.
                                textLayout.setVisibility(LinearLayout.INVISIBLE);
                                thumbnail.setVisibility(ImageView.INVISIBLE);
                                BitmapDrawable background = new BitmapDrawable(
                                        loadedImage);
                                briefLayout.setBackgroundDrawable(background);
                            }
                        });
    }
}
