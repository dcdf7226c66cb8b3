/*
 * Lists seal models so the user can pick one, highlighting the index passed to start. start
 * launches it for a result under RQC_SELECT_MODEL. A tap returns the tapped row's position as the
 * "pos" extra with RESULT_OK, while onBack closes without setting a result.
 */
package com.belvavik.jcsealsdk.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvavik.jcsealsdk.R;
import com.belvavik.jcsealsdk.SealSignAdapter;
import com.belvavik.jcsealsdk.base.SealBaseActivity;
import com.belvavik.jcsealsdk.bean.SignModel;

import java.util.ArrayList;
import java.util.List;

public class SealModelSpreadActivity extends SealBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Callers match this request code in their onActivityResult.
     */
    public static final int RQC_SELECT_MODEL = 2;

    private ListView lsvModel;
    private SealSignAdapter mAdapter;
    private List<SignModel> mModelList;
    private int curPosition;

    /**
     * @param pos      当前所选中的章模下标
     */
    public static void start(Activity activity, ArrayList<SignModel> list, int pos) {
        Intent intent = new Intent(activity, SealModelSpreadActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("pos", pos);
        activity.startActivityForResult(intent, RQC_SELECT_MODEL);
    }

    @Override
    protected int setResourceId() {
        return R.layout.sealactivity_model_spread;
    }

    @Override
    protected void init() {
        mModelList = (List<SignModel>) getIntent().getSerializableExtra("list");
        // Defaults to 0 when the caller passed no position.
        curPosition = getIntent().getIntExtra("pos",0);
        lsvModel = (ListView) findViewById(R.id.lsv_sign_mode);
        mAdapter = new SealSignAdapter(this);
        lsvModel.setAdapter(mAdapter);
        lsvModel.setOnItemClickListener(this);
        // The adapter receives the current index along with the list for highlighting.
        mAdapter.setData(mModelList, curPosition);
    }

    public void onBack(View view) {
        // No result is set here, so the caller receives RESULT_CANCELED and keeps its previous
        // choice.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position is the row index in the ListView, which callers read back from "pos".
        intent.putExtra("pos",position);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
