/*
 * Implements the VIP service. Status checks read the current UserBean from BBAccountCenter on
 * every call. Order creation, order-status lookup and pay-channel loading each build a new
 * presenter bound to the given LifecycleOwner, and hand it the caller's callback wrapped by
 * CallbackConverter together with reLoginCallback. The class also keeps a single detail-changed
 * listener bridged to BBAccountCenter. It exposes voucher sorting to the package through
 * sortVouchersFor, and instances come only from create().
 */
package com.ralbetec.android.business2.usercenter.vip;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.bean.VipTypeInfoBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateOrderCallBack;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPayChannelCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISearchOrderStatusCallback;
import com.ralbetec.android.account.ordercenter.mvp.persent.PayCommonModelPresenter;
import com.ralbetec.android.account.ordercenter.mvp.persent.VipModelPresenter;
import com.ralbetec.android.business2.usercenter.base.callbacks.CallbackConverter;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnReLoginCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnVipCreateOrderCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnVipOrderStatusCallback;
import com.ralbetec.android.business2.usercenter.base.callbacks.OnVipPackagePayChannelListCallback;
import com.ralbetec.android.business2.usercenter.base.interfaces.IVip;
import com.ralbetec.android.business2.usercenter.base.interfaces.OnVipDetailChangedCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class VipImpl implements IVip {

    private VipImpl() {
    }

    public static IVip create(){
        return new VipImpl();
    }

    /**
     * Package-level entry to the private sort, called with the amount to compare each voucher
     * against.
     */
    static List sortVouchersFor(VipImpl impl, BigDecimal decimal, List list) {
        return impl.sortVouchers(decimal, list);
    }

    /**
     * 按可用性排序优惠券：状态 0/1 且可用的在前，其次状态 5 且可用的，
     * 不可用的状态改为 -9001 放在最后，其他状态的不返回
     */
    private List sortVouchers(BigDecimal decimal, List list) {
        // The three buckets keep input order within each group, and the result joins them in this
        // order.
        List<DiscountCouponResultBean> usableList = new ArrayList<>(16);
        List<DiscountCouponResultBean> usableStatus5List = new ArrayList<>(16);
        List<DiscountCouponResultBean> unusableList = new ArrayList<>(16);
        // Precondition: list is non-null and holds DiscountCouponResultBean items, and decimal and
        // each kept bean's values must be non-null, or compareTo throws.
        for (DiscountCouponResultBean bean : (List<DiscountCouponResultBean>) list) {
            if (bean == null) {
                continue;
            }
            int status = bean.getStatus();
            BigDecimal voucherValue = bean.getVoucherValue();
            BigDecimal restrictValue = bean.getRestrictValue();
            if (status != 0 && status != 1 && status != 5) {
                continue;
            }
            // Example with decimal 100: restrict 100 and voucher 20 give true and true, so a
            // status 1 bean goes to usableList. Voucher 100 fails the strict greater-than, so that
            // bean is marked -9001 and goes last.
            boolean reachesRestrict = decimal.compareTo(restrictValue) > -1;
            boolean exceedsVoucher = decimal.compareTo(voucherValue) > 0;
            if (reachesRestrict && exceedsVoucher) {
                if (status == 5) {
                    usableStatus5List.add(bean);
                } else {
                    usableList.add(bean);
                }
            } else {
                // The status is changed on the caller's bean object itself.
                bean.setStatus(-9001);
                unusableList.add(bean);
            }
        }
        List<DiscountCouponResultBean> result = new ArrayList<>();
        result.addAll(usableList);
        result.addAll(usableStatus5List);
        result.addAll(unusableList);
        return result;
    }

    private UserBean user;
    private OnVipDetailChangedCallback detailChangedCallback;
    private OnReLoginCallback reLoginCallback;

    @Override
    public IVip addDetailChangedCallback(OnVipDetailChangedCallback callback) {
        // Only one listener is kept and a later call replaces it; passing null also clears the
        // account center's hook.
        this.detailChangedCallback = callback;
        if (detailChangedCallback == null) {
            BBAccountCenter.getInstance().setVipInfoChangedCallback(null);
            return this;
        }
        // The lambda reads the field when it fires, so it always calls the listener that is
        // current at that moment.
        BBAccountCenter.getInstance().setVipInfoChangedCallback(() -> {
            OnVipDetailChangedCallback current = detailChangedCallback;
            if (current != null) {
                current.onDetailChanged();
            }
        });
        return this;
    }

    @Override
    public void queryOrderStatus(LifecycleOwner lifecycleOwner, String tradeInfo, String orderNum, OnVipOrderStatusCallback callback) {
        ISearchOrderStatusCallback callback1 = CallbackConverter.createOrderStatusCallback(callback, reLoginCallback);
        VipModelPresenter modelPresenter = new VipModelPresenter(lifecycleOwner);
        modelPresenter.searchOrderStatus(tradeInfo, orderNum, callback1);
    }

    @Override
    public void loadPayChannels(LifecycleOwner lifecycleOwner, OnVipPackagePayChannelListCallback callback) {
        IPayChannelCallback callback1 = CallbackConverter.createPayChannelCallback(callback, reLoginCallback);
        PayCommonModelPresenter modelPresenter = new PayCommonModelPresenter(lifecycleOwner);
        modelPresenter.queryPayChannel(1, callback1);
    }

    @Override
    public boolean isVip() {
        // Each check fetches the user separately; with no user, isVipMember returns false, so this
        // is false.
        return isVipMember() && !isVipExpired();
    }

    @Override
    public boolean isVipValid() {
        // Unlike isVip, this looks only at the first vip type entry with isBase 0 and at that
        // entry's own expiry flag.
        return hasBaseVipType() && !isBaseVipExpired();
    }

    @Override
    public String getServiceName() {
        return "Vip";
    }

    @Override
    public void createOrder(LifecycleOwner lifecycleOwner, long commodityId, long skuId, OnVipCreateOrderCallback callback) {
        ICreateOrderCallBack callBack = CallbackConverter.createOrderCallback(callback, reLoginCallback);
        VipModelPresenter modelPresenter = new VipModelPresenter(lifecycleOwner);
        // Both ids are narrowed to int, so values outside the int range lose their high bits.
        modelPresenter.createOrder((int) commodityId, (int) skuId, callBack);
    }

    /**
     * 获取 isBase 为 0 的 VIP 类型，没有就是 null
     */
    public VipTypeInfoBean getBaseVipType() {
        // This also refreshes the user field as a side effect, as do the two checks below.
        user = BBAccountCenter.getInstance().getUserBean();
        if (user == null) {
            return null;
        }
        List<VipTypeInfoBean> vipTypeList = user.getVipTypeList();
        if (vipTypeList != null) {
            for (VipTypeInfoBean vipTypeInfoBean : vipTypeList) {
                // If several entries have isBase 0, the first one wins.
                if (vipTypeInfoBean.getIsBase() == 0) {
                    return vipTypeInfoBean;
                }
            }
        }
        return null;
    }


    public boolean isVipExpired() {
        user = BBAccountCenter.getInstance().getUserBean();
        if (user == null) {
            // With no user, the VIP counts as not expired; isVip still returns false through
            // isVipMember.
            return false;
        }
        return 1 == user.getVipExpiry();
    }

    /**
     * 是否为会员，vipType 为 1 即是会员
     */
    public boolean isVipMember() {
        user = BBAccountCenter.getInstance().getUserBean();
        if (user == null) {
            return false;
        }
        return 1 == user.getVipType();
    }

    /**
     * 是否有基础VIP
     */
    public boolean hasBaseVipType() {
        VipTypeInfoBean vipTypeInfoBean = getBaseVipType();
        return vipTypeInfoBean != null;
    }

    /**
     * 基础VIP是否过期，有VIP且已过期时返回true
     */
    public boolean isBaseVipExpired() {
        VipTypeInfoBean vipTypeInfoBean = getBaseVipType();
        return vipTypeInfoBean != null && 1 == vipTypeInfoBean.getVipExpiry();
    }
}
