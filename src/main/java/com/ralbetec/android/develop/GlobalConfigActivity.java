/*
 * Displays a configuration as an expandable tree. init picks the source from the fromWhere extra:
 * 0, also the default, takes a JSON string from the globalconfig extra, while 1 obtains the
 * configuration object from BBConfig by reflection and serializes it, and other values show
 * nothing. showConfigTree turns the JSON into nodes under a fresh root at level 0 through
 * BBDeveloper, wraps them in a TreeView and adds its view to the container, filling it.
 */
package com.ralbetec.android.develop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.develop.widget.treeview.NodeViewFactory;
import com.ralbetec.android.develop.widget.treeview.TreeNode;
import com.ralbetec.android.develop.widget.treeview.TreeView;
import com.ralbetec.android.util.GsonUtils;

import java.lang.reflect.Method;

public class GlobalConfigActivity extends AppCompatActivity {

    private ViewGroup container;

    private void showConfigTree(String globalConfig) {
        TreeNode root = TreeNode.createRoot();
        BBDeveloper.getInstance().buildChildTree(globalConfig, root, 0);
        TreeView treeView = new TreeView(root, GlobalConfigActivity.this, new NodeViewFactory());
        View treeViewNodeView = treeView.getView();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        treeViewNodeView.setLayoutParams(layoutParams);
        container.addView(treeViewNodeView);
    }

    private void init() {
        Intent intent = getIntent();
        if (intent == null) {
            L.log("GlobalConfigActivity", "intent == null");
            return;
        }
        int fromWhere = intent.getIntExtra("fromWhere", 0);
        // Missing or empty text skips the tree entirely, leaving the container empty.
        if (fromWhere == 0) {
            String globalConfig = intent.getStringExtra("globalconfig");
            if (!TextUtils.isEmpty(globalConfig)) {
                showConfigTree(globalConfig);
            }
        } else if (fromWhere == 1) {
            L.log("GlobalConfigActivity", "from adb");
            try {
                // getConfig is invoked twice, once for the log line and once for the display. Any
                // reflection or serialization failure is only printed, which leaves the container
                // empty.
                Method getInstance = BBConfig.class.getMethod("getInstance");
                Object bbConfig = getInstance.invoke(new Object());
                Method getConfig = BBConfig.class.getMethod("getConfig");
                L.log("GlobalConfigActivity", "globalconfig" + GsonUtils.toJson(getConfig.invoke(bbConfig)));
                String globalConfig = GsonUtils.toJson(getConfig.invoke(bbConfig));
                if (!TextUtils.isEmpty(globalConfig)) {
                    showConfigTree(globalConfig);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_config);
        // The container must be set before init, since showConfigTree adds the tree view to it.
        container = findViewById(R.id.developer_all_config_container);
        init();
    }
}
