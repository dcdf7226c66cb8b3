/*
 * Callback that hands the implementing screen a bitmap to display.
 */
package com.belvavik.app.edp.view.user.iview;

import android.graphics.Bitmap;

import com.belvavik.app.edp.base.IBaseView;

public interface IBarcodeView extends IBaseView{
	void displayBarcode(Bitmap qrBitmap);
}
