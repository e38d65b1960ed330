/*
 * Shows a bottom purchase or study bar for one album by choosing at most one of six panels in a
 * single inflated layout, based on VIP status, price, pay policy, membership and login. Callers
 * first call bind, which stores the album, its id and the user state and also fetches the
 * marketing config and price type. setOnClick then wires every button to a ToolClickListener.
 * update(isVip) reloads the collected and progress flags, hides everything, picks a case in
 * getType and fills that panel. The collected, hasProgress, vip, priceType and marketingConfig
 * fields are shared by the show methods and the click handlers, so a click acts on the state from
 * the last update.
 */
package com.ralbetec.jalnoren.android.recommend.payview.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.recommend.payview.bean.VideoAlbumBean;
import com.ralbetec.jalnoren.core.service.addcourse.AddCourseListBean;
import com.ralbetec.jalnoren.core.service.globalconfig.vipmarketingconfig.VipMarketingConfig;
import com.ralbetec.jalnoren.record.RecordApi;

import addcourse.AddCourseCache;

import marketing.VipMarketingManager;

import paypolicy.PayPolicyChecker;

import paystate.PayStateManager;

import pricetext.PriceTextHelper;

import userstate.UserState;

public class PayToolView extends ConstraintLayout{
    /**
     * Each group of views below belongs to one panel in the inflated layout; update shows the
     * panels one at a time.
     */
    private View
            //限免,未登录
            limitNoLoginLayout,limitNoLoginLeftButton,limitNoLoginRightButton;
    private TextView
            //限免,未登录
            limitNoLoginPriceRawText,limitNoLoginRightText;

    private View noPayLayout,noPayLeftButton, noPayRightButton;
    private TextView noPayPriceRawText, noPayPriceTagText, noPayPriceRealText, noPayRightText;

    private View noPayVipLayout,noPayVipLeftButton, noPayVipRightButton;
    private TextView noPayVipPriceRawText, noPayVipPriceTagText, noPayVipPriceRealText, noPayVipRightText;

    private View payLayout, payLeftButton, payRightButton;
    private TextView payRightText;

    private View vipFreeLayout, vipFreeRightButton;
    private TextView vipFreeRightText, vipFreeLeftTitleText, vipFreeLeftText;

    private View limitLoginLayout, limitLoginRightButton;
    private TextView  limitLoginRightText;

    /**
     * collected and hasProgress are recomputed by loadCollectedState on every update; the labels
     * and the right-button clicks read them.
     */
    private boolean collected;
    private VideoAlbumBean videoAlbum;
    private int albumId;
    private UserState userState;
    /**
     * Set only by update. It is false before the first update, which also affects
     * shouldShowMarketing.
     */
    private boolean vip;
    private ToolClickListener clickListener;
    private boolean hasProgress;
    /**
     * Null until bind, and null whenever the manager returns no config for the album; null turns
     * off the marketing text and link.
     */
    private VipMarketingConfig marketingConfig = null;

    // 价格类型, 3 和 4 时使用 PriceInfo 中的价格
    private int priceType = 1;

    /**
     * Callbacks the host supplies for the bar's buttons. onBuyClick receives true only from the
     * VIP panel's right button.
     */
    public interface ToolClickListener {
        void onBuyClick(boolean requestVip);

        void onAddClick();

        void onContinueClick();

        void onLoginClick();

        void openUrl(String url);
        void onVipInfoClick();
    }

    /**
     * Each constructor inflates and binds the child views, so they exist before any other method
     * runs.
     */
    public PayToolView(Context context) {
        super(context);
        initView(context);
    }

