/*
 * Shows a grid of VIP packages, lets the user pick one, and starts either a purchase or a purchase
 * recovery. vipVModel loads the packages, and its state switches the page between loading,
 * content, empty and error views. The adapter's selection callbacks write the chosen package into
 * vipVModel.selectedPackage, which the purchase button text, the purchase click and the pay launch
 * all read. EventBus events for login changes, subscription updates and pay results refresh the
 * header or packages, or show result dialogs. Launch arguments arrive as JSON and are copied into
 * the view model, and every analytics report and the finish() callbacks read them.
 */
package com.ralbetec.jalnoren.android.account.vip.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.android.analysis.helper.SharjahAssistHelper
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.android.base.util.L
import com.ralbetec.android.business2.usercenter.base.UserCenter
import com.ralbetec.android.business2.usercenter.base.callbacks.ErrorHandler
import com.ralbetec.android.business2.usercenter.base.callbacks.OnReLoginCallback
import com.ralbetec.android.business2.usercenter.base.callbacks.OnVipPackagePayChannelListCallback
import com.ralbetec.android.business2.usercenter.base.events.LoginEvent
import com.ralbetec.android.business2.usercenter.base.interfaces.IVip
import com.ralbetec.android.framework.bav.selection.SelectionWrapperAdapter
import com.ralbetec.android.framework.bav.selection.ext.refreshAdapterSelection
import com.ralbetec.android.framework.bav.selection.ext.toggleAdapterSelection
import com.ralbetec.android.framework.exts.State
import com.ralbetec.android.framework.exts.stateObserve
import com.ralbetec.android.gameengine.library.BBGameEngine
import com.ralbetec.android.util.ActivityUtils
import com.ralbetec.android.util.GsonUtils
import com.ralbetec.android.util.NetworkUtils
import com.ralbetec.android.util.StringUtils
import com.ralbetec.jalnoren.android.account.R
import com.ralbetec.jalnoren.android.account.databinding.ActivityAccountMemberCenterBinding
import com.ralbetec.jalnoren.android.account.vip.bean.PayPackageInfoArgBean
import com.ralbetec.jalnoren.android.account.vip.bean.VipPackageUIBean
import com.ralbetec.jalnoren.android.account.vip.ifs.IVipPackageCallback
import com.ralbetec.jalnoren.android.account.vip.repository.RecoverAccountMapReporter
import com.ralbetec.jalnoren.android.account.vip.ui.adapter.VipPackageAdapter
import com.ralbetec.jalnoren.android.account.vip.ui.viewmodel.VipVModel
import com.ralbetec.jalnoren.base.dialog.CommonAccountDialog
import com.ralbetec.jalnoren.base.dialog.listener.AbsDialogClickListener
import com.ralbetec.jalnoren.base.dialog.listener.DialogClickListener
import com.ralbetec.jalnoren.base.framework.component.BaseAppActivity
import com.ralbetec.jalnoren.base.framework.ext.setDebouncedClickListener
import com.ralbetec.jalnoren.base.framework.router.PageRouterFix
import com.ralbetec.jalnoren.base.utils.AppIpcHelper
import com.ralbetec.jalnoren.base.utils.AppLocaleFontUtil
import com.ralbetec.jalnoren.base.utils.BrowserUtil
import com.ralbetec.jalnoren.base.utils.SoundMp3Const
import com.ralbetec.jalnoren.base.utils.SoundUtil
import com.ralbetec.jalnoren.base.utils.UIUtils
import com.ralbetec.jalnoren.base.utils.sharjahevent.EventReporter
import com.ralbetec.jalnoren.base.widget.recyclerview.EvenlyItemDecorationExt
import com.ralbetec.jalnoren.core.service.account.UserCenterHelper
import com.ralbetec.jalnoren.core.service.analysis.bean.VipReportResourceBean
import com.ralbetec.jalnoren.core.service.diff.ModuleBaseDiffHelper
import com.ralbetec.jalnoren.core.service.event.LoginRefreshEvent
import com.ralbetec.jalnoren.core.service.event.PayResultEvent
import com.ralbetec.jalnoren.core.service.event.UpdateGoogleVipSubscribeEvent
import com.ralbetec.jalnoren.core.service.globalconfig.GlobalConfigDataProvider
import com.ralbetec.jalnoren.core.service.util.TimeUtil
import com.ralbetec.jalnoren.core.service.util.ToastUtil
import com.ralbetec.jalnoren.core.service.vip.VipPageArgs
import com.ralbetec.jalnoren.core.service.vip.pay.PayNode
import com.ralbetec.jalnoren.core.service.vip.pay.SubscriptionUtil
import com.ralbetec.jalnoren.core.service.vip.pay.chain.RealFlowChain
import com.ralbetec.jalnoren.core.service.vip.pay.flownode.QueryPurchaseRecordNode
import com.ralbetec.jalnoren.core.service.vip.pay.flownode.RecoverAccountNode
import com.ralbetec.jalnoren.core.service.vip.pay.google.GoogleSubscribeStatusManager
import com.ralbetec.jalnoren.core.service.vip.pay.handler.RecoverAccountHandler
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/account/membercenter")
class MemberCenterActivity: BaseAppActivity<ActivityAccountMemberCenterBinding>() {
    /**
     * Returned by getPageName; the error view and the loader helper receive it as the page
     * identifier.
     */
    private val mPageName = "会员页"

