/*
 * Dialog fragment that shows up to six image bubbles over a background, built from a data list and
 * a table-screen config. A bubble tap submits an event, runs click and jump handling, calls the
 * listener and closes the dialog; the close button, a tap on the root and the back key only submit
 * a close event and close it. Once the view is built, a task delayed by 200 ms loads the images
 * and splits the six bubbles at random into two groups of three. A handler then swaps which group
 * bobs every 7 seconds: message 100 pauses the first group and starts the second, and message 101
 * does the reverse. Config, data and listener must be set through newInstance before the view is
 * created.
 */
package com.ralbetec.jalnoren.base.tablescreen;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;
import com.ralbetec.jalnoren.core.service.widget.basedialog.BaseDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import callback.TableScreenCallback;

import click.FieldClickHelper;

import dialog.DialogShowManager;

import guide.BubbleAnimation;

import jump.FieldJumpHelper;

import com.ralbetec.android.base.util.L;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 新用户引导插屏DialogFragment
 */
public class NewGuideDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Receives the dismiss and button callbacks; every use checks it for null first.
     */
    private TableScreenCallback listener;
    /**
     * The first group starts animating at once; the second group's animators are created paused
     * and start on the first message 100.
     */
    private List<BubbleAnimation> firstAnimators, secondAnimators;
    private List<DataBean<MainFieldDataBean>> dataList;
    private TableScreenConfigBean tableConfig;

    private ImageView bubbleView1, bubbleView2, bubbleView3, bubbleView4, bubbleView5, bubbleView6;
    /**
     * Maps each bubble's view id to its 1-based position, which also picks the data item: position
     * n shows and opens dataList item n-1.
     */
    private final HashMap<Integer, Integer> bubbleIndexMap = new HashMap<>();
    private GuideHandler guideHandler;
    private ImageLoadConfig backgroundConfig, guidePicConfig;
    /**
     * Set after the second group's first start, so later turns resume its animators from where
     * they were paused instead of starting them again.
     */
    private boolean secondStarted = false;

    /**
     * Maps 1 to 6 to the matching bubble view; any other number gives null.
     */
    private ImageView selectBubbleView(ImageView bubbleView1, ImageView bubbleView2, ImageView bubbleView3, ImageView bubbleView4, ImageView bubbleView5, ImageView bubbleView6, int randomNum) {
        switch (randomNum) {
            case 1:
                return bubbleView1;

            case 2:
                return bubbleView2;

            case 3:
                return bubbleView3;

            case 4:
                return bubbleView4;

            case 5:
                return bubbleView5;

            case 6:
                return bubbleView6;

            default:
                return null;
        }
    }

    /**
     * 外部获取实例
     */
    public static NewGuideDialog newInstance(TableScreenCallback listener, TableScreenConfigBean tableConfig, List<DataBean<MainFieldDataBean>> dataList) {
        // The setters run before the fragment is shown, so createView and the delayed loader
        // already see the config, data and listener.
        NewGuideDialog newGuideDialog = new NewGuideDialog();
        newGuideDialog.setTableConfig(tableConfig);
        newGuideDialog.setDataList(dataList);
        newGuideDialog.setListener(listener);
        return newGuideDialog;
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getHostContext()).inflate(R.layout.common_dialog_new_guide, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * The handler is created after initBubbleViews, but the image loading there is delayed 200 ms,
     * so the handler exists before startBubbleAnimations posts to it.
     */
    private void initView(View rootView) {
        initImageConfigs();
        bindDialogKeyListener();
        initBubbleViews(rootView);
        guideHandler = new GuideHandler(this);
    }

    /**
     * 生成[index, limitNum]范围内不重复的随机数，参数不合法时返回null
     */
    public static int[] randomDistinctInts(int index, int limitNum, int ramLength) {
        // Example (1, 6, 3): range is 5, so each draw is floor(random * 6) + 1, a value from 1 to
        // 6. Any draw already in the array is rejected and drawn again until three distinct values
        // are collected. The method returns null when more values are asked for than the range
        // holds, or when limitNum is below index.
        int range = limitNum - index;
        if (ramLength > range + 1 || limitNum < index) return null;
        int[] arr = new int[ramLength];
        int i = 0;
        while (i < ramLength) {
            int num = (int) (Math.random() * (range + 1)) + index;
            //确保这个数字在数组中不存在
            boolean flag = true;
            for (int j = 0; j < i; j++) {
                if (num == arr[j]) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                arr[i] = num;
                i++;
            }
        }
        return arr;
    }

    private void startBubbleAnimations(ImageView bubbleView1, ImageView bubbleView2, ImageView bubbleView3, ImageView bubbleView4, ImageView bubbleView5, ImageView bubbleView6) {
        firstAnimators = new ArrayList<>(3);
        secondAnimators = new ArrayList<>(3);
        //创建随机数
        int[] ram = randomDistinctInts(1, 6, 3);
        if (ram == null) {
            //兜底防报错
            ram = new int[]{1, 2, 3};
        }
        // Collects, in ascending order, the three numbers from 1 to 6 that are not in ram. For
        // example, ram {5, 2, 4} gives ram2 {1, 3, 6}. Three slots suffice because ram always
        // holds three distinct values from 1 to 6.
        int[] ram2 = new int[3];
        int j = 0;
        for (int i = 1; i < 7; i++) {
            boolean ckInRam = false;
            for (int m : ram) {
                if (i == m) {
                    ckInRam = true;
                    break;
                }
            }
            if (!ckInRam) {
                ram2[j++] = i;
            }
        }

        L.debug("NewGuideDialog", " rum1 = " + ram[0] + " rum2 = " + ram[1] + " rum3 = " + ram[2]);
        L.debug("NewGuideDialog", " rum1 = " + ram2[0] + " rum2 = " + ram2[1] + " rum3 = " + ram2[2]);

        int ramIndex = 0;
        ImageView bubble;
        while (ramIndex < ram.length) {
            bubble = selectBubbleView(bubbleView1, bubbleView2, bubbleView3, bubbleView4, bubbleView5, bubbleView6, ram[ramIndex]);
            ObjectAnimator objectAnimator = createFloatAnimator(bubble);
            // Only the first group starts here; the second group's animators are built but left
            // unstarted.
            objectAnimator.start();
            firstAnimators.add(new BubbleAnimation().setView(bubble).setAnimator(objectAnimator));
            ramIndex++;
        }

        ramIndex = 0;
        while (ramIndex < ram2.length) {
            bubble = selectBubbleView(bubbleView1, bubbleView2, bubbleView3, bubbleView4, bubbleView5, bubbleView6, ram2[ramIndex]);
            ObjectAnimator objectAnimator = createFloatAnimator(bubble);
            secondAnimators.add(new BubbleAnimation().setView(bubble).setAnimator(objectAnimator));
            ramIndex++;
        }
        // Schedules the first group swap 7 seconds after the animations begin.
        Message message = new Message();
        message.what = 100;
        guideHandler.sendMessageDelayed(message, 7000);
    }

    private ObjectAnimator createFloatAnimator(View view) {
        // Each bubble moves up 8 px and back over 2 seconds, repeating until cancelled or paused.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -8f, 0);
        objectAnimator.setDuration(2000);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        return objectAnimator;
    }

    /**
     * When no dialog exists yet, no key listener is set. A back key release submits the close
     * event, closes the dialog and consumes the key; other key events return false and are passed
     * on.
     */
    private void bindDialogKeyListener() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener((DialogInterface di, int i, KeyEvent e) -> {
                if (i == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_UP) {
                    submitCloseEvent();
                    dismissAllowingStateLoss();
                    return true;
                }
                return false;
            });
        }
    }

    private void initImageConfigs() {
        backgroundConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(-1)
                .setErrorResId(-1)
                .build();
        // Guide pictures show the holder drawable while they load and when loading fails.
        guidePicConfig = new ImageLoadConfig.Builder()
                .setPlaceHolderResId(R.drawable.common_user_guide_holder)
                .setErrorResId(R.drawable.common_user_guide_holder)
                .build();
    }

    private void initBubbleViews(View rootView) {
        rootView.findViewById(R.id.user_guide_close).setOnClickListener(this::onCloseClicked);
        rootView.findViewById(R.id.common_fl_root).setOnClickListener(this::onRootClicked);
        bubbleView1 = rootView.findViewById(R.id.user_guide_bubble_1);
        bubbleView2 = rootView.findViewById(R.id.user_guide_bubble_2);
        bubbleView3 = rootView.findViewById(R.id.user_guide_bubble_3);
        bubbleView4 = rootView.findViewById(R.id.user_guide_bubble_4);
        bubbleView5 = rootView.findViewById(R.id.user_guide_bubble_5);
        bubbleView6 = rootView.findViewById(R.id.user_guide_bubble_6);
        ImageView bgView = rootView.findViewById(R.id.user_guide_bg);

        bubbleView1.setOnClickListener(this);
        bubbleView2.setOnClickListener(this);
        bubbleView3.setOnClickListener(this);
        bubbleView4.setOnClickListener(this);
        bubbleView5.setOnClickListener(this);
        bubbleView6.setOnClickListener(this);

        bubbleIndexMap.put(R.id.user_guide_bubble_1, 1);
        bubbleIndexMap.put(R.id.user_guide_bubble_2, 2);
        bubbleIndexMap.put(R.id.user_guide_bubble_3, 3);
        bubbleIndexMap.put(R.id.user_guide_bubble_4, 4);
        bubbleIndexMap.put(R.id.user_guide_bubble_5, 5);
        bubbleIndexMap.put(R.id.user_guide_bubble_6, 6);

        // With no data, no images are loaded, no animation starts and no swap message is ever
        // sent.
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }

        Utils.runOnUiThreadDelayed(() -> loadBackgroundAndStart(bgView), 200);
    }

    private void onCloseClicked(View v) {
        submitCloseEvent();
        dismissAllowingStateLoss();
    }

    private void onRootClicked(View v) {
        submitCloseEvent();
        dismissAllowingStateLoss();
    }

    /**
     * The event carries the config's table title; nothing is sent when there is no config.
     */
    private void submitCloseEvent() {
        if (tableConfig != null) {
            SharjahUtils.submitTableScreenEvent("新用户引导插屏", "插屏活动位-点击关闭", tableConfig.getTableTitle(), "");
        }
    }

    /**
     * Null-safe because the animator lists exist only after startBubbleAnimations has run.
     */
    private static void cancelAnimators(List<BubbleAnimation> animators) {
        if (animators == null) {
            return;
        }
        for (BubbleAnimation animation : animators) {
            animation.getAnimator().cancel();
        }
    }

    /**
     * Removing pending messages stops a queued swap from reaching this fragment after its view is
     * gone; then both groups' animators are cancelled.
     */
    @Override
    public void onDestroyView() {
        if (guideHandler != null) {
            guideHandler.removeCallbacksAndMessages(null);
        }
        cancelAnimators(firstAnimators);
        cancelAnimators(secondAnimators);
        super.onDestroyView();
    }

    private void loadBackgroundAndStart(ImageView bgView) {
        // The view may have been destroyed during the 200 ms delay; if so, nothing is loaded or
        // animated.
        if (getView() == null) {
            return;
        }
        // Any exception, including one from a null tableConfig, is swallowed and skips the
        // remaining steps of this block.
        try {
            // A configured background URL is used when non-empty; otherwise the bundled background
            // drawable is loaded.
            if (!TextUtils.isEmpty(tableConfig.getTableBgPic())) {
                ImageLoaderManager.getInstance().loadImage(bgView, tableConfig.getTableBgPic(), backgroundConfig);
            } else {
                ImageLoaderManager.getInstance().loadImage(bgView, R.drawable.common_new_user_guide_bg, backgroundConfig);
            }
            startBubbleAnimations(bubbleView1, bubbleView2, bubbleView3, bubbleView4, bubbleView5, bubbleView6);
            loadBubbleImage(bubbleView1, 1);
            loadBubbleImage(bubbleView2, 2);
            loadBubbleImage(bubbleView3, 3);
            loadBubbleImage(bubbleView4, 4);
            loadBubbleImage(bubbleView5, 5);
            loadBubbleImage(bubbleView6, 6);
        } catch (Exception ignore) {
            // ignored
        }
    }

    /**
     * count is the 1-based bubble position. Bubbles past the end of the list get no image from
     * here; with four items, bubbles 5 and 6 are skipped. A null or empty URL is passed on as "".
     */
    private void loadBubbleImage(ImageView bubbleView, int count) {
        if (count > dataList.size()) {
            return;
        }

        String imageUrl = dataList.get(count - 1).getPicUrl();
        imageUrl = TextUtils.isEmpty(imageUrl) ? "" : imageUrl;
        ImageLoaderManager.getInstance().loadImage(bubbleView, imageUrl, guidePicConfig);
    }

    @Override
    public void dismiss() {
        // This path submits the close event. The close, root and back-key handlers submit it
        // themselves before calling dismissAllowingStateLoss.
        super.dismiss();
        DialogShowManager.getInstance().setShowing(false);
        if (listener != null) {
            listener.onDismiss();
        }
        submitCloseEvent();
    }

    /**
     * The close, root, back-key and bubble-tap handlers all close the dialog through this method,
     * which submits no event of its own. This is why each handler submits its own event first.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        DialogShowManager.getInstance().setShowing(false);
        if (listener != null) {
            listener.onDismiss();
        }

    }

    /**
     * Runs on message 101. It resumes the first group and queues message 100 again, so the two
     * groups keep alternating every 7 seconds until onDestroyView clears the handler.
     */
    public void resumeFirstSet() {
        for (int i = 0; i < firstAnimators.size(); i++) {
            firstAnimators.get(i).getAnimator().resume();
        }
        Message message = new Message();
        message.what = 100;
        guideHandler.sendMessageDelayed(message, 7000);
    }

    /**
     * Runs on message 100. The first time, start() begins the second group's animators; on later
     * turns, resume() continues them from where they were paused. It then queues message 101.
     */
    public void startSecondSet() {
        for (int i = 0; i < secondAnimators.size(); i++) {
            if (secondStarted) {
                secondAnimators.get(i).getAnimator().resume();
            } else {
                secondAnimators.get(i).getAnimator().start();
            }
        }
        secondStarted = true;
        Message message = new Message();
        message.what = 101;
        guideHandler.sendMessageDelayed(message, 7000);
    }

    /**
     * Paused animators stay where they stopped, and resume() continues them from that point.
     */
    public void pauseFirstSet() {
        for (int i = 0; i < firstAnimators.size(); i++) {
            firstAnimators.get(i).getAnimator().pause();
        }
    }

    public void pauseSecondSet() {
        for (int i = 0; i < secondAnimators.size(); i++) {
            secondAnimators.get(i).getAnimator().pause();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the six bubbles register this listener, so the id is always in the map, and the
        // value is the bubble's 1-based position.
        int size = Objects.requireNonNull(bubbleIndexMap.get(view.getId()));
        // A tap on a bubble whose position is beyond the data list is ignored.
        if (dataList == null || size > dataList.size()) {
            return;
        }

        DataBean<MainFieldDataBean> bubbleBean = dataList.get(size - 1);
        if (tableConfig != null) {
            SharjahUtils.submitTableScreenEvent("新用户引导插屏", "插屏活动位-点击图片", tableConfig.getTableTitle(), "");
        }
        FieldClickHelper.INSTANCE.handleClick(bubbleBean);
        FieldJumpHelper.INSTANCE.jump("插屏", bubbleBean, null);
        if (listener != null) {
            // When a listener is set, both callbacks receive the first entry of the config's
            // button list, and onButtonClick is also given the constant 6.
            listener.onButtonClick(6, tableConfig.getButtonList().get(0), tableConfig);
            listener.onButtonAction(this, tableConfig.getButtonList().get(0));
        }
        dismissAllowingStateLoss();
    }

    /**
     * Keeps only a weak reference to the dialog, so pending delayed messages do not hold a closed
     * dialog in memory. The no-argument Handler binds to the looper of the thread that creates it,
     * which is the main thread during createView.
     */
    private static final class GuideHandler extends Handler {
        private final WeakReference<NewGuideDialog> dialogRef;

        public GuideHandler(NewGuideDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // If the dialog has been collected, the message is dropped and the cycle stops.
            if (dialogRef.get() == null) {
                return;
            }
            NewGuideDialog dialog = dialogRef.get();
            switch (msg.what) {
                case 100:
                    dialog.pauseFirstSet();
                    dialog.startSecondSet();
                    break;

                case 101:
                    dialog.pauseSecondSet();
                    dialog.resumeFirstSet();
                    break;
            }
        }
    }

    private void setTableConfig(TableScreenConfigBean tableConfig) {
        this.tableConfig = tableConfig;
    }

    private void setListener(TableScreenCallback listener) {
        this.listener = listener;
    }

    public void setDataList(List<DataBean<MainFieldDataBean>> dataList) {
        this.dataList = dataList;
    }
}
