/*
 * Shows a list of device-info rows that the caller passes in as the serializable extra "list". The
 * rows are bound through a DeveloperDeviceInitInfoAdapter into a linear RecyclerView, and any
 * exception raised while the adapter is built is only printed.
 */
package com.ralbetec.android.develop;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.develop.adapter.DeveloperDeviceInitInfoAdapter;
import com.ralbetec.android.develop.bean.DeveloperDeviceInitInfoBean;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 修改设备信息页面
 */
public class ChangeDeviceInfoActivity extends AppCompatActivity {
    private ArrayList<DeveloperDeviceInitInfoBean> list;
    private RecyclerView developerDeviceInitInfo;

    /**
     * 显示
     */
    private void populateAdapter(List<DeveloperDeviceInitInfoBean> list) throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InstantiationException, InvocationTargetException {
        // A new adapter is built on every call and replaces the previous one. The RecyclerView
        // must already be found in onCreate, or this throws.
        DeveloperDeviceInitInfoAdapter adapter = new DeveloperDeviceInitInfoAdapter(R.layout.developer_device_init_info, list);
        developerDeviceInitInfo.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_device_info);
        // The extra is written by DeveloperActivity's device-info button. The cast assumes an
        // ArrayList was stored, and the result is null when the extra is absent.
        list = (ArrayList<DeveloperDeviceInitInfoBean>) getIntent().getSerializableExtra("list");
        developerDeviceInitInfo = findViewById(R.id.developer_device_init_info);
        // Nested scrolling is turned off so the list scrolls together with its parent layout
        // instead of on its own.
        developerDeviceInitInfo.setNestedScrollingEnabled(false);
        developerDeviceInitInfo.setLayoutManager(new LinearLayoutManager(this));
        developerDeviceInitInfo.setHasFixedSize(true);
        try {
            populateAdapter(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
