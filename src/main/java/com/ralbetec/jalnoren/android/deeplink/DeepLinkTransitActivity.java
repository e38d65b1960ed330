/*
 * Entry screen for incoming intents. FakeSplashUtil picks the target: the splash screen when the
 * intent has no data URI, the deep-link preload screen when it has one. The URI is forwarded in a
 * new task and this activity finishes itself.
 */
package com.ralbetec.jalnoren.android.deeplink;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.jalnoren.android.fakesplash.FakeSplashUtil;

public class DeepLinkTransitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> targetClazz = FakeSplashUtil.getTargetClazz(getIntent().getData());
        Intent forwardIntent = new Intent(this, targetClazz);
        forwardIntent.setData(getIntent().getData());
        forwardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(forwardIntent);
        this.finish();
    }
}
