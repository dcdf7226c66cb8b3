/*
 * Hosts one DocumentFragment opened at a given parent id and name with an integer type code. start
 * packs the three values into intent extras, getBundleValues reads them back, and initData passes
 * them to the fragment as arguments. The fragment is added into layout_content under the tag
 * "main".
 */
package com.belvavik.app.edp.view.messages.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.view.document.fragment.DocumentFragment;

/**
 * 我的文档
 */
public class DocumentMsgDetailActivity extends AbstractBaseActivity {

    /**
     * Copied from the intent by getBundleValues; they stay null and 0 when the intent has no
     * extras.
     */
    private String parentId;
    private String parentName;
    //是哪个界面
    private int type;

    /**
     * A null context returns without starting anything.
     */
    public static void start(Context context, String parentId, String parentName, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DocumentMsgDetailActivity.class);
        intent.putExtra("parentId", parentId);
        intent.putExtra("parentName", parentName);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_document_msg_detail);
    }

    @Override
    public void initData() {
        getBundleValues();
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentByTag("main") != null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        DocumentFragment fragment = new DocumentFragment();
        Bundle bundle = new Bundle();
        // The extra names differ from the argument keys: "type" becomes "document_type_key",
        // "parentId" becomes "openId" and "parentName" becomes "openName".
        bundle.putInt("document_type_key", type);
        bundle.putString("openId", parentId);
        bundle.putString("openName", parentName);
        fragment.setArguments(bundle);
        // Added only when no restored "main" fragment exists, so a recreated activity
        // does not stack another one.
        transaction.add(R.id.layout_content, fragment, "main");
        transaction.commit();
    }

    /**
     * 初始化Bundle中的数据
     */
    private void getBundleValues() {
        if (getIntent().getExtras() != null) {
            parentId = getIntent().getStringExtra("parentId");
            parentName = getIntent().getStringExtra("parentName");
            // A missing "type" extra defaults to 0.
            type = getIntent().getIntExtra("type", 0);
        }
    }
}
