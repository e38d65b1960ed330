package com.ralbetec.jalnoren.android.fakesplash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 伪启动页：不显示内容，按 Intent 的数据转到闪屏页（无数据）或深链中转页，带上原 extras 和是否任务根
 */
public class FakeSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri dataUri = getIntent().getData();
        Intent forwardIntent = new Intent(this, FakeSplashUtil.getTargetClazz(dataUri));
        forwardIntent.setData(dataUri);
        if (getIntent().getExtras() != null) {
            forwardIntent.putExtras(getIntent().getExtras());
        }
        // 闪屏页按它判断首次启动还是二次开屏
        forwardIntent.putExtra("is_task_root", isTaskRoot());
        startActivity(forwardIntent);
        overridePendingTransition(0, 0);
        finish();
    }
}
