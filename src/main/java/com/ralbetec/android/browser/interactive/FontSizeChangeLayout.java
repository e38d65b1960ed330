/*
 * Seek bar panel that lets the user pick one of eight browser font sizes. Each progress step maps
 * to a BrowserFontSize, which is applied to the fragment's web view and saved as the stored size.
 * When the panel is created, the bar is set from the stored size.
 */
package com.ralbetec.android.browser.interactive;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.ralbetec.android.browser.R;
import com.ralbetec.android.browser.business.WebViewFragment;
import com.ralbetec.android.privacy.library.bean.BrowserFontSize;

public class FontSizeChangeLayout extends LinearLayout {

    private SeekBar seekBar;

    /**
     * Supplies the context at construction and the web view that takes each size change.
     */
    private WebViewFragment fragment;

    public FontSizeChangeLayout(WebViewFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.browser_change_fontsize_layout, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        seekBar = findViewById(R.id.change_font_size_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 7 maps in order from SMALLEST to LARGESTPPPLUS, and any other
                // value is ignored. The mapping runs for user drags and for progress set in code
                // alike.
                switch (progress) {
                    case 0:
                        setFontSize(BrowserFontSize.SMALLEST);
                        break;
                    case 1:
                        setFontSize(BrowserFontSize.SMALLER);
                        break;
                    case 2:
                        setFontSize(BrowserFontSize.NORMAL);
                        break;
                    case 3:
                        setFontSize(BrowserFontSize.LARGER);
                        break;
                    case 4:
                        setFontSize(BrowserFontSize.LARGEST);
                        break;
                    case 5:
                        setFontSize(BrowserFontSize.LARGESTPLUS);
                        break;
                    case 6:
                        setFontSize(BrowserFontSize.LARGESTPPLUS);
                        break;
                    case 7:
                        setFontSize(BrowserFontSize.LARGESTPPPLUS);
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Maps the stored size back to a position; for example, a stored value equal to NORMAL's
        // gives progress 2, and a value that matches no size leaves the bar where the layout put
        // it. The listener is already attached, so a changed progress here also applies and
        // re-saves the size, which means the fragment must already have a web view.
        int size = BrowserFontSize.getFontSize();
        if (BrowserFontSize.SMALLEST.getValue() == size) {
            seekBar.setProgress(0);
        } else if (BrowserFontSize.SMALLER.getValue() == size) {
            seekBar.setProgress(1);
        } else if (BrowserFontSize.NORMAL.getValue() == size) {
            seekBar.setProgress(2);
        } else if (BrowserFontSize.LARGER.getValue() == size) {
            seekBar.setProgress(3);
        } else if (BrowserFontSize.LARGEST.getValue() == size){
            seekBar.setProgress(4);
        } else if (BrowserFontSize.LARGESTPLUS.getValue() == size){
            seekBar.setProgress(5);
        }else if (BrowserFontSize.LARGESTPPLUS.getValue() == size){
            seekBar.setProgress(6);
        }else if (BrowserFontSize.LARGESTPPPLUS.getValue() == size){
            seekBar.setProgress(7);
        }
    }

    private void setFontSize(BrowserFontSize startSize) {
        // The size is pushed to the current web view first and then saved, so the next panel reads
        // it back.
        fragment.getWebView().setFontSize(startSize.getValue());
        BrowserFontSize.saveFontSize(startSize.getValue());
    }
}