    /**
     * Glide options for the header background. The bundled background drawable shows while loading
     * and on failure, and RGB_565 decoding uses two bytes per pixel instead of four, with no alpha
     * channel.
     */
    private val requestOptions by lazy {
        val placeholder = R.drawable.account_member_center_bg
        RequestOptions().placeholder(placeholder).error(placeholder).format(DecodeFormat.PREFER_RGB_565)
            .encodeFormat(Bitmap.CompressFormat.WEBP)
    }

    /**
     * Activity-scoped view model, so the selected package, the launch arguments and the load state
     * survive configuration changes.
     */
    private val vipVModel : VipVModel by viewModels()

    /**
     * Maps each load state to a page view. Other states are ignored.
     */
    override fun bindDataEvent() {
        vipVModel.liveState.stateObserve(this) { state ->
            when (state) {
                is State.Loading -> {
                    showLoadingState()
                }
                is State.Success -> {
                    val newData = state.data
                    // Clears the selection before new data arrives, so no package from the
                    // previous list stays selected. A new one is chosen later through
                    // onDefaultSelected or a click.
                    vipVModel.selectedPackage = null
                    // A null result or a null package list becomes an empty list, so the grid is
                    // cleared rather than left holding old items. departSubscribeItList receives
                    // the same packages.
                    vipPackageAdapter.setNewData(newData?.packages.orEmpty())
                    vipVModel.departSubscribeItList(newData?.packages.orEmpty().toMutableList())

                    showContentView()
                }
                is State.Empty -> {
                    // The content layout is shown first, and the off-shelf view is then made
                    // visible on top of it.
                    showContentView()
                    showOffShelfView()
                }
                is State.Error -> {
                    state.msg
                    state.exception
                    // The message and exception are not shown. The error view is built from the
                    // page name only.
                    showErrorView(getPageName())
                }
                else -> Unit
            }
        }
    }

    private fun showLoadingState() {
        showLoadingView()
    }

    override fun bindViewEvent() {
        // Applies the regular locale font to the date, restore, terms and privacy text views, then
        // wires the five click handlers.
        AppLocaleFontUtil.applyRegularFont(requireBinding().tvVipDate)
        AppLocaleFontUtil.applyRegularFont(requireBinding().tvResumePurchase)
        AppLocaleFontUtil.applyRegularFont(requireBinding().tvTermsOfUse)
        AppLocaleFontUtil.applyRegularFont(requireBinding().tvPrivacy)
        requireBinding().ivClose.setDebouncedClickListener { this.onBackClick(it) }
        requireBinding().tvResumePurchase.setDebouncedClickListener { this.onRestoreClick(it) }
        requireBinding().tvPurchase.setDebouncedClickListener { this.onPurchaseClick(it) }
        requireBinding().tvTermsOfUse.setDebouncedClickListener { this.onTermsClick(it) }
        requireBinding().tvPrivacy.setDebouncedClickListener { this.onPrivacyClick(it) }

        // Only the first renewal config's image is loaded as the background. With a null or empty
        // config list, ivBg keeps whatever the layout gives it.
        val infos = GlobalConfigDataProvider.getInstance()
            .getVipEquityRenewalConfigs()
        infos?.firstOrNull()?.let { info ->
            val imgView = requireBinding().ivBg
            UIUtils.loadImage(imgView, info.img, requestOptions)
        }
    }
    override fun getViewBinding() = ActivityAccountMemberCenterBinding.inflate(layoutInflater)

