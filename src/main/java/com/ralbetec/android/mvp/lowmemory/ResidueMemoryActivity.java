package com.ralbetec.android.mvp.lowmemory;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.baselibrary.R;

/**
 * 剩余内存不足、模块未初始化时显示的页面：提示用户，点击后重启应用（新进程重新检查内存）。
 */
public class ResidueMemoryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tip = new TextView(this);
        tip.setGravity(Gravity.CENTER);
        tip.setText(R.string.found_util_residue_memory_tip);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.relaunchApp(true);
            }
        });
        setContentView(tip);
    }
}
