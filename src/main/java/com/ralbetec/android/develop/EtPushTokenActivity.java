/*
 * Shows a push token and the push provider it came from in two text fields, both filled from
 * extras of the launching intent once the layout is inflated.
 */
package com.ralbetec.android.develop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

public class EtPushTokenActivity extends AppCompatActivity {
    /**
     * Provider codes read from the pushType extra. A missing extra defaults to 0, the first of
     * them.
     */
    public final static int JI_GUANG_PUSH_TOKEN_TYPE = 0; // 极光
    public final static int XIAO_MI_PUSH_TOKEN_TYPE = 1; // 小米
    public final static int GE_TUI_PUSH_TOKEN_TYPE = 2; // 个推

    private EditText pushTokenEdit;
    private EditText pushTypeEdit;

    public void initData() {
        String pushToken = getIntent().getStringExtra("pushToken");
        int pushType = getIntent().getIntExtra("pushType", 0);
        pushTokenEdit.setText(pushToken);
        // A code outside the three constants leaves the type field as the layout set it.
        switch (pushType) {
            case JI_GUANG_PUSH_TOKEN_TYPE:
                pushTypeEdit.setText("极光");
                break;
            case XIAO_MI_PUSH_TOKEN_TYPE:
                pushTypeEdit.setText("小米");
                break;
            case GE_TUI_PUSH_TOKEN_TYPE:
                pushTypeEdit.setText("个推");
                break;
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_et_push_token);
        // The views must be looked up before initData, which writes into them.
        pushTokenEdit = findViewById(R.id.developer_et_push_token);
        pushTypeEdit = findViewById(R.id.developer_et_push_type);
        initData();
    }

}
