/*
 * Manages a single loading dialog held in a static field, so at most one is tracked at a time.
 * Creating a dialog dismisses the one before it. cancelDialog dismisses the dialog and records the
 * time. For 500 ms after that, isShow still reports the dialog as showing.
 */
package com.belvavik.filepreview;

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

public class LoadingDialogs {

    /**
     * Set by cancelDialog. isShow compares against it, and each isShow call inside the window
     * moves it forward.
     */
    private static long lastTime;

    private static Dialog dialog;

    public static Dialog createLoadingDialog(Context context, String msg) {
        // The previous dialog is dismissed before it is replaced, so only the newest one stays
        // referenced.
        if (dialog != null) {
            dialog.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.dialog_loading_view);// 加载布局
        TextView tipTextView = v.findViewById(R.id.tipTextView);// 提示文字
        ImageView img = v.findViewById(R.id.img);
        Glide.with(context).load(R.mipmap.loading).into(img);
        if (TextUtils.isEmpty(msg)) {
            tipTextView.setVisibility(View.GONE);
        } else {
            tipTextView.setText(msg);
            tipTextView.setVisibility(View.VISIBLE);
        }
        // 创建自定义样式dialog
        dialog = new Dialog(context, R.style.LoadingDialogStyle);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The identity check stops a late dismiss callback from an earlier dialog from
                // clearing the reference to a newer one.
                if (dialog == d) {
                    dialog = null;
                }
            }
        });
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        dialog.show();

        return dialog;
    }

    /**
     * Works on the current static dialog, so call it only between createLoadingDialog and the
     * dismissal of that dialog.
     */
    public static void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        dialog.setCanceledOnTouchOutside(flag);
    }

    public static void cancelDialog() {
        if (dialog == null) {
            return;
        }
        lastTime = System.currentTimeMillis();
        dialog.dismiss();
        dialog = null;
    }

    public static boolean isShow() {
        long currentTime = System.currentTimeMillis();
        // Counts as showing within 500 ms of the last cancel. Each hit extends the window: cancel
        // at 1000, calls at 1300 and 1700 both return true, and a call at 2300 falls through to
        // checking the dialog.
        if (currentTime - lastTime < 500) {
            lastTime = currentTime;
            return true;
        }
        return dialog != null;
    }
}
