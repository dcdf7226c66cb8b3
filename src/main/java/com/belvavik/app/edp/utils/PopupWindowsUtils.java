/*
 * Builds pop-ups and dialogs on top of an Activity: a text-input prompt, one- and two-button
 * notices, a charge notice, a privacy consent dialog backed by a WebView, and a full-screen
 * screenshot preview. Most pop-ups dim the whole activity window by lowering its alpha, either
 * through setupBasicAttr or setWindowAlpha, and a dismiss listener sets the alpha back to 1.
 * Button taps reach the caller through PopWinItemClickListener, with position 0 for the first
 * button and 1 for the second, or through OnClickConfirmListener, whose Boolean result decides
 * whether the input prompt closes. The screenshot preview keeps its window and views in static
 * fields, so a repeated call reuses a window that is still showing, and each of its buttons
 * dismisses it and clears those fields.
 */
package com.belvavik.app.edp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belvavik.app.common.utils.FilterUtils;
import com.belvavik.app.common.utils.SecuritySPUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.view.BasePopupWindow;
import com.belvavik.app.edp.view.customerview.InputBlankView;
import com.belvavik.app.edp.view.customerview.ProgressWebView;
import com.belvavik.app.edp.view.feedback.FeedbackActivity;

import java.io.File;

public class PopupWindowsUtils {

    /**
     * Shared by every call to screenshotPopWindow, whatever activity made the call. They are set
     * only when that method inflates a new window, and they are reset to null by each of its
     * share, feedback and cancel handlers. Until that reset they keep holding views that belong to
     * the activity that built them.
     */
    private static BasePopupWindow popWindow;
    private static View view;
    private static ImageView preview;
    private static RelativeLayout background;
    private static LinearLayout share;
    private static LinearLayout feedback;
    private static LinearLayout cancel;
    /**
     * Window alpha used by setupBasicAttr while its pop-up is open. The other pop-ups pass 0.6 to
     * setWindowAlpha instead.
     */
    private final static float DEFAULT_ALPHA_WHEN_SHOWING = 0.4f;

