/*
 * Shows a full-screen sheet of five fixed playback-problem reasons in a two-column grid and
 * reports the chosen one with the video details. A tap selects a single reason and enables submit,
 * except the last reason, which opens the feedback page and closes the dialog instead. Submit
 * builds a string map from the setter-supplied ids, the account and OpenID, with "-1" for missing
 * values, and sends it through SharjahAssistHelper.customReport. The setters must be called before
 * submit, since the fields are read only at report time.
 */
package com.ralbetec.jalnoren.core.service.widget.playerror;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.jalnoren.aiolos.Aiolos;
import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.jalnoren.account.AccountCentre;
import com.ralbetec.jalnoren.core.service.ModuleRouter;
import com.ralbetec.jalnoren.core.service.R;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;





public class VideoPlayErrorDialog extends BaseDialogFragment {

    private TextView submitView;
    private RecyclerView recyclerView;
    private VideoPlayErrorAdapter adapter;

    private List<VideoPlayErrorBean> reasons;
    /**
     * Null until a reason other than the last is tapped; onSubmitClick refuses to report while it
     * is null.
     */
    private VideoPlayErrorBean selectedReason;

    private int albumId;
    private int videoId;
    private String cloudId;
    private String bitType;
    private int retryCount;
    private int fileType;

    /**
     * Every bean uses type 0, the only type the adapter registers, and starts unselected; the
     * order here fixes the adapter positions used by selectReason.
     */
    private List<VideoPlayErrorBean> createVideoPlayErrorBeans() {
        List<VideoPlayErrorBean> list = new ArrayList<>();
        list.add(new VideoPlayErrorBean(0, "播放卡顿", false));
        list.add(new VideoPlayErrorBean(0, "未播完即停止播放", false));
        list.add(new VideoPlayErrorBean(0, "加载失败黑屏", false));
        list.add(new VideoPlayErrorBean(0, "画质不清晰", false));
        list.add(new VideoPlayErrorBean(0, "其他问题或建议", false));
        return list;
    }

    private void setupAdapter() {
        adapter = new VideoPlayErrorAdapter(reasons);
        // With 60 grid spans and 30 per item, two reasons fit per row, so the five reasons take
        // three rows and the last one sits alone.
        adapter.setSpanSizeLookup((gridLayoutManager, i) -> getSpanSize(gridLayoutManager, i));
        adapter.setOnItemChildClickListener((adapter, view, position) -> VideoPlayErrorDialog.this.onItemChildClick(adapter, view, position));

        recyclerView.setAdapter(adapter);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //data or position invalid
        if(reasons == null || reasons.size() <= position || reasons.get(position) == null) {
            return;
        }
        selectedReason = reasons.get(position);
        // Matched by exact text: the last reason opens the feedback page and closes the dialog
        // without reporting or changing the highlight. If its text in createVideoPlayErrorBeans changes,
        // this branch stops firing.
        if ("其他问题或建议".equals(selectedReason.getReason())) {
            ModuleRouter.getInstance().build("/mytab/feedback").navigation();
            dismissAllowingStateLoss();
            return;
        }

        selectReason(position);
        // Submit becomes enabled on the first real selection and stays enabled for later taps.
        if (!submitView.isEnabled()) {
            submitView.setEnabled(true);
        }
    }

    private void onSubmitClick(View view) {
        if (selectedReason == null) {
            ToastUtil.showToast(AppContextHolder.getContext(), "请选择原因");
            return;
        }

        // The success toast and dismissal follow whatever reportFeedback does, since it returns no
        // result.
        reportFeedback();

        ToastUtil.showToast(AppContextHolder.getContext(), "反馈提交成功");
        dismissAllowingStateLoss();
    }

    private void reportFeedback() {
        L.log("VideoPlayErrorDialog", "albumId " + albumId + " videoId " + videoId + " cloudId " + cloudId +
                " reason " + selectedReason.getReason());
        L.log("VideoPlayErrorDialog", "bitType " + bitType + " retryCount " + retryCount + " fileType " + fileType);

        UserBean userBean = AccountCentre.getInstance().getUser();
        // A signed-out user is reported with account id "-1".
        String userId = userBean != null ? ("" + userBean.getAccountID()) : "-1";

        Map<String, String> map = new HashMap<>();
        // Numbers are concatenated into text that is never empty, so they are kept as is even when
        // 0; only cloudId, bitType, the reason and OpenID can fall back to "-1".
        map.put("MediaID", valueOrDefault("" + videoId));
        map.put("AlbumID", valueOrDefault("" + albumId));
        map.put("CloudID", valueOrDefault(cloudId));
        map.put("BitType", valueOrDefault(bitType));
        map.put("Error", valueOrDefault(selectedReason.getReason()));
        map.put("RetryCount", valueOrDefault("" + retryCount));
        map.put("FileType", valueOrDefault("" + fileType));
        map.put("AccountID", valueOrDefault(userId));
        map.put("OpenID", valueOrDefault(Aiolos.getInstance().getOpenID()));

        SharjahAssistHelper.customReport("视频播放异常用户上报", map);
    }

    /**
     * Replaces both null and empty text with "-1", so a null cloudId is reported as "-1".
     */
    private String valueOrDefault(String value) {
        return TextUtils.isEmpty(value) ? "-1" : value;
    }

    /**
     * Ignores both arguments: every item takes half of the 60-span row.
     */
    private static int getSpanSize(GridLayoutManager layoutManager, int position) {
        return 30;
    }

    private void onRootClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    private void initView(View view) {
        submitView = view.findViewById(R.id.tv_submit);
        recyclerView = view.findViewById(R.id.recycler_view);

        submitView.setOnClickListener(view1 -> onSubmitClick(view1));
        View rootView = view.findViewById(R.id.cl_root);
        rootView.setOnClickListener(view1 -> onRootClick(view1));

        View closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(view1 -> onCloseClick(view1));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 60);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The list must exist before setupAdapter, because the adapter wraps it and selectReason
        // later changes these same bean objects in place.
        reasons = createVideoPlayErrorBeans();

        setupAdapter();
    }

    private void selectReason(int position) {
        // Sets exactly one bean as selected and clears the rest, e.g. position 2 leaves only the
        // third reason selected; notifyDataSetChanged then rebinds every row so the colors follow.
        for (int i = 0; i < reasons.size(); i++) {
            if (i == position) {
                reasons.get(i).setSelected(true);
            } else {
                reasons.get(i).setSelected(false);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected View inflateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs on the new view before it is returned, so the list and adapter are ready
        // when the view is shown.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.video_dialog_play_error, container, false);
        initView(v);
        return v;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setBitType(String bitType) {
        this.bitType = bitType;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
