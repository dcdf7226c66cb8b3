/*
 * Builds a QR-code bitmap for a barcode string on a new thread and shows it on the main thread.
 * Before building, it checks FileHelper for an image stored under the same string. When none is
 * found, it generates one and saves it. The bitmap that reaches the view is generated again from
 * the emitted value, not taken from storage. Any null result from the map step is passed to the
 * view as is.
 */
package com.belvavik.app.edp.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.belvavik.app.edp.utils.EncodingHandler;
import com.belvavik.app.edp.utils.FileHelper;
import com.belvavik.app.edp.utils.LogUtils;
import com.belvavik.app.edp.utils.ScreenUtils;
import com.belvavik.app.edp.view.user.iview.IBarcodeView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 二维码逻辑实现类
 */
public class BarcodePresenter extends BasePresenterImpl {

  private IBarcodeView barcodeView;

  public BarcodePresenter(IBarcodeView barcodeView) {
    this.barcodeView = barcodeView;
  }

  /**
   * 生成并显示二维码，本地没有缓存时先保存一份
   */
  public void displayBarcodeImage(Context context, String barcode) {
    final FileHelper fileHelper = new FileHelper(context);
    // Used as both the width and the height of the square QR code: 250dp converted to pixels for
    // this screen.
    final int wh = ScreenUtils.dp2px(context, 250.0F);
    Observable.just(barcode)
        .map(new Func1<String, Bitmap>() {
          @Override
          public Bitmap call(String sBarcode) {
            // This read sits outside the try, so an exception thrown here reaches the error
            // callback rather than being logged.
            Bitmap logo = fileHelper.readImage(barcode);
            try {
              if (logo == null) {
                logo = EncodingHandler.createQRCode(barcode, wh);
                if (logo != null) {
                  // Saving happens only when nothing was stored yet and generation returned a
                  // bitmap. The third argument is null.
                  fileHelper.saveImage(barcode, logo, null);
                }
              }

              // Runs on every call, whether or not a stored image was found.
              return EncodingHandler.createQRCode(sBarcode, wh);
            } catch (Exception e) {
              // Failures in generation or saving are logged, and the step then emits null. In that
              // case the view gets displayBarcode(null), not an error message.
              LogUtils.e(e.getMessage());
            }

            return null;
          }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Bitmap>() {
          @Override
          public void call(Bitmap bitmap) {
            barcodeView.displayBarcode(bitmap);
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {
            barcodeView.showErrorMsg(throwable.getMessage());
          }
        });

  }
}
