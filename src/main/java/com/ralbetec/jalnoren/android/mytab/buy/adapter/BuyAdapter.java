/*
 * Renders purchase-order items in a multi-type list, picking the layout binding from each item's
 * type. Type 0 fills a purchase record: order number, pay time formatted from a millisecond
 * timestamp, a negative price whose currency label depends on isGBPay, and a bracketed title. Type
 * 1 fills an album card with name, cover image and item count. Items of any other type get no
 * fields set.
 */
package com.ralbetec.jalnoren.android.mytab.buy.adapter;

import com.ralbetec.android.adapter.BaseMultiItemQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.android.mytab.buy.bean.OrderInfo;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.widget.RoundedImageView;

import com.ralbetec.android.util.TimeUtils;

import java.util.Date;

public class BuyAdapter extends BaseMultiItemQuickAdapter<OrderInfo, BaseViewHolder> {

    private ImageLoadConfig imageLoadConfig;

    protected BuyAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderInfo orderInfo) {
        switch (orderInfo.getItemType()) {
            case 0:
                holder.setText(R.id.tv_record_code, "订单编号：" + orderInfo.getOrderNo());
                // getPayDate is wrapped in a Date, so it is read as epoch milliseconds and shown
                // in local time to the second.
                holder.setText(R.id.tv_record_date, TimeUtils.date2String(new Date(orderInfo.getPayDate()), "yyyy-MM-dd HH:mm:ss"));
                // Only the unit suffix differs between the branches; both prefix the price with a
                // minus sign to show money spent.
                if (orderInfo.isGBPay()) {
                    holder.setText(R.id.tv_record_price, "-" + orderInfo.getPrice() + " G币");
                } else {
                    holder.setText(R.id.tv_record_price, "-" + orderInfo.getPrice() + " 元");
                }
                holder.setText(R.id.tv_record_title, "购买【" + orderInfo.getName() + "】");
                break;
            case 1:
                RoundedImageView imageView = holder.getView(R.id.iv_album_video_image);
                holder.setText(R.id.tv_album_video_name, orderInfo.getName());
                // The image is loaded asynchronously through the shared loader, using this
                // adapter's imageLoadConfig field as the load options.
                ImageLoaderManager.getInstance().loadImage(imageView, orderInfo.getImg(), imageLoadConfig);
                holder.setText(R.id.tv_album_video_number, "共" + orderInfo.getVideoCount() + "首");
                break;
        }
    }
}
