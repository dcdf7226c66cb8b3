/*
 * Keeps one shared loading dialog in a static field: creating a new one dismisses the previous one
 * first. A dismiss listener clears the field only if it still points at the dialog being
 * dismissed. cancelDialog records when it ran, so isShow reports true for 500 ms after a cancel
 * even though no dialog is showing.
 */
package com.belvavik.app.edp.view.customerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvavik.app.edp.R;

/**
 * 加载动画dialog
 */
public class LoadingDialogs {

    /**
     * Null whenever no dialog is showing, set again by each createLoadingDialog call.
     */
    private static Dialog dialog;
    /**
     * Time of the last cancelDialog call; isShow moves it forward when it answers within the
     * window.
     */
    private static long lastTime;

    public static Dialog createLoadingDialog(Context context, String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_loading_view);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        ImageView loadingImage = (ImageView) v.findViewById(R.id.img);//加载gif
        Glide.with(context).load(R.mipmap.loading).into(loadingImage);
        if (TextUtils.isEmpty(msg)) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setText(msg);// 设置加载信息
            tipTextView.setVisibility(View.VISIBLE);
        }

        dialog = new Dialog(context, R.style.LoadingDialogStyle);// 创建自定义样式dialog
        dialog.setCancelable(true);// 可以用“返回键”取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Stops an earlier dialog's late dismiss callback from clearing the field after a
                // newer dialog has been stored in it.
                if (dialog == d) {
                    dialog = null;
                }
            }
        });
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

        dialog.show();
        return dialog;
    }

    /**
     * Needs a dialog to exist, since it uses the static field without a null check.
     */
    public static void setCancelable(boolean cancelable){
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public static void cancelDialog(){
        if (dialog == null) {
            return;
        }
        lastTime = System.currentTimeMillis();
        dialog.dismiss();
        dialog = null;
    }

    /**
     * Example: cancel at t=1000, then isShow at 1300 returns true and moves lastTime to 1300, so
     * calls under 500 ms apart keep returning true. A call at 1900 after only the cancel falls
     * through to the null check.
     */
    public static boolean isShow(){
        long currentTime = System.currentTimeMillis();
        long distance = currentTime - lastTime;
        if (distance < 500){
            lastTime = currentTime;
            return true;
        }
        return dialog == null ? false : true;
    }
}
