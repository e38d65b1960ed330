/*
 * Binds each play-history record to a list row: the album title (shown only when present), the
 * item name, a cover image, the play date, a selection marker in edit mode, a price tag and a
 * vertical-play label. The constructor builds two image configs that differ only in GIF mode, and
 * convert picks one for each row from the chosen cover URL. The editMode flag is set from outside
 * and read on every bind, so rows only change after the owner rebinds them.
 */
package com.ralbetec.jalnoren.android.mytab.videorecord;

import com.ralbetec.jalnoren.base.utils.ImageUrlUtils;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.adapter.BaseViewHolder;
import com.ralbetec.android.engine.bean.PriceInfoBean;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.record.base.model.extradata.Data;
import com.ralbetec.jalnoren.record.base.table.RecordViewBean;

import java.text.SimpleDateFormat;
import java.util.List;

import com.ralbetec.jalnoren.base.utils.RadiusUtils;


import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;

public class VideoRecordAdapter extends BaseQuickAdapter<RecordViewBean, BaseViewHolder> {
  /**
   * Rounded-corner config whose placeholder and error image are both the default album drawable;
   * used for covers that are not GIFs.
   */
  private ImageLoadConfig imageConfig;
  /**
   * Same settings as imageConfig plus GIF mode, used for covers that ImageUrlUtils.isGif accepts.
   */
  private ImageLoadConfig gifImageConfig;
  /**
   * Starts false; when true, each bound row shows its selection marker.
   */
  private boolean editMode;

  public VideoRecordAdapter(@Nullable List<RecordViewBean> data) {
    super(R.layout.my_tab_record_item_video_action, data);
    imageConfig = new ImageLoadConfig.Builder()
        .setPlaceHolderResId(R.drawable.common_media_album_default)
        .setErrorResId(R.drawable.common_media_album_default)
        .setRoundingRadius(RadiusUtils.getRoundingRadius())
        .setRoundedCorners(true).build();
    gifImageConfig = new ImageLoadConfig.Builder()
        .setPlaceHolderResId(R.drawable.common_media_album_default)
        .setErrorResId(R.drawable.common_media_album_default)
        .setRoundingRadius(RadiusUtils.getRoundingRadius())
        .setRoundedCorners(true)
        .setAsGif(true)
        .build();
  }

  /**
   * Each view it touches is set in both branches of its condition, so a recycled row never keeps
   * the album label, marker or vertical-play label of the record it showed before.
   */
  @Override
  protected void convert(BaseViewHolder helper, RecordViewBean item) {
    if (TextUtils.isEmpty(item.getAlbumName())) {
      helper.setVisible(R.id.my_tab_record_tv_video_album, false);
    } else {
      helper.setVisible(R.id.my_tab_record_tv_video_album, true)
          .setText(R.id.my_tab_record_tv_video_album, item.getAlbumName());
    }

    helper.setText(R.id.my_tab_record_tv_video_name, item.getItemName());
    final ImageView imageView = (ImageView) helper.getView(R.id.my_tab_record_iv_video_select);
    final ImageView priceTagView = (ImageView) helper.getView(R.id.my_tab_record_iv_price_tag);
    // Cover choice: with no album name the item cover is used; with an album name the album cover
    // wins unless it is empty. For example, album name "A" with an empty album cover and item
    // cover X gives X.
    final String url;
    if (TextUtils.isEmpty(item.getAlbumName())) {
      url = item.getItemCoverUrl();
    } else {
      if (TextUtils.isEmpty(item.getAlbumCoverUrl())) {
        url = item.getItemCoverUrl();
      } else {
        url = item.getAlbumCoverUrl();
      }
    }

    /**
     * 处理gif等功能
     */
    if (ImageUrlUtils.isGif(url)) {
      // URLs that ImageUrlUtils.isGif accepts load with gifImageConfig; all others load with
      // imageConfig.
      ImageLoaderManager.getInstance().loadGif((ImageView) helper.getView(R.id.my_tab_record_iv_video_image)
          , url, gifImageConfig);
    } else {
      ImageLoaderManager.getInstance().loadImage((ImageView) helper.getView(R.id.my_tab_record_iv_video_image)
          , url, imageConfig);
    }

    // Play time is stored in seconds; multiplying by the long 1000L turns it into milliseconds
    // without int overflow, so 1600000000 becomes 1600000000000 before it is formatted.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    String date = simpleDateFormat.format(item.getPlayTime() * 1000L);
    helper.setText(R.id.my_tab_record_tv_video_date, date);
    if (editMode) {
      imageView.setVisibility(View.VISIBLE);
      if (item.isSelected())
      {
        imageView.setImageResource(R.drawable.common_item_action_selected); //选中的图片
      } else {
        imageView.setImageResource(R.drawable.my_tab_bottom_tool_unselect);
      }
    } else {
      imageView.setVisibility(View.GONE);
    }

    //处理价格展示
    PriceInfoBean oldPrice = null;
    // If the price info fails to parse, oldPrice stays null and PayIconLoader still gets the plain
    // price and publish type.
    try {
      oldPrice = GsonUtils.fromJson(item.getPriceInfo(), PriceInfoBean.class);
    } catch (Exception e) {
      //分析不需要处理
    }
    PayIconLoader.newRequest().setPriceInfo(oldPrice).setPrice(item.getPrice(), false)
        .setPublishType(item.getPublishType()).into(priceTagView);

    // The vertical-play label is shown only when the extra data parses to a non-null Data whose
    // fromType is 1; null data or a parse failure hides it.
    boolean showVerticalPlay = false;
    try {
      final Data data = GsonUtils.fromJson(item.getData(), Data.class);
      if (data != null) {
        showVerticalPlay = data.getFromType() == 1;
      }
    } catch (Exception e) {
      //分析不处理
    }
    helper.setVisible(R.id.my_tab_record_tv_vertical_play, showVerticalPlay);
  }

  /**
   * 是否处于编辑状态。
   */
  public boolean isEditMode() {
    return editMode;
  }

  /**
   * 设置处于编辑状态。
   */
  public void setEditMode(boolean editMode) {
    // Only stores the flag; visible rows change on their next bind.
    this.editMode = editMode;
  }
}
