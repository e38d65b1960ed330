/*
 * Binds one row of a developer tree that shows configuration entries. bind reads the node's
 * DeveloperDeviceInitInfoBean and shows its title in nameText, with a fixed label prefix for known
 * config keys. It puts the description in an edit field, shows an arrow only for nodes with
 * children, and indents the row by the binder's level. onExpandChanged animates the same arrow to
 * the same angles that bind sets directly, so a rebind after a toggle shows the same state the
 * animation ended in.
 */
package com.ralbetec.android.develop.widget.treeview;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbetec.android.develop.base.R;
import com.ralbetec.android.develop.bean.DeveloperDeviceInitInfoBean;
import com.ralbetec.android.develop.util.DateUtil;
import com.ralbetec.android.develop.widget.treeview.base.BaseNodeViewBinder;

public class LevelNodeViewBinder extends BaseNodeViewBinder {
    TextView nameText;
    ImageView arrowImage;
    private LinearLayout container;
    private EditText infoEdit;
    /**
     * Tree depth given at construction and fixed for this binder's lifetime; bind turns it into a
     * left margin of level * 30 pixels, so level 2 gives 60.
     */
    private int level;


    /**
     * Looks the views up once by id in the inflated row; if the layout lacks one of these ids the
     * field stays null and bind fails on it.
     */
    public LevelNodeViewBinder(View itemView, int level) {
        super(itemView);
        nameText = itemView.findViewById(R.id.node_name_view);
        arrowImage = itemView.findViewById(R.id.arrow_img);
        container = itemView.findViewById(R.id.node_container);
        infoEdit = itemView.findViewById(R.id.developer_et_info);
        this.level = level;
    }

    @Override
    public void bind(TreeNode node) {
        // Node data must be a DeveloperDeviceInitInfoBean or null; any other type throws
        // ClassCastException here, and null skips all text handling but still sets the arrow and
        // indent.
        DeveloperDeviceInitInfoBean bean = (DeveloperDeviceInitInfoBean) node.getData();
        if (bean != null) {
            // An empty or null title skips setting the name entirely.
            if (!TextUtils.isEmpty(bean.getTitle())) {
                String title = bean.getTitle();
                // Known config keys get a fixed label, a "------" separator and then the raw key,
                // so "pushConfig" shows its label followed by "------pushConfig".
                if (title.equals("grayReleaseConfig")) {
                    nameText.setText("灰度更新:------" + title);
                } else if (title.equals("annunciateConfig")) {
                    nameText.setText("产品公告:------" + title);
                } else if (title.equals("pushConfig")) {
                    nameText.setText("推送配置:------" + title);
                } else if (title.equals("vipConfig")) {
                    nameText.setText("会员配置:------" + title);
                } else if (title.equals("columnConfig")) {
                    nameText.setText("栏目配置:------" + title);
                } else if (title.equals("distanceConfig")) {
                    nameText.setText("距离提醒:------" + title);
                } else if (title.equals("vipPromotionConfig")) {
                    nameText.setText("会员推广位:------" + title);
                } else if (title.equals("settingConfig")) {
                    nameText.setText("设置配置:------" + title);
                } else if (title.equals("otherConfig")) {
                    nameText.setText("其他配置:------" + title);
                } else if (title.equals("tableScreenConfig")) {
                    nameText.setText("插屏弹窗:------" + title);
                } else if (title.equals("newUserGuideConfig")) {
                    nameText.setText("诱导方式:------" + title);
                } else if (title.equals("appCommentConfig")) {
                    nameText.setText("应用好评:------" + title);
                } else if (title.equals("updateConfig")) {
                    nameText.setText("应用更新:------" + title);
                } else {
                    nameText.setText(bean.getTitle());
                }
            }
            // INVISIBLE rather than GONE keeps the edit field's space, so rows with and without a
            // description keep the same layout.
            if (TextUtils.isEmpty(bean.getDescription())) {
                infoEdit.setVisibility(View.INVISIBLE);
            } else {
                infoEdit.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    String title = bean.getTitle();
                    // For startTime and endTime the description must be a decimal long, which
                    // DateUtil.formatTime renders; any other text throws NumberFormatException
                    // from Long.parseLong.
                    if (title.equals("startTime") || title.equals("endTime")) {
                        infoEdit.setText(DateUtil.formatTime(Long.parseLong(bean.getDescription())));
                    } else {
                        infoEdit.setText(bean.getDescription());
                    }
                }
            }


        }
        if (node.hasChildren()) {
            arrowImage.setVisibility(View.VISIBLE);
            // 90 degrees marks expanded and 0 collapsed, the same end angles onExpandChanged
            // animates to.
            arrowImage.setRotation(node.isExpanded() ? 90 : 0);
        } else {
            arrowImage.setVisibility(View.INVISIBLE);
        }
        // Builds fresh RelativeLayout params on each bind, so the container's parent must be a
        // RelativeLayout for these params to apply.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = level * 30;
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        container.setLayoutParams(params);
    }

    @Override
    public void onExpandChanged(TreeNode node, boolean isExpanded) {
        // Rotates over 200 ms from the current angle; the state passed in is the one after
        // toggling.
        if (isExpanded) {
            arrowImage.animate().rotation(90).setDuration(200).start();
        } else {
            arrowImage.animate().rotation(0).setDuration(200).start();
        }

    }

    @Override
    public int getLayoutId() {
        // The adapter reads this id from a throwaway binder before inflating, so it must not
        // depend on instance state.
        return R.layout.developer_item_level;
    }
}