    override fun setLoadingLayoutId(): Int {
        return R.id.fl_content
    }

    /**
     * After a login refresh, the VIP header and the existing package items are refreshed in place,
     * without a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginRefreshEvent) {
        refreshPackages()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateGoogleVipSubscribeEvent) {
        L.log("GP-subscribe", "会员页更新")
        refreshUserVipInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // On login with a user bean, the analytics helper gets that account's VIP fields and
        // packages reload without the full-page loading view. A null bean does nothing. On logout,
        // the helper is reset with placeholder values and packages are refreshed in place.
        if (event.isLogin) {
            val uInfo = UserCenterHelper.getInstance().getUserBean()
            if (uInfo != null) {
                SharjahAssistHelper.loginAction(
                    uInfo.accountID,
                    uInfo.loginSignature,
                    uInfo.vipType,
                    uInfo.vipStartTime,
                    uInfo.vipEndTime
                )
                // 重新刷一下订阅页面
                loadImpl(false)
            }
        } else {
            SharjahAssistHelper.loginAction(0, "", 0, 0, 0)
            refreshPackages()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessagePayResultEvent(payResultEvent: PayResultEvent) {
        // Success shows the result dialog with the order's own trial dates. Any failure shows the
        // dialog that points the user to restore.
        val paySuccess = payResultEvent.paySuccess
        val isFreeTrial = payResultEvent.isFreeTrial
        val orderVipStartTime = payResultEvent.orderVipStartTime
        val orderVipEndTime = payResultEvent.orderVipEndTime

        if (paySuccess) {
            showPaySuccessDialog(isFreeTrial, orderVipStartTime, orderVipEndTime)
        } else {
            showPurchaseFailDialog()
        }
    }


    /**
     * Reloads packages silently first, so the page behind the dialog reflects the new VIP state.
     * Confirming calls finish(), which also runs the game callback and exit-page logic in
     * finish().
     */
    private fun showPaySuccessDialog(isFreeTrial: Boolean, startTime: Long, endTime: Long) {
        loadImpl(false)
        val content = getString(com.ralbetec.jalnoren.base.R.string.account_pay_success)
        val selectedCard = buildVipDateText(isFreeTrial, startTime, endTime)
        CommonAccountDialog.create(
            title = content,
            btnText = StringUtils.getString(com.ralbetec.jalnoren.base.R.string.account_try_more),
            spannable = selectedCard,
            listener = object : AbsDialogClickListener() {
                override fun confirm() {
                    this@MemberCenterActivity.finish()
                    this@MemberCenterActivity.reportEvent("购买成功弹窗-点击去体验")
                }

                override fun cancel(isMask: Boolean) {
                    if (isMask) {
                        this@MemberCenterActivity.reportEvent("购买成功弹窗-点击蒙层关闭")
                    } else {
                        this@MemberCenterActivity.reportEvent("购买成功弹窗-点击关闭")
                    }
                }
            }
        ).showIn(this)
        reportEvent("购买成功弹窗-出现")
    }

    /**
     * For a free trial with both times non-zero, the period is the order's own dates formatted as
     * "start - end". Otherwise the period comes from the stored user VIP info. Free trials get the
     * localized trial text with the period colored. Paid orders return early through
     * buildSwitchVipSpan.
     */
    private fun buildVipDateText(isFreeTrial: Boolean, startTime: Long, endTime: Long): Spannable {
        val periodText = if (isFreeTrial && startTime != 0L && endTime != 0L) {
            String.format(
                "%s - %s",
                TimeUtil.formatDate(startTime),
                TimeUtil.formatDate(endTime)
            )
        } else {
            UserCenterHelper.getInstance()
                .getVipPeriodText()
        }
        val format = if (isFreeTrial) {
            StringUtils.getString(com.ralbetec.jalnoren.base.R.string.account_free_trial_active, periodText)
        } else {
            return buildSwitchVipSpan(periodText)
        }
        val card = SpannableString(format)
        // Colors only the period inside the localized text. Example: format "Trial: X - Y" with
        // period "X - Y" gives startIndex 7 and endIndex 7 + 5 = 12. If the template alters the
        // period so it is not found, indexOf returns -1 and setSpan throws.
        val startIndex = format.indexOf(periodText)
        val endIndex = startIndex + periodText.length
        val color = ContextCompat.getColor(
            BBModuleManager.getContext(),
            com.ralbetec.jalnoren.base.R.color.line_item_view_start_text_color
        )
        val span = ForegroundColorSpan(color)
        val flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        card.setSpan(span, startIndex, endIndex, flag)
        return card
    }

