/*
 * Lets the user pick the app language from four parallel string-array resources (codes, two label
 * lists, confirmation texts) that must stay index-aligned. On setup the saved or default language
 * is moved to the front of all four lists before the adapter is built. Tapping a row selects it
 * and shows a tips panel with that row's confirmation text. Tapping the change text applies the
 * selected code through LanguageManager, while cancel or the cover puts the selection back on the
 * current language and hides the panel. Entering, leaving and switching each record an event.
 */
package com.ralbetec.jalnoren.android.mytab.language;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import languagekit.LanguageManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.android.adapter.BaseQuickAdapter;
import com.ralbetec.android.mvp.ifs.IPresenter;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/mytab/language_setting")
public class LanguageSettingActivity
        extends BaseActivity<IPresenter> {

    /**
     * Index i of this list and of the three lists below describe the same language, so any reorder
     * must be applied to all four, as moveSelectedToFront does.
     */
    private ArrayList<String> languageCodes;

    private ArrayList<String> differentLanguages;

    private ArrayList<String> languageNames;
    /**
     * Read at the adapter's selected position by showTips to fill changeText.
     */
    private ArrayList<String> languageChangeTexts;

    private ImageView errorBackView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private RelativeLayout tipsLayout;
    private View coverView;
    private TextView cancelView;
    private TextView changeText;

    private LanguageSelectAdapter adapter;

    @Override
    public void finish() {
        super.finish();
        // Recorded after super.finish(), so it fires for the back button too, which goes through
        // finish().
        trackEvent("语言页-返回");
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Each array is copied into an ArrayList because Arrays.asList is fixed-size, and
        // moveItemToFront needs remove and add.
        languageCodes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.my_tab_languages_code)));

        differentLanguages = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.my_tab_different_language)));

        languageNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.my_tab_languages)));
        languageChangeTexts = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.my_tab_languages_change)));

        errorBackView = (ImageView) findViewById(R.id.my_tab_iv_error_back);
        titleView = (TextView) findViewById(R.id.my_tab_setting_title);
        recyclerView = (RecyclerView) findViewById(R.id.my_tab_language_setting_recyclerview);
        tipsLayout = (RelativeLayout) findViewById(R.id.my_tab_language_setting_rl_tips);
        coverView = findViewById(R.id.my_tab_language_setting_view_cover);
        cancelView = (TextView) findViewById(R.id.my_tab_language_setting_tv_cancel);
        changeText = (TextView) findViewById(R.id.my_tab_language_setting_tv_change);

        cancelView.setOnClickListener(v -> {
            onCancelClick(v);
        });
        coverView.setOnClickListener(v -> {
            onCoverClick(v);
        });
        changeText.setOnClickListener(v -> {
            onChangeClick(v);
        });
        errorBackView.setOnClickListener(v -> {
            onBackClick(v);
        });

        initBackIcon();
        titleView.setText(getString(R.string.setting_language));
        // Stays hidden until a row is tapped.
        tipsLayout.setVisibility(View.GONE);

        // Show the current language at the top of the list
        int currentIndex = findCurrentLanguageIndex();
        // -1 means the saved or default code is not in the array; the resource order is then kept
        // as is.
        if (currentIndex >= 0) {
            moveSelectedToFront(currentIndex);
        }

        adapter = new LanguageSelectAdapter(differentLanguages, languageNames, 0);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            onItemClick(baseQuickAdapter, view, position);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        trackEvent("语言页-进入");
    }

    private void trackEvent(String name) {
        SharjahUtils.recordEvent(name);
    }

    private void onCancelClick(View v) {
        hideTipsAndSelect();
    }

    private void onCoverClick(View v) {
        hideTipsAndSelect();
    }

    private void onChangeClick(View v) {
        switchLanguage();
    }

    private void switchLanguage() {
        // The adapter position indexes languageCodes directly, which holds only because all four
        // lists share one order.
        String code = languageCodes.get(adapter.getSelectedPosition());
        // Starts as the first label, so a code matched by none of the branches below is still
        // reported under it; the label feeds only the event name, while the code itself goes to
        // changeLanguage.
        String name = "英语";
        if (code.equals("en")) {
            name = "英语";
        } else if (code.equals("es")) {
            name = "西班牙语";
        } else if (code.equals("pt")) {
            name = "葡萄牙语";
        } else if (code.equals("in")) {
            name = "印尼语";
        } else if (code.equals("ar")) {
            name = "阿拉伯语";
        } else if (code.equals("ja")) {
            name = "日语";
        } else if (code.equals("ko")) {
            name = "韩语";
        } else if (code.equals("zht")) {
            name = "繁体中文";
        } else if (code.equals("zh")) {
            name = "简体中文";
        } else if (code.equals("ru")) {
            name = "俄语";
        } else if (code.equals("vi")) {
            name = "越南语";
        }
        trackEvent(String.format("语言页-切换到%s", name));
        // Applied with the application context rather than the activity.
        LanguageManager.INSTANCE.changeLanguage(code, getApplicationContext());
        tipsLayout.setVisibility(View.GONE);
    }

    /**
     * Undoes a tapped but unconfirmed choice by selecting the row of the saved language again; if
     * that lookup yields -1, -1 is passed to the adapter.
     */
    private void hideTipsAndSelect() {
        int index = findCurrentLanguageIndex();
        adapter.setSelectedPosition(index);
        tipsLayout.setVisibility(View.GONE);
    }

    /**
     * Uses the saved code, or the manager's default when the saved one is null or empty, and
     * returns its index by exact string match, or -1. Example: after the initial move the current
     * language is at index 0, so this returns 0.
     */
    private int findCurrentLanguageIndex() {
        String code = LanguageManager.INSTANCE.getSavedLanguage(this);
        if (TextUtils.isEmpty(code)) {
            code = LanguageManager.INSTANCE.getDefaultLanguage();
        }
        for (int i = 0; i < languageCodes.size(); i++) {
            if (languageCodes.get(i).equals(code)) {
                return i;
            }
        }
        return -1;
    }

    private void initBackIcon() {
        Drawable drawableLeft = ContextCompat.getDrawable(mActivity, R.drawable.replaceable_drawable_back);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        errorBackView.setImageDrawable(drawableLeft);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Only marks the row and shows the tips; the language changes when the change text is tapped.
     */
    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        adapter.setSelectedPosition(position);
        showTips();
    }

    private void showTips() {
        tipsLayout.setVisibility(View.VISIBLE);
        changeText.setText(languageChangeTexts.get(adapter.getSelectedPosition()));
    }

    /**
     * Example: codes [en, es, ja] with index 2 become [ja, en, es], and the other three lists are
     * reordered the same way so rows stay aligned.
     */
    private void moveSelectedToFront(int index) {
        moveItemToFront(languageCodes, index);
        moveItemToFront(differentLanguages, index);
        moveItemToFront(languageNames, index);
        moveItemToFront(languageChangeTexts, index);
    }

    /**
     * Removes by index and reinserts at 0, so the other items keep their relative order.
     */
    private void moveItemToFront(List<String> list, int index) {
        String item = list.get(index);
        list.remove(index);
        list.add(0, item);
    }

    @Override
    public void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_tab_activity_language_setting;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isUseToolbar() {
        return false;
    }
}
