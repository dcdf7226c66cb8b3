/*
 * Static helpers that inflate a layout, show it as a centered PopupWindow or Dialog over the given
 * Activity, and then fill its text views and wire its buttons. Most button handlers dismiss the
 * popup first and then call the caller's listener. The input popup instead lets its listeners
 * decide whether it closes. The Dialog-based helpers ignore back press and outside touches and set
 * up their buttons by the number of labels passed in. Nothing is kept between calls: every call
 * builds a new popup and returns no handle to it.
 */
package com.belvavik.app.edp.view.customerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.utils.PopupWindowsUtils;
import com.belvavik.app.edp.view.BasePopupWindow;

import java.util.Arrays;
import java.util.List;

public class PopupWindows {

    /**
     * count must not exceed text.length, and clickListener must not be null, since each row calls
     * it directly after dismissing the popup.
     */
    public static void showPopWindow(Activity activity, int count, String[] text, View.OnClickListener clickListener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popwind_pure_list, null);

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screenWidth = point.x;
        final BasePopupWindow popWindow = new BasePopupWindow(activity);
        popWindow.setContentView(contentView);
        // The popup is four fifths of the screen width; e.g. 864 px on a 1080 px screen.
        popWindow.setWidth(screenWidth * 4 / 5);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(activity.getDrawable(R.drawable.shape_rounded_border_bg));
        popWindow.setOutsideTouchable(true);
        popWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // Shown before the rows are filled; the text and listeners set below still apply to the
        // visible popup.
        popWindow.showAtLocation(activity.getWindow().getDecorView().<View>findViewById(android.R.id.content), Gravity.CENTER,
                0, 0);
        // Index i selects one of five fixed TextViews, so indices of 5 or more find no view and
        // are skipped.
        for (int i = 0; i < count; i++) {
            TextView textView = null;
            if (i == 0) {
                textView = contentView.findViewById(R.id.tv_first);
            }
            if (i == 1) {
                textView = contentView.findViewById(R.id.tv_second);
            }
            if (i == 2) {
                textView = contentView.findViewById(R.id.tv_third);
            }
            if (i == 3) {
                textView = contentView.findViewById(R.id.tv_forth);
            }
            if (i == 4) {
                textView = contentView.findViewById(R.id.tv_fifth);
            }

            if (textView != null) {
                // Only rows below count are made visible and given text here; the others keep the
                // layout's own settings.
                textView.setVisibility(View.VISIBLE);
                textView.setText(text[i]);
                textView.setOnClickListener(v -> {
                    popWindow.dismiss();
                    clickListener.onClick(v);
                });
            }
        }
    }

    /**
     * 一行字的 下方有两个按钮的情况
     */
    public static void showSimplePopWindow(Activity activity, String str, String extraString,
                                           String[] items, View.OnClickListener listener) {
        // A title-less Dialog that back press and outside touches cannot close, so only its
        // buttons close it.
        Dialog alertDialog = new Dialog(activity);
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popwind_two_buttons, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.setCancelable(false);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(popupView, params);
        alertDialog.setCanceledOnTouchOutside(false);
        // On dismiss, the dialog passed to the listener is also cancelled.
        alertDialog.setOnDismissListener(DialogInterface::cancel);
        alertDialog.show();

        TextView contentTxt = popupView.findViewById(R.id.tv_show_content);
        TextView contentTip = popupView.findViewById(R.id.tv_show_extra);
        Button getPicFromCamera = popupView.findViewById(R.id.positiveButton);
        Button getPicFromLocal = popupView.findViewById(R.id.negativeButton);
        View deviderLineHorizontal = popupView.findViewById(R.id.vertical_devider_line);

        // Equal to items.length; a null array throws here.
        int length = Arrays.asList(items).size();
        if (TextUtils.isEmpty(extraString)) {
            contentTip.setVisibility(View.GONE);
        } else {
            contentTip.setText(extraString);
        }
        // One label shows only the positive button and hides the second button and the divider.
        // Two labels show both. Any other count leaves the texts, including str, and the handlers
        // as the layout defines them.
        switch (length) {
            case 1:
                deviderLineHorizontal.setVisibility(View.GONE);
                getPicFromLocal.setVisibility(View.GONE);
                contentTxt.setText(str);
                getPicFromCamera.setText(items[0]);
                getPicFromCamera.setOnClickListener(v -> {
                    alertDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                });
                break;
            case 2:
                contentTxt.setText(str);
                getPicFromCamera.setText(items[0]);
                getPicFromLocal.setText(items[1]);
                // With two labels, the first button only dismisses; listener is tied to the second
                // button.
                getPicFromCamera.setOnClickListener(v -> {
                    alertDialog.dismiss();
                });
                getPicFromLocal.setOnClickListener(v -> {
                    alertDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                });
                break;
        }
    }

    /**
     * 一行字的 下方有两个按钮的情况
     */
    public static void showSimplePopWindow(Activity activity, String str, String extraString,
                                           String[] items, View.OnClickListener listener, View.OnClickListener
                                                   leftlistener) {
        // Same dialog and label rules as the overload above, except that with two labels the first
        // button also calls leftlistener. With one label, leftlistener is never used.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popwind_two_buttons, null);
        Dialog alertDialog = new Dialog(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.setCancelable(false);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(popupView, params);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(DialogInterface::cancel);
        alertDialog.show();

        TextView contentTxt = popupView.findViewById(R.id.tv_show_content);
        TextView contentTip = popupView.findViewById(R.id.tv_show_extra);
        Button getPicFromCamera = popupView.findViewById(R.id.positiveButton);
        Button getPicFromLocal = popupView.findViewById(R.id.negativeButton);
        View deviderLineHorizontal = popupView.findViewById(R.id.vertical_devider_line);

        int length = Arrays.asList(items).size();
        if (TextUtils.isEmpty(extraString)) {
            contentTip.setVisibility(View.GONE);
        } else {
            contentTip.setText(extraString);
        }
        switch (length) {
            case 1:
                deviderLineHorizontal.setVisibility(View.GONE);
                getPicFromLocal.setVisibility(View.GONE);
                contentTxt.setText(str);
                getPicFromCamera.setText(items[0]);
                getPicFromCamera.setOnClickListener(v -> {
                    alertDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                });
                break;
            case 2:
                contentTxt.setText(str);
                getPicFromCamera.setText(items[0]);
                getPicFromLocal.setText(items[1]);
                // Dismisses before calling leftlistener, so the callback runs with the dialog
                // already closing.
                getPicFromCamera.setOnClickListener(v -> {
                    alertDialog.dismiss();
                    if (leftlistener != null) {
                        leftlistener.onClick(v);
                    }
                });
                getPicFromLocal.setOnClickListener(v -> {
                    alertDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                });
                break;
        }
    }

    /**
     * 附件下载弹窗
     */
    public static void showDownloadDialog(Activity activity, String str, String extraString,
                                          String[] items, View.OnClickListener listener, View.OnClickListener
                                                  leftlistener) {
        // Same button rules as the two-listener showSimplePopWindow, but built from a layout that
        // adds a close icon.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.dialog_three_button, null);
        Dialog alertDialog = new Dialog(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.setCancelable(false);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(popupView, params);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnDismissListener(DialogInterface::cancel);
        alertDialog.show();

        TextView contentTxt = popupView.findViewById(R.id.tv_show_content);
        ImageView closeBtn = popupView.findViewById(R.id.close);
        TextView contentTip = popupView.findViewById(R.id.tv_show_extra);
        Button getPicFromCamera = popupView.findViewById(R.id.positiveButton);
        Button getPicFromLocal = popupView.findViewById(R.id.negativeButton);
        View deviderLineHorizontal = popupView.findViewById(R.id.vertical_devider_line);

        List<String> asList = Arrays.asList(items);
        // The close icon dismisses without calling either listener.
        closeBtn.setOnClickListener(v -> alertDialog.dismiss());
        int length = asList.size();
        if (TextUtils.isEmpty(extraString)) {
            contentTip.setVisibility(View.GONE);
        } else {
            contentTip.setText(extraString);
        }
        // Counts other than 1 or 2 leave the buttons unlabelled and without handlers, so only the
        // close icon can close the dialog.
        switch (length) {
            case 1:
                deviderLineHorizontal.setVisibility(View.GONE);
                getPicFromLocal.setVisibility(View.GONE);
                contentTxt.setText(str);
                getPicFromCamera.setText(items[0]);
                getPicFromCamera.setOnClickListener(v -> {
                    alertDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                });
                break;
            case 2:
                contentTxt.setText(str);
                getPicFromCamera.setText(items[0]);
                getPicFromLocal.setText(items[1]);
                getPicFromCamera.setOnClickListener(v -> {
                    alertDialog.dismiss();
                    if (leftlistener != null) {
                        leftlistener.onClick(v);
                    }
                });
                getPicFromLocal.setOnClickListener(v -> {
                    alertDialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                });
                break;
        }
    }

    /**
     * 两个输入框的弹窗
     */
    public static void showInputPopWindow(Activity activity,
                                          final OnInputDialogLintener leftClickListener,
                                          final OnInputDialogLintener rightClickListener) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popwind_two_input, null);
        // Focusable popup sized to its content, shown in the middle of the Activity's content
        // view.
        final BasePopupWindow alertDialog = new BasePopupWindow(activity);
        alertDialog.setContentView(popupView);
        alertDialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.setFocusable(true);
        alertDialog.setBackgroundDrawable(activity.getDrawable(R.drawable.shape_rounded_border_bg));
        alertDialog.setOutsideTouchable(true);
        alertDialog.setAnimationStyle(android.R.style.Animation_Dialog);
        alertDialog.showAtLocation(activity.getWindow().getDecorView().<View>findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);


        EditText edCustomerName = popupView.findViewById(R.id.et_name);
        EditText edCustomerPhone = popupView.findViewById(R.id.et_phone);

        Button btnConfirm = popupView.findViewById(R.id.positiveButton);
        Button btnCancel = popupView.findViewById(R.id.negativeButton);
        popupView.findViewById(R.id.vertical_devider_line);


        // Confirm passes both field texts to rightClickListener and closes only if it returns
        // true. With no listener it simply closes.
        btnConfirm.setOnClickListener(v -> {
            if (rightClickListener != null) {
                boolean result = rightClickListener.onClick(v, edCustomerName.getText().toString(),
                        edCustomerPhone.getText().toString());
                if (result) {
                    alertDialog.dismiss();
                }
            } else {
                alertDialog.dismiss();
            }
        });

        // Cancel likewise closes only when leftClickListener returns true. With no listener the
        // click does nothing and the popup stays open.
        btnCancel.setOnClickListener(v -> {
            if (leftClickListener != null) {
                boolean result = leftClickListener.onClick(v, edCustomerName.getText().toString(),
                        edCustomerPhone.getText().toString());
                if (result) {
                    alertDialog.dismiss();
                }
            } else {
                return;
            }
        });
    }

    /**
     * Return true to close the popup; false keeps it open with the typed text intact.
     */
    public interface OnInputDialogLintener {
        boolean onClick(View view, String customerName, String customerPhone);
    }

    /**
     * 一行字的 下方有一个按钮的情况
     */
    public static void showPopWindowWithOneButton(final Activity activity, String str, String extra, String str1,
                                                  boolean isOutsideTouch, final PopupWindowsUtils.PopWinItemClickListener listener) {
        // A plain PopupWindow that is not focusable, so key input stays with the Activity. str1
        // becomes the button label, and isOutsideTouch is passed to setOutsideTouchable.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popwind_two_buttons, null);
        PopupWindow alertDialog = new PopupWindow(activity);
        alertDialog.setContentView(popupView);
        alertDialog.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.setFocusable(false);
        // Disabling clipping lets the popup extend past the screen edges.
        alertDialog.setClippingEnabled(false);
        alertDialog.setBackgroundDrawable(activity.getDrawable(R.drawable.shape_rounded_border_bg));
        alertDialog.setOutsideTouchable(isOutsideTouch);
        alertDialog.setAnimationStyle(android.R.style.Animation_Dialog);
        // The Activity window is set to 0.6 alpha while the popup shows. The dismiss listener
        // below sets it back to 1.0, so it is restored however the popup closes.
        PopupWindowsUtils.setWindowAlpha(activity, 0.6f);
        alertDialog.showAtLocation(activity.getWindow().getDecorView().<View>findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);
        alertDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupWindowsUtils.setWindowAlpha(activity, 1.0f);
            }
        });
        View deviderLineHorizontal = popupView.findViewById(R.id.vertical_devider_line);

        TextView contentTxt = popupView.findViewById(R.id.tv_show_content);
        TextView contentTip = popupView.findViewById(R.id.tv_show_extra);

        Button getPicFromCamera = popupView.findViewById(R.id.positiveButton);
        Button getPicFromLocal = popupView.findViewById(R.id.negativeButton);

        // The second button and the divider are hidden, leaving a single button.
        deviderLineHorizontal.setVisibility(View.GONE);
        getPicFromLocal.setVisibility(View.GONE);
        if (TextUtils.isEmpty(extra)) {
            contentTip.setVisibility(View.GONE);
        } else {
            contentTip.setText(extra);
        }
        contentTxt.setText(str);
        getPicFromCamera.setText(str1);
        // listener is called without a null check and receives index 0 for the visible button.
        getPicFromCamera.setOnClickListener(v -> {
            alertDialog.dismiss();
            listener.onItemClick(v, 0);
        });

        getPicFromLocal.setOnClickListener(v -> {
            alertDialog.dismiss();
            listener.onItemClick(v, 1);
        });
    }

}
