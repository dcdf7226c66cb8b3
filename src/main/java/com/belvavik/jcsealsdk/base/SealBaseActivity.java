/*
 * Base for the signing screens. onCreate sets the subclass's layout, then colours the status bar
 * on Lollipop and newer, where setStatusBarColor exists. It calls init last, so init can already
 * find views.
 */
package com.belvavik.jcsealsdk.base;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belvavik.jcsealsdk.R;

/**
 * 签章界面基类：setResourceId() 给出布局，init() 初始化控件
 */
public abstract class SealBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setResourceId());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_title_background));
        }
        init();
    }

    protected abstract int setResourceId();

    protected abstract void init();
}
