/*
 * Shows a barcode image for the string passed in the intent extra "barcode". initData gives that
 * value to BarcodePresenter, which returns a bitmap through displayBarcode.
 */
package com.belvavik.app.edp.view.user.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.presenter.BarcodePresenter;
import com.belvavik.app.edp.view.user.iview.IBarcodeView;

public class BarcodeActivity extends AbstractBaseActivity implements IBarcodeView {

    @BindView(R.id.iv_barcode)
    ImageView mImage;

    private BarcodePresenter mPresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_barcode_activity);
    }

    @Override
    public void initData() {

        mPresenter = new BarcodePresenter(this);
        // With no extras, or an empty barcode value, the presenter is never called and the image
        // stays blank.
        if (getIntent().getExtras() != null) {
            String barcode = getIntent().getStringExtra("barcode");
            if (!TextUtils.isEmpty(barcode)) {
                mPresenter.displayBarcodeImage(this, barcode);
            }
        }
    }

    @Override
    public void displayBarcode(Bitmap bitmap) {
        mImage.setImageBitmap(bitmap);
    }
}
