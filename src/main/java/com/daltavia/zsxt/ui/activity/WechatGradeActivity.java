/*
 * Plain AppCompat screen that only inflates activity_wechat_grade on creation, with no bound views
 * or logic of its own.
 */
package com.daltavia.zsxt.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daltavia.zsxt.R;

public class WechatGradeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_grade);
    }
}