    /**
     * Creates and immediately shows a focusable pop-up that is 7/8 of the display width, so a 1080
     * px wide display gives 945 px. It is centred on the content view and shifted 200 px upward.
     * The pop-up is returned already showing, so callers change its settings after it is on
     * screen.
     */
    private static PopupWindow setupBasicAttr(Activity activity, View root) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        final PopupWindow popupWindow = new PopupWindow(root, width * 7 / 8,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background drawable is needed for the outside-touch setting to take effect,
        // and the fully transparent colour leaves the inflated layout as the only visible surface.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setOutsideTouchable(true);

        // Dims the entire activity window, not only the area behind the pop-up. Every dismissal
        // then sets the alpha to 1.0, whatever alpha the window had before.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        //设置显示的透明度。
        lp.alpha = DEFAULT_ALPHA_WHEN_SHOWING;
        activity.getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1.0F;
                activity.getWindow().setAttributes(attributes);
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView().<View>findViewById(android.R.id.content),
                Gravity.CENTER, 0, -200);
        return popupWindow;
    }


    /**
     * Shows the input prompt pre-filled with content. Both buttons hand the current text to their
     * listener, and the prompt closes and hides the keyboard only when that listener returns true.
     * A null listener leaves its button without any effect, and because outside touches are
     * switched off after showing, the prompt then stays open until the other button closes it.
     */
    public static void showInputTextDialog(Activity activity, String title, String content,
                                           OnClickConfirmListener confirmListener,
                                           OnClickConfirmListener cancelListener) {
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_input_edit, null);
        PopupWindow popupWindow = setupBasicAttr(activity, root);
        popupWindow.setOutsideTouchable(false);

        TextView tv_title = root.findViewById(R.id.tv_title);
        tv_title.setText(title);
        InputBlankView et_input_text = root.findViewById(R.id.et_input_text);
        et_input_text.setText(content);
        // Input passes the folder-name filter and is capped at 150 characters; the array is handed
        // to the view's setFilter in this order.
        InputFilter[] filters = {FilterUtils.folderNameFilter(),
                new InputFilter.LengthFilter(150)};
        et_input_text.setFilter(filters);
        TextView tv_cancel = root.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            if (cancelListener != null) {
                Boolean canceled = cancelListener.onClickConfirm(et_input_text.getInputText());
                // The Boolean is unboxed here, so the listener must return a non-null value or the
                // tap throws NullPointerException.
                if (canceled) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(et_input_text.getWindowToken(), 0);
                    }
                    popupWindow.dismiss();
                }
            }
        });
        TextView tv_confirm = root.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(v -> {
            if (confirmListener != null) {
                Boolean confirmed = confirmListener.onClickConfirm(et_input_text.getInputText());
                if (confirmed) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(et_input_text.getWindowToken(), 0);
                    }
                    popupWindow.dismiss();
                }
            }
        });

        // Requests the soft keyboard as soon as the prompt is shown, so the user can type without
        // tapping the field first. The forced toggle covers the case where showSoftInput alone
        // does not bring the keyboard up.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et_input_text, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        et_input_text.setFocus();
    }

    public interface OnClickConfirmListener {
        Boolean onClickConfirm(String inputText);
    }

    /**
     * One-button notice with a custom background that cannot be closed by touching outside it. The
     * sure button dismisses first, which sets the alpha back to 1, and then calls the listener
     * with position 0. The listener is called without a null check, so it must not be null.
     */
    public static void showPopWindowOfCharge(final Activity activity, String content, String extra, final PopWinItemClickListener listener) {
        View root = LayoutInflater.from(activity).inflate(R.layout.popwind_of_charge, null);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(root);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(activity.getDrawable(R.drawable.shape_charge_bg));
        popupWindow.setOutsideTouchable(false);

        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // The alpha is lowered before showing, and the dismiss listener registered just below sets
        // it back to 1.
        setWindowAlpha(activity, 0.6F);
        popupWindow.showAtLocation(activity.getWindow().getDecorView().<View>findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(() -> setWindowAlpha(activity, 1));
        TextView textView = (TextView) root.findViewById(R.id.tv_show_content);
        TextView tv_show_extra = (TextView) root.findViewById(R.id.tv_show_extra);

        TextView sureBut = (TextView) root.findViewById(R.id.btn_sure);
        // When extra is null or empty, its line is removed from the layout with GONE instead of
        // being shown blank.
        if (TextUtils.isEmpty(extra)) {
            tv_show_extra.setVisibility(View.GONE);
        } else {
            tv_show_extra.setText(extra);
        }
        textView.setText(content);
        sureBut.setOnClickListener((v1) -> {
            popupWindow.dismiss();
            listener.onItemClick(v1, 0);
        });

    }

    /**
     * Reuses the two-button layout but hides the second button and the divider, so only the
     * positive button (position 0) is reachable. The isOutside argument decides whether a touch
     * outside closes it. With clipping disabled the window may extend past the screen edges. The
     * window is not focusable, so it does not take key input away from the activity.
     */
    public static void showPopWindowWithOneButton(final Activity activity, String content, String extra, String okBtnText, boolean isOutside,
                                                  final PopWinItemClickListener listener) {
        View root = LayoutInflater.from(activity).inflate(R.layout.popwind_two_buttons, null);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(root);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(false);
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(activity.getDrawable(R.drawable.shape_rounded_border_bg));
        popupWindow.setOutsideTouchable(isOutside);

        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        setWindowAlpha(activity, 0.6F);
        popupWindow.showAtLocation(activity.getWindow().getDecorView().<View>findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1);
            }
        });
        View dividerView = root.findViewById(R.id.vertical_devider_line);
        TextView textView = root.findViewById(R.id.tv_show_content);
        TextView tv_show_extra = root.findViewById(R.id.tv_show_extra);
        Button firstBut = root.findViewById(R.id.positiveButton);
        final Button secondBut = root.findViewById(R.id.negativeButton);
        dividerView.setVisibility(View.GONE);
        secondBut.setVisibility(View.GONE);

        if (TextUtils.isEmpty(extra)) {
            tv_show_extra.setVisibility(View.GONE);
        } else {
            tv_show_extra.setText(extra);
        }
        textView.setText(content);
        firstBut.setText(okBtnText);
        firstBut.setOnClickListener(v1 -> {
            popupWindow.dismiss();
            listener.onItemClick(v1, 0);
        });
        // The negative button is hidden with GONE above, so this handler for position 1 runs only
        // if the button is shown again.
        secondBut.setOnClickListener(v1 -> {
            popupWindow.dismiss();
            listener.onItemClick(v1, 1);
        });
    }

    /**
     * 显示权限说明弹窗
     */
    public static void showPurviewDialog(AppCompatActivity activity) {
        Dialog dialog = new Dialog(activity);
        LinearLayout.LayoutParams wrapContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_purview_description, null);
        ProgressWebView webView = inflate.findViewById(R.id.web_view);
        LinearLayout progress_bar = inflate.findViewById(R.id.progress_bar);
        ImageView iv = inflate.findViewById(R.id.img);
        TextView disagre = inflate.findViewById(R.id.disagree);
        TextView agree = inflate.findViewById(R.id.agree);
        // Glide plays the loading image in the progress area while the page loads.
        Glide.with(activity).load(R.mipmap.loading).into(iv);
        WebviewUtils.initWebview(webView, activity);
        // Set after initWebview, so this client replaces any client installed there. It shows the
        // progress area when a page starts loading and hides it again when the page finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                progress_bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                progress_bar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }
        });
        webView.loadUrl("https://passport.agreement-host.example/html/agreement/privacyagreement_edp.html");
        disagre.setOnClickListener(v -> {
            dialog.dismiss();
            // Dismissing alone would leave the app running without consent, so the process is
            // terminated.
            System.exit(0);
        });
        agree.setOnClickListener(v -> {
            //同意后记录，就不会再弹了
            SecuritySPUtils.putBool(activity, "purview", true);
            SecuritySPUtils.applyValue();
            dialog.dismiss();
        });
        dialog.setCancelable(false);
        // Android requires window features to be requested before setContentView, so this call has
        // to come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflate, wrapContent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(DialogInterface::cancel);
        dialog.show();
    }

    /**
     * 弹出通用的PopWindow
     *
     * @param activity activity对象
     * @param content  标题的内容
     * @param extra    说明的内容
     * @param text     两个按钮的文字
     */
    public static void showPopWindow(final Activity activity, String content, String extra, String[] text, final PopWinItemClickListener listener) {
        View root = LayoutInflater.from(activity).inflate(R.layout.popwind_two_buttons, null);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(root);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(activity.getDrawable(R.drawable.shape_rounded_border_bg));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        setWindowAlpha(activity, 0.6F);
        popupWindow.showAtLocation(activity.getWindow().getDecorView().<View>findViewById(android.R.id.content),
                Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1);
            }
        });
        TextView textView = root.findViewById(R.id.tv_show_content);
        TextView tv_show_extra = root.findViewById(R.id.tv_show_extra);
        Button firstBut = (Button) root.findViewById(R.id.positiveButton);
        Button secondBut = (Button) root.findViewById(R.id.negativeButton);
        if (TextUtils.isEmpty(extra)) {
            tv_show_extra.setVisibility(View.GONE);
        } else {
            tv_show_extra.setText(extra);
        }
        textView.setText(content);
        firstBut.setText(text[0]);
        secondBut.setText(text[1]);
        firstBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                listener.onItemClick(v, 0);
            }
        });
        secondBut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                listener.onItemClick(v, 1);
            }
        });
    }

    /**
     * Receives the tapped view and its position: 0 for the first or positive button, 1 for the
     * second or negative one.
     */
    public interface PopWinItemClickListener {
        void onItemClick(View view, int position);
    }

    /*
     * 设置activity背景alpha
     * @param activity
     * @param alpha
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        //设置显示的透明度。
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 显示截屏分享预览图PopWindow
     *
     * @param activity
     * @param fileUrl
     */
    public static void screenshotPopWindow(Activity activity, String fileUrl) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        // A window that exists but is no longer showing, for example one closed by the back key,
        // is replaced here and the static fields point to the new views.
        if (popWindow == null || !popWindow.isShowing()) {
            view = LayoutInflater.from(activity).inflate(R.layout.popwind_screenshot, null);
            preview = (ImageView) view.findViewById(R.id.preview);
            background = (RelativeLayout) view.findViewById(R.id.background);
            share = (LinearLayout) view.findViewById(R.id.share);
            feedback = (LinearLayout) view.findViewById(R.id.feedback);
            cancel = (LinearLayout) view.findViewById(R.id.cancel);
            popWindow = new BasePopupWindow(activity);
            popWindow.setContentView(view);
            popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popWindow.setFocusable(true);
            popWindow.setOutsideTouchable(false);
            popWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            View rootview = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            popWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        }

        File file = new File(fileUrl);
        // If the file does not exist, nothing is loaded, and the preview keeps the image from an
        // earlier call or the layout's own.
        if (!activity.isDestroyed() && file.exists() && preview != null) {
            RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(activity).asBitmap();
            RequestBuilder<Bitmap> diskCacheStrategy = bitmapRequestBuilder.load(file).diskCacheStrategy(DiskCacheStrategy.ALL);
            diskCacheStrategy.placeholder(R.mipmap.icon_image_3x).error(R.mipmap.no_img_3x).into(preview);
        }
        if (background != null) {
            // An empty handler makes the background clickable, so taps on it are used up and do
            // nothing.
            background.setOnClickListener(v -> {

            });
        }

        if (share != null) {
            share.setOnClickListener(v -> {
                popWindow.dismiss();
                popWindow = null;
                view = null;
                preview = null;
                background = null;
                share = null;
                feedback = null;
                cancel = null;
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = com.belvavik.app.common.utils.FileUtils.getMediaUriFromPath(activity, fileUrl);
                } else {
                    uri = Uri.fromFile(file);
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                activity.startActivity(Intent.createChooser(shareIntent, file.getName()));
            });
        }

        if (feedback != null) {
            // Passes the screenshot path to FeedbackActivity under the key "feedbackScreenShot",
            // then dismisses the window and clears the static state.
            feedback.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("feedbackScreenShot", fileUrl);
                IntentUtils.startActivity(activity, FeedbackActivity.class, bundle);
                popWindow.dismiss();
                popWindow = null;
                view = null;
                preview = null;
                background = null;
                share = null;
                feedback = null;
                cancel = null;
            });
        }

        if (cancel != null) {
            // Only dismisses the window and clears the static state, so the next call builds a
            // fresh window.
            cancel.setOnClickListener(v -> {
                popWindow.dismiss();
                popWindow = null;
                view = null;
                preview = null;
                background = null;
                share = null;
                feedback = null;
                cancel = null;
            });
        }
    }
}
