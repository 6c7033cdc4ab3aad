/*
 * Inflates one express-store row and binds a CvsDistanceInfo into it. The shop fields come from
 * the nested getCvsInfo(), and the distance comes from the outer object. Service status and
 * distance share one formatted line, and the price gets a line of its own. createView must run
 * before bind, which uses every view field and rootView's context.
 */
package com.dl.squirrelpersonal.ui.delivery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.squirrelpersonal.R;
import com.dl.squirrelpersonal.bean.CvsDistanceInfo;
import com.dl.squirrelpersonal.util.CommonUtils;

/**
 * Item view for an express store.
 */
public class ExpressStoreItem implements BaseView {
    View rootView = null;

    ImageView shopImage;
    TextView shopNameText;
    TextView addressText;
    TextView mobileText;
    TextView serviceInfoText;// 服务状态与距离
    TextView servicePriceText;

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void createView(LayoutInflater inflater, ViewGroup parent) {
        rootView = inflater.inflate(R.layout.item_express_store_personal, parent, false);

        shopImage = (ImageView)rootView.findViewById(R.id.express_store_pic);
        shopNameText = (TextView)rootView.findViewById(R.id.express_store_name);
        addressText = (TextView)rootView.findViewById(R.id.express_store_address);
        mobileText = (TextView)rootView.findViewById(R.id.express_store_mobile);
        serviceInfoText = (TextView)rootView.findViewById(R.id.express_service_info);
        servicePriceText = (TextView)rootView.findViewById(R.id.express_service_price);
    }

    /**
     * 绑定数据
     */
    public void bind(CvsDistanceInfo item) {
        // The stored image path goes through buildUrl before display, and hint_image is the
        // fallback.
        CommonUtils.displayImage(CommonUtils.buildUrl(item.getCvsInfo().getShopImageUrl()), shopImage, R.drawable.hint_image);
        shopNameText.setText(item.getCvsInfo().getShopName());
        addressText.setText(item.getCvsInfo().getShopAddress());
        mobileText.setText(item.getCvsInfo().getMobileNumber());
        // Only the value 1 counts as open. 0 and any other value show the closed string.
        String serviceStatus = item.getCvsInfo().getIsAcceptExpress() == 1 ?
                rootView.getContext().getString(R.string.express_service_open) :
                rootView.getContext().getString(R.string.express_service_close);
        // express_store_distance takes two arguments in order, the status text and then the
        // distance. For example, the open string and a distance of 1.2 both fill this one line.
        serviceInfoText.setText(String.format(rootView.getContext().getString(R.string.express_store_distance),
                serviceStatus, item.getDistance()));
        // express_store_price is formatted with the express price as its single argument; a
        // mismatched specifier throws at format time.
        servicePriceText.setText(String.format(rootView.getContext().getString(R.string.express_store_price),
                item.getCvsInfo().getExpressPrice()));
    }
}