    private fun buildSwitchVipSpan(periodText: String): Spannable {
        // The bounds must be set to the intrinsic size, because without bounds the ImageSpan would
        // draw at zero size.
        val drawable = ContextCompat.getDrawable(this, com.ralbetec.jalnoren.base.R.drawable.account_info_deco_lock)
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // Two leading spaces: the first is replaced by the account_info_deco_lock drawable and the
        // second separates it from the period text.
        val source = "  $periodText"
        return SpannableString(source).apply {
            val span = ImageSpan(drawable!!, ImageSpan.ALIGN_CENTER)
            val flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            setSpan(span, 0, 1, flag)
        }
    }

    private fun onBackClick(view: View) {
        SoundUtil.play2(SoundMp3Const.CLICK_003)
        reportEvent("会员页-返回")
        finish()
    }

    /**
     * The connectivity check comes after the click report. When offline, only a toast is shown and
     * the restore chain never starts.
     */
    private fun onRestoreClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        reportEvent("恢复购买-点击")
        // 恢复订阅记录

        if (!NetworkUtils.isConnected(this)) {
            ToastUtil.showShortToastRes(BBModuleManager.getContext(), R.string.common_no_net)
            return
        }

        recoverPurchase()
    }

    private fun onTermsClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        BrowserUtil.openUserProtocol()
        reportEvent("点击使用条款")
    }

    private fun onPrivacyClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        BrowserUtil.openPrivacyPolicy()
        reportEvent("点击隐私协议")
    }

    /**
     * Does nothing until a package is selected. The checks run in order. Offline returns before
     * any report. A logged-out user gets a report labelled with the package key and the login
     * dialog. Only an online, logged-in user reaches startGooglePay.
     */
    private fun onPurchaseClick(view: View) {
        SoundUtil.play2(SoundMp3Const.getClickSound())
        //点击订阅
        vipVModel.selectedPackage?.let {
            val logTemplate = "${it.getPackageKey()}-%s-点击订阅"
            if (!NetworkUtils.isConnected(this)) {
                ToastUtil.showShortToastRes(BBModuleManager.getContext(), R.string.common_no_net)
                return
            } else if (!UserCenterHelper.getInstance()
                    .isLogin()
            ) {
                reportEvent(logTemplate.format("未登录"))
                // Any exception from showing the dialog is swallowed, so it cannot escape the
                // click handler.
                runCatching {
                    showLoginDialog()
                }
                return
            }
            startGooglePay()
        }
    }

    //自动更新会员状态
    private fun refreshUserVipInfo(): ActivityAccountMemberCenterBinding? {
        // Non-VIP users get the VIP background and the info row hidden. VIP users see the avatar,
        // the info row and the period text from the user center.
        return requireBinding()?.apply {
            if (!UserCenterHelper.getInstance().isVipActive()) {
                //非会员
                viewVipBgTop.isVisible = false
                llUserVipInfo.isVisible = false
                return@apply
            }
            ivAvatar.isVisible = true
            llUserVipInfo.isVisible = true
            viewVipBgTop.isVisible = true
            ivAvatar.setImageResource(R.drawable.account_info_memcen_center_vip_avatar)
            tvVipDate.text =
                UserCenterHelper.getInstance().getVipPeriodText()
        }
    }

    /**
     * Every resume tags the status manager's load source and refreshes the header and prices, so
     * returning from the pay or login page shows current state.
     */
    override fun onResume() {
        super.onResume()
        GoogleSubscribeStatusManager.getInstance().onLoadFrom("loadSourceMemberCenter")
        refreshPackages()
    }

    private fun refreshPackages() {
        refreshUserVipInfo()
        // Hands the adapter's current items, filtered to VipPackageUIBean, to the view model for
        // an in-place refresh. The callback redraws all rows and reapplies the selected package's
        // button text.
        vipVModel.refreshVipPackage(vipPackageAdapter.getAllItems().filterIsInstance<VipPackageUIBean>().toMutableList()) {
            vipPackageAdapter.notifyDataSetChanged()
            vipVModel.selectedPackage?.let{ packageData ->
                showPurchaseText(packageData)
            }
        }
    }

    private fun selectPackage(packageData: VipPackageUIBean, isDefault: Boolean) {
        // The tag separates default from user selection and ends up in the report label. For
        // example, package key K reports "K-" followed by the tag.
        packageData.packageSelectedTag = if (isDefault) "默认选中" else "点击"
        reportEvent("${packageData.getPackageKey()}-${packageData.packageSelectedTag}")
        //记录选择的套餐
        vipVModel.selectedPackage = packageData
        //刷新适配器
        val enable = packageData.isPurchasable
        // The package is recorded as selected even when it is not purchasable. Only purchasable
        // packages toggle the adapter's selection; others just refresh the current selection
        // state.
        if (enable) {
            vipPackageAdapter.toggleAdapterSelection(packageData)
        } else if (!enable) {
            vipPackageAdapter.refreshAdapterSelection()
        }
        // The annotation and button text always follow the latest selected package, purchasable or
        // not.
        requireBinding().tvAnnotation.text = packageData.annotationText
        showPurchaseText(packageData)
    }

    private fun showPurchaseText(packageData: VipPackageUIBean) {
        requireBinding().tvPurchase.text = packageData.subscribeButtonShowText
    }

    /**
     * Lets the adapter report its default choice, which is recorded with isDefault true, and read
     * the current selection back from the view model, so the selection is kept in one place.
     */
    private val vipPackageCallback = object : IVipPackageCallback {
        override fun onDefaultSelected(packageData: VipPackageUIBean) {
            this@MemberCenterActivity.selectPackage(packageData, true)
        }

        override fun getSelectedPackage(): VipPackageUIBean? {
            return vipVModel.selectedPackage
        }
    }

    /**
     * Lazy, so it is built on first use. Item clicks go to selectPackage with isDefault false.
     */
    private val vipPackageAdapter by lazy {
        VipPackageAdapter(vipPackageCallback) { _, _, data ->
            this.selectPackage(data as VipPackageUIBean, false)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Registers before the arguments are parsed and before loading. The isRegistered check
        // keeps a repeated call from registering twice.
        registerEventBus()
        //初始化传参
        intent?.run {
            // Missing or malformed JSON is swallowed and the view model keeps its defaults.
            // exitPage becomes the class started on finish, processName the game callback id,
            // resource the entry source, and the remaining fields travel with every report.
            kotlin.runCatching {
                val json = getStringExtra("json")
                GsonUtils.fromJson(json, VipPageArgs::class.java)?.apply {
                    vipVModel.vipDesc = exitPage ?: ""
                    vipVModel.entrySource = resource ?: ""
                    vipVModel.orderId = videoId.toString()
                    vipVModel.productCode = videoAlbumId.toString()
                    vipVModel.vipTitle = packageGameId ?: ""
                    vipVModel.payTip = processName ?: ""
                }
            }
        }

        val rvPackage = requireBinding().rvPackage
        // A two-column grid. The RecyclerView's adapter is the selection wrapper around
        // vipPackageAdapter, and the toggle and refresh selection extensions act on that wrapper.
        rvPackage.layoutManager = GridLayoutManager(this, 2)
        rvPackage.addItemDecoration(
            EvenlyItemDecorationExt(0f, 36f, 10f, 0f)
        )

        //适配器处理
        rvPackage.adapter = SelectionWrapperAdapter(
            1,
            cancelable = true,
            adapter = vipPackageAdapter
        )
        reportEvent("会员页-进入")
    }

    /**
     * The central loader. With the feature switch off, only the off-shelf view shows and no
     * request is made. The false argument is used after login, payment and account recovery to
     * reload without the full-page loading state.
     */
    fun loadImpl(showLoading: Boolean = true) {
        if (!AppIpcHelper.isVipFeatureOn()) {
            showOffShelfView()
            return
        }
        vipVModel.loadData(showLoading)
    }

    /**
     * The base-class entry point, also used as the retry action from the error view. It always
     * shows the loading state.
     */
    override fun loadData() {
        super.loadData()
        loadImpl()
    }

    override fun showErrorView(message: String?) {
        // Loading and error use the brown back icon and content uses the white one. Error handling
        // is delegated to ModuleBaseDiffHelper with a retry that runs loadData again.
        requireBinding().ivClose.setImageResource(R.drawable.common_icon_back_brown)
        val key = ""
        ModuleBaseDiffHelper.getInstance()
            .loadDataWithKey(getCommonState(), key, getPageName()) { loadData() }
    }

    override fun showLoadingView() {
        requireBinding().ivClose.setImageResource(R.drawable.common_icon_back_brown)
        super.showLoadingView()
    }

    override fun showContentView() {
        super.showContentView()
        requireBinding().ivClose.setImageResource(R.drawable.common_icon_back_white)
    }

    private fun showLoginDialog() {
        // Confirming navigates to the login route with a source extra. The LoginEvent handler then
        // reloads the packages once login completes.
        CommonAccountDialog.create(
            desc = StringUtils.getString(R.string.account_vip_tips),
            btnText = StringUtils.getString(R.string.account_login),
            listener = object : AbsDialogClickListener() {
                override fun confirm() {
                    reportEvent("登录提醒弹窗-点击登录")
                    PageRouterFix
                        .build("/account/login")
                        ?.with(
                            bundleOf("source" to "登录提醒弹窗")
                        )?.navigation(this@MemberCenterActivity)
                }

                override fun cancel(isMask: Boolean) {
                    if (isMask) {
                        reportEvent("登录提醒弹窗-点击蒙层关闭")
                    } else {
                        reportEvent("登录提醒弹窗-点击关闭")
                    }
                }
            }
        ).showIn(this)
        reportEvent("登录提醒弹窗-出现")
    }

    private fun showOffShelfView() {
        // Nothing in this class hides the off-shelf view again once it is shown.
        requireBinding().flOffShelf.isVisible = true
        reportEvent("进入会员缺省页")
    }

    private fun showPurchaseFailDialog() {
        CommonAccountDialog.create(
            title = StringUtils.getString(R.string.account_purchase_fail),
            desc = StringUtils.getString(R.string.account_purchase_fail_restore),
            btnText = StringUtils.getString(R.string.common_confirm),
            listener = object : AbsDialogClickListener() {
                override fun confirm() {
                    reportEvent("购买失败弹窗-确认")
                }

                override fun cancel(isMask: Boolean) {
                    if (isMask) {
                        reportEvent("购买失败弹窗-点击蒙层关闭")
                    } else {
                        reportEvent("购买失败弹窗-点击关闭")
                    }
                }
            }
        ).showIn(this)
        reportEvent("购买失败弹窗-出现")
    }


    /**
     * Every report carries the launch arguments held by the view model. A null entry source is
     * sent as an empty string.
     */
    private fun reportEvent(s: String) {
        EventReporter.memberCenter(
            s,
            VipReportResourceBean(vipVModel.orderId, vipVModel.productCode, vipVModel.vipTitle, vipVModel.entrySource?:"")
        )
    }


    override fun getPageName(): String = mPageName

    /**
     * Runs on every finish path, including the close button and the pay-success dialog. It
     * notifies the game engine and optionally opens the activity named by the launch arguments.
     */
    override fun finish() {
        super.finish()

        // The game callback is sent only when payTip is non-empty and the entry source contains
        // the game-page label as a substring.
        vipVModel.payTip?.takeIf { it.isNotEmpty() && vipVModel.entrySource?.contains("子包游戏页")==true }?.let {
            BBGameEngine.getInstance().callGameCallback(it, "MEMBER_CENTER_CALLBACK", "MEMBER_CENTER_CALLBACK", "close")
        }

        // vipDesc is treated as a class name inside this app's package, and that activity is
        // started after this one finishes.
        vipVModel.vipDesc?.takeIf { it.isNotEmpty() }?.let {
            val intent = Intent()
            intent.setClassName(this, it)
            startActivity(intent)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Reported after super, so it may run after the page has already started finishing. It
        // only reads view model fields.
        reportEvent("会员页-硬件返回")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initViews.
        unregisterEventBus()
    }

    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }

    private fun registerEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            return
        }
        EventBus.getDefault().register(this)
    }

    /**
     * Restore runs as a two-node chain: query purchase records, then recover the account (added
     * with isPending set). Both nodes share one handler and the starting Bundle. On either error,
     * if the activity is still alive, the subscription page opens for the selected package's sku,
     * or with an empty sku when nothing is selected.
     */
    private fun recoverPurchase() {
        val restorePurchase = RecoverAccountHandler(this)
        val report = RecoverAccountMapReporter()
        report.putValue("Resource", "${vipVModel.entrySource}")
        RealFlowChain.startWith(
            QueryPurchaseRecordNode(
                this@MemberCenterActivity,
                object : PayNode.AbsCallback() {
                    override fun onError(errorEntity: ErrorEntity?) {
                        when {
                            else -> {
                                if (ActivityUtils.isActivityAlive(this@MemberCenterActivity)) {
                                    val vipPackage = this@MemberCenterActivity.vipVModel.selectedPackage
                                    val skuId = vipPackage?.skuId ?: ""
                                    SubscriptionUtil.launchSubscriptionPage(
                                        this@MemberCenterActivity,
                                        skuId
                                    )
                                }
                            }
                        }
                        // The failure report includes the error's code and message, both of which
                        // may be null.
                        report.report("恢复购买-恢复失败", errorEntity?.code, errorEntity?.message)
                    }
                }, restorePurchase
            )
        )
            .add(
                RecoverAccountNode(
                    true, this@MemberCenterActivity, object : PayNode.AbsCallback() {
                        override fun onError(errorEntity: ErrorEntity?) {
                            if (ActivityUtils.isActivityAlive(this@MemberCenterActivity)) {
                                val vipPackage = this@MemberCenterActivity.vipVModel.selectedPackage
                                val skuId = vipPackage?.skuId ?: ""
                                SubscriptionUtil.launchSubscriptionPage(
                                    this@MemberCenterActivity,
                                    skuId
                                )
                            }
                        }

                        override fun onSuccess(params: Bundle) {
                            super.onSuccess(params)
                            // Only a recovery onto a different account reloads packages. Otherwise
                            // the page stays as it is.
                            if (params.getBoolean("recover_different_account")) {
                                this@MemberCenterActivity.loadImpl(false)
                            }
                        }
                    }, restorePurchase, report
                ).apply { isPending = true })
            .execute(Bundle(8))
    }


    /**
     * Does nothing when no IVip service is available. Otherwise it shows a loading dialog, fetches
     * pay channels, and navigates to the pay route with the selected package and the channel list
     * as JSON.
     */
    private fun startGooglePay() {
        val service: IVip? = UserCenter.Assists.getVip()
        if (service != null) {
            val dialogTips = StringUtils.getString(R.string.googlepay_paying_dialog_msg)
            showLoadingDialog(dialogTips, false, false)
            service.loadPayChannels(
                this@MemberCenterActivity,
                object : OnVipPackagePayChannelListCallback {

                    override fun onPayChannelList(payChannels: MutableList<*>?) {
                        // A callback arriving after the activity has died is ignored, and the
                        // dialog is left untouched. A null channel list only hides the dialog.
                        if (!ActivityUtils.isActivityAlive(this@MemberCenterActivity)) return
                        hideLoadingDialog()
                        if (payChannels == null) {
                            return
                        }
                        // The selection is read here, when the callback arrives. Subscription
                        // packages also carry getPackagesByGroup called with their isPurchasable
                        // value; other packages carry an empty list.
                        vipVModel.selectedPackage?.run {
                            val activity = this@MemberCenterActivity
                            PageRouterFix
                                .build("/googlepay/pay_activity")
                                ?.with(
                                    bundleOf(
                                        "package_json" to GsonUtils.toJson(PayPackageInfoArgBean(
                                            name,
                                            packageId,
                                            skuId,
                                            isSubscribeType,
                                            isFreeTrial,
                                            vipGroupId,
                                            if (isSubscribeType) activity.vipVModel.getPackagesByGroup(isPurchasable) else emptyList(),
                                            nameInProductServer,
                                            VipReportResourceBean(
                                                activity.vipVModel.orderId, activity.vipVModel.productCode, activity.vipVModel.vipTitle, activity.vipVModel.entrySource?:""
                                            )
                                        )),
                                        "channel_list" to GsonUtils.toJson(payChannels)
                                    )

                                ) ?.withFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                ?.navigation()
                        }
                    }

                    // Error handling is delegated to the shared ErrorHandler.
                    override fun handleError(error: ErrorEntity?, reLoginInfoFetcher: OnReLoginCallback?): ErrorEntity =
                        ErrorHandler.handleError(this, error, reLoginInfoFetcher)

                    // Any channel-load error shows the no-network toast.
                    override fun onError(info: String?, msg: String?, error: Any?) {
                        if (!ActivityUtils.isActivityAlive(this@MemberCenterActivity)) return
                        hideLoadingDialog()
                        ToastUtil.showShortToastRes(BBModuleManager.getContext(), R.string.common_no_net)
                    }
                }
            )
        }
    }
}