    public PayToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates with attachToRoot true, so the layout's contents become children of this view and
     * bindViews can find every panel from the returned root.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_view_payview_tool, PayToolView.this, true);
        bindViews(view);
    }

    private void bindViews(View view) {
        //限免,未登录
        limitNoLoginLayout = view.findViewById(R.id.v_payview_limit_no_login);
        limitNoLoginLeftButton = view.findViewById(R.id.v_limit_no_login_left);
        limitNoLoginRightButton = view.findViewById(R.id.v_limit_no_login_right);
        limitNoLoginPriceRawText = view.findViewById(R.id.tv_limit_no_login_price_raw);
        limitNoLoginRightText = view.findViewById(R.id.tv_limit_no_login_right);


        noPayLayout = view.findViewById(R.id.v_payview_nopay);
        noPayLeftButton = view.findViewById(R.id.v_no_pay_left);
        noPayRightButton = view.findViewById(R.id.v_no_pay_right);
        noPayPriceRawText = view.findViewById(R.id.tv_no_pay_price_raw);
        noPayPriceTagText = view.findViewById(R.id.tv_no_pay_price_tag);
        noPayPriceRealText = view.findViewById(R.id.tv_no_pay_price_real);
        noPayRightText = view.findViewById(R.id.tv_no_pay_right);

        noPayVipLayout = view.findViewById(R.id.v_payview_nopay_vip);
        noPayVipLeftButton = view.findViewById(R.id.v_no_pay_vip_left);
        noPayVipRightButton = view.findViewById(R.id.v_no_pay_vip_right);
        noPayVipPriceRawText = view.findViewById(R.id.tv_no_pay_vip_price_raw);
        noPayVipPriceTagText = view.findViewById(R.id.tv_no_pay_vip_price_tag);
        noPayVipPriceRealText = view.findViewById(R.id.tv_no_pay_vip_price_real);
        noPayVipRightText = view.findViewById(R.id.tv_no_pay_vip_right);

        payLayout = view.findViewById(R.id.v_payview_pay);
        payLeftButton = view.findViewById(R.id.v_pay_left);
        payRightButton = view.findViewById(R.id.v_pay_right);
        payRightText = view.findViewById(R.id.tv_pay_right);

        vipFreeLayout = view.findViewById(R.id.v_payview_vip_free);
        vipFreeRightButton = view.findViewById(R.id.v_vip_free_right);
        vipFreeRightText = view.findViewById(R.id.tv_vip_free_right);
        vipFreeLeftTitleText = view.findViewById(R.id.tv_vip_free_left_title);
        vipFreeLeftText = view.findViewById(R.id.tv_vip_free_left);

        limitLoginLayout = view.findViewById(R.id.v_payview_limit_login);
        limitLoginRightButton = view.findViewById(R.id.v_limit_login_right);
        limitLoginRightText = view.findViewById(R.id.tv_limit_login_right);
    }

    /**
     * Stores the data without redrawing, so update must follow before the bar reflects it. The
     * marketing config is looked up by the album id as a string, and priceType comes from the
     * album's price, VIP price and PriceInfo.
     */
    public void bind(@NonNull VideoAlbumBean videoAlbumBean, int albumId, UserState userState) {
        videoAlbum = videoAlbumBean;
        this.albumId = albumId;
        this.userState = userState;
        marketingConfig= VipMarketingManager.getInstance().getConfig(String.valueOf(albumId));//营销配置
        priceType = PayPolicyChecker.getInstance().getPriceType(videoAlbumBean.getPrice(), videoAlbumBean.getVipPrice(), videoAlbumBean.getPriceInfo());
    }

    /**
     * Rebinds every button each time, so passing null removes all handlers instead of leaving
     * handlers that would call a null listener.
     */
    public void setOnClick(final ToolClickListener clickListener) {
        this.clickListener = clickListener;
        bindClickListeners();
    }

    private void bindClickListeners() {
        if (clickListener == null) {
            noPayLeftButton.setOnClickListener(null);
            noPayRightButton.setOnClickListener(null);
            noPayVipLeftButton.setOnClickListener(null);
            noPayVipRightButton.setOnClickListener(null);
            payLeftButton.setOnClickListener(null);
            payRightButton.setOnClickListener(null);
            vipFreeRightButton.setOnClickListener(null);
            limitNoLoginRightButton.setOnClickListener(null);
            limitNoLoginLeftButton.setOnClickListener(null);
            limitLoginRightButton.setOnClickListener(null);
            return;
        }

        // The no-pay left button and the no-pay VIP left button both request a normal, non-VIP
        // purchase.
        noPayLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean requestVip = false;
                clickListener.onBuyClick(requestVip);
            }
        });

        // Opens the marketing target URL only when shouldShowMarketing holds at click time;
        // otherwise it asks the host to log in.
        noPayRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shouldShowMarketing()){
                    clickListener.openUrl(marketingConfig.getTargetUrl());
                }else{
                    clickListener.onLoginClick();
                }
            }
        });

        noPayVipLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean requestVip = false;
                clickListener.onBuyClick(requestVip);
            }
        });

        // This is the only button that requests a VIP purchase.
        noPayVipRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean requestVip = true;
                clickListener.onBuyClick(requestVip);
            }
        });

        payLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onLoginClick();
            }
        });

        // Uses the collected flag from the last update: a collected album continues, otherwise it
        // is added. update must run again after adding before the next click will continue.
        payRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCollected()) {
                    clickListener.onContinueClick();
                } else {
                    clickListener.onAddClick();
                }
            }
        });

        vipFreeRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCollected()) {
                    clickListener.onContinueClick();
                } else {
                    clickListener.onAddClick();
                }
            }
        });

        // Both limit-no-login buttons lead to the same VIP info callback.
        limitNoLoginRightButton.setOnClickListener(this::onLimitNoLoginRightClick);
        limitNoLoginLeftButton.setOnClickListener(this::onLimitNoLoginLeftClick);
        limitLoginRightButton.setOnClickListener(this::onLimitLoginClick);
    }

    /**
     * Order matters here. The collected state is loaded before hiding and choosing a case, so
     * labels and clicks match the cache. hideAllViews leaves the whole bar GONE, and it stays GONE
     * for an unknown case or when a show method finds no album.
     */
    public void update(boolean isVip) {
        vip = isVip;
        loadCollectedState();
        hideAllViews();

        switch (getType()) {
            case 0:
                setVisibility(GONE);
                break;
            case 1:
                showPay();
                break;
            case 2:
                showNoPay();
                break;
            case 3:
                showVipFreeState();
                break;
            case 4:
                showNoPayVip();
                break;
            case 5:
                showLimitNoLogin();
                break;
            case 6:
                showLimitLogin();
                break;
            default:
        }
    }

    /**
     * Shows the album's Price as the raw price whatever the priceType is, next to a fixed
     * login-for-free label.
     */
    private void showLimitNoLogin() {
        if (videoAlbum == null) {
            return;
        }
        setVisibility(VISIBLE);
        limitNoLoginLayout.setVisibility(VISIBLE);
        limitNoLoginRightText.setText("登录即可免费");
        PriceTextHelper.setRawPrice(videoAlbum.getPrice(), limitNoLoginPriceRawText);

    }

    /**
     * The right button works as in showPay: add-to-mine when not collected, otherwise a start or
     * continue label chosen by hasProgress.
     */
    private void showLimitLogin() {
        if (videoAlbum == null) {
            return;
        }
        setVisibility(VISIBLE);
        limitLoginLayout.setVisibility(VISIBLE);
        if (!isCollected()) {
            limitLoginRightText.setText(getContext().getString(R.string.base_course_add_to_my));
            setLeftDrawable(limitLoginRightText, R.drawable.base_payview_add_icon);
            limitLoginRightButton.setBackgroundResource(R.drawable.recommend_payview_tool_add_selecter);

        } else {
            if (hasProgress()) {
                limitLoginRightText.setText("继续学习");
            } else {
                limitLoginRightText.setText("开始学习");
            }
            setLeftDrawable(limitLoginRightText, R.drawable.recommend_payview_tool_continue_icon);
            limitLoginRightButton.setBackgroundResource(R.drawable.recommend_payview_tool_continue_selecter);
        }

        if (vip) {
            vipFreeLeftText.setVisibility(GONE);
        } else {
            vipFreeLeftText.setVisibility(VISIBLE);
            if (videoAlbum.getVipPrice() == 0) {
                vipFreeLeftTitleText.setText("VIP免费");
            } else {
                vipFreeLeftTitleText.setText("VIP特价");
            }
            vipFreeLeftText.setText("您已节省" + (getPrice() - videoAlbum.getVipPrice()) + "元");
        }
    }

    /**
     * Right label priority: the marketing title first, then the VIP price if it is above zero,
     * then a fixed VIP-free label.
     */
    private void showNoPay() {
        if (videoAlbum == null) {
            return;
        }
        setVisibility(VISIBLE);
        noPayLayout.setVisibility(VISIBLE);

            if (shouldShowMarketing()) {
                noPayRightText.setText(marketingConfig.getTitle());
            } else if (videoAlbum.getVipPrice() > 0) {
                PriceTextHelper.setVipPrice(videoAlbum.getVipPrice(), noPayRightText);
            } else {
                noPayRightText.setText("开通VIP免费看");
            }

        // For price types 3 and 4, the album Price is shown struck through and the PriceInfo price
        // is shown as the real price. For example, Price 99 and a PriceInfo price of 59 show 99
        // crossed out and 59. PriceInfo must be non-null for these types.
        if (priceType == 3 || priceType == 4) {
            noPayPriceRawText.setVisibility(VISIBLE);
            noPayPriceRawText.getPaint().setAntiAlias(true);
            // setFlags replaces all of the paint's flags, so anti-aliasing is set again here
            // together with strike-through.
            noPayPriceRawText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            noPayPriceRawText.setText("原价：" + videoAlbum.getPrice() + "元");
            PriceTextHelper.setRealPrice(videoAlbum.getPriceInfo().getPrice(), noPayPriceRealText);
        } else {
            noPayPriceRawText.setVisibility(GONE);
            PriceTextHelper.setRealPrice(videoAlbum.getPrice(), noPayPriceRealText);
        }
    }

    private void showNoPayVip() {
        if (videoAlbum == null) {
            return;
        }
        setVisibility(VISIBLE);
        noPayVipLayout.setVisibility(VISIBLE);

        // The right button always shows the VIP price here; this panel has no marketing text.
        PriceTextHelper.setVipPrice(videoAlbum.getVipPrice(), noPayVipRightText);

        // Uses the same price layout as showNoPay, applied to the VIP panel's views.
        if (priceType == 3 || priceType == 4) {
            noPayVipPriceRawText.setVisibility(VISIBLE);
            noPayVipPriceRawText.getPaint().setAntiAlias(true);
            noPayVipPriceRawText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            noPayVipPriceRawText.setText("原价：" + videoAlbum.getPrice() + "元");
            PriceTextHelper.setRealPrice(videoAlbum.getPriceInfo().getPrice(), noPayVipPriceRealText);
        } else {
            noPayVipPriceRawText.setVisibility(GONE);
            PriceTextHelper.setRealPrice(videoAlbum.getPrice(), noPayVipPriceRealText);
        }
    }

    private void showPay() {
        if (videoAlbum == null) {
            return;
        }
        setVisibility(VISIBLE);
        payLayout.setVisibility(VISIBLE);

        if (!isCollected()) {
            payRightText.setText(getContext().getString(R.string.base_course_add_to_my));
            setLeftDrawable(payRightText, R.drawable.base_payview_add_icon);
            payRightButton.setBackgroundResource(R.drawable.recommend_payview_tool_add_selecter);

        } else {
            if (hasProgress()) {
                payRightText.setText("继续学习");
            } else {
                payRightText.setText("开始学习");
            }
            setLeftDrawable(payRightText, R.drawable.recommend_payview_tool_continue_icon);
            payRightButton.setBackgroundResource(R.drawable.recommend_payview_tool_continue_selecter);
        }

        if (isBabyCoursePay()) {
            payLeftButton.setVisibility(GONE);
        } else {
            payLeftButton.setVisibility(VISIBLE);
        }
    }

    private void showVipFreeState() {
        if (videoAlbum == null) {
            return;
        }
        setVisibility(VISIBLE);
        vipFreeLayout.setVisibility(VISIBLE);
        if (!isCollected()) {
            vipFreeRightText.setText(getContext().getString(R.string.base_course_add_to_my));
            setLeftDrawable(vipFreeRightText, R.drawable.base_payview_add_icon);
            vipFreeRightButton.setBackgroundResource(R.drawable.recommend_payview_tool_add_selecter);
        } else {
            if (hasProgress()) {
                vipFreeRightText.setText("继续学习");
            } else {
                vipFreeRightText.setText("开始学习");
            }
            setLeftDrawable(vipFreeRightText, R.drawable.recommend_payview_tool_continue_icon);
            vipFreeRightButton.setBackgroundResource(R.drawable.recommend_payview_tool_continue_selecter);
        }

        // When vip is set, the savings line is hidden. Otherwise the title depends on whether the
        // VIP price is zero, and the saving is getPrice minus the VIP price, joined into the text
        // as a double. For example, Price 99, VIP price 0 and price type 1 read as 99.0 saved.
        if (vip) {
            vipFreeLeftText.setVisibility(GONE);
        } else {
            vipFreeLeftText.setVisibility(VISIBLE);
            if (videoAlbum.getVipPrice() == 0) {
                vipFreeLeftTitleText.setText("VIP免费");
            } else {
                vipFreeLeftTitleText.setText("VIP特价");
            }
            vipFreeLeftText.setText("您已节省" + (getPrice() - videoAlbum.getVipPrice()) + "元");
        }
    }

    /**
     * Hides the bar itself as well as all six panels, so each show method must set the bar VISIBLE
     * again.
     */
    private void hideAllViews() {
        setVisibility(GONE);
        noPayLayout.setVisibility(GONE);
        noPayVipLayout.setVisibility(GONE);
        payLayout.setVisibility(GONE);
        vipFreeLayout.setVisibility(GONE);

        limitNoLoginLayout.setVisibility(GONE);
        limitLoginLayout.setVisibility(GONE);
    }

    /**
     * A course found in the add cache marks the album collected, and non-empty data on it means
     * progress. Without that data, a latest play record also counts as progress, so hasProgress
     * can be true while collected is false.
     */
    private void loadCollectedState() {
        AddCourseListBean addCourseListBean = AddCourseCache.getCourse(albumId + "", 1);
        collected = false;
        hasProgress = false;
        if (addCourseListBean != null) {
            collected = true;
            hasProgress = !TextUtils.isEmpty(addCourseListBean.getData());
        }
        if (!hasProgress) {
            hasProgress = RecordApi.getLatestRecord(albumId + "") != null;
        }
    }

    /**
     * Asks PayStateManager on each call, so the result follows its current state rather than a
     * cached value.
     */
    private boolean isBabyCoursePay() {
        return PayStateManager.getInstance().isBabyCoursePay();
    }

    public boolean isCollected() {
        return collected;
    }

    public boolean hasProgress() {
        return hasProgress;
    }

    /**
     * Requires bind first, since it reads the album without a null check. It takes its price from
     * the same source as the no-pay panels.
     */
    public double getPrice() {
        if (priceType == 3 || priceType == 4) {
            return videoAlbum.getPriceInfo().getPrice();
        } else {
            return videoAlbum.getPrice();
        }
    }

    public double getVipPrice() {
        return videoAlbum.getVipPrice();
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the bounds are set to the drawable's
     * minimum size first; the padding of 12 is in pixels.
     */
    private void setLeftDrawable(TextView tv, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawablePadding(12);
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 0 隐藏, 1 showPay, 2 showNoPay, 3 showVipFreeState, 4 showNoPayVip,
     * 5 showLimitNoLogin, 6 showLimitLogin
     */
    private int getType() {
        // A VIP always gets case 1, even for a free album. Before bind, showPay then returns early
        // because the album is null.
        if (vip) {
            return 1;
        }
        // For non-VIP users: no album or Price 0 gives 0. Without baby-course pay, a logged-in
        // member gets 6, a member who is not logged in gets 5, and anyone else gets 2. With
        // baby-course pay, VIP price 0 gives 3, a member gets 6 with no login check, and anyone
        // else gets 4. For example, Price 99, VIP price 30, baby-course pay and user state 1 give
        // 4.
        if (videoAlbum == null || videoAlbum.getPrice() == 0) {
            return 0;
        }

        if (!isBabyCoursePay()) {
            if (isMember()) {
                if (PayStateManager.getInstance().isLogin()) {
                    return 6;//限免,已登录
                }
                return  5;//限免,未登录
            }
            return 2;
        }

        if (isBabyCoursePay()) {
            if (videoAlbum.getVipPrice() == 0) {
                return 3;
            }

            if (isMember()) {
                return 6;
            }

            return 4;
        }

        return 2;
    }

    /**
     * Membership means the user state reports 2; a null state counts as not a member.
     */
    private boolean isMember() {
        return userState != null && userState.getState() == 2;
    }

    /**
     * Requires a config, and both the account-wide VIP flag and this view's vip flag must be
     * false.
     */
    private boolean shouldShowMarketing() {
        return marketingConfig != null && !AccountCentre.getInstance().isVip() && !isVip();
    }

    private void onLimitNoLoginRightClick(View view) {
        clickListener.onVipInfoClick();
    }

    private void onLimitNoLoginLeftClick(View view) {
        clickListener.onVipInfoClick();
    }
    /**
     * Makes the same add-or-continue choice as the pay and VIP-free right buttons, based on the
     * last update.
     */
    private void onLimitLoginClick(View view) {
        if (isCollected()) {
            clickListener.onContinueClick();
        } else {
            clickListener.onAddClick();
        }
    }
}
