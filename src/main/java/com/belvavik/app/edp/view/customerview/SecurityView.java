/*
 * A hideable panel for editing one document's security settings: share, preview watermark, share
 * watermark, trusted-environment control and watermark type. showOrHideView loads the first node
 * of a DocumentPicker and enables each switch only when a global allow flag is 1 and the rights
 * contain the matching code. It also seeds every switch from the node's stored values. Overlay
 * rows cover the locked switches and answer clicks with a toast. Confirm reads every control back
 * as an int and passes the values, with the node id, to the registered listener; both buttons then
 * hide the panel.
 */
package com.belvavik.app.edp.view.customerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvavik.app.common.utils.SystemUtils;
import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.common.GlobalInfoEDP;
import com.belvavik.app.edp.utils.DocumentPicker;

public class SecurityView extends RelativeLayout {
    /**
     * Each *_rl row overlays its switch. It is visible when that setting may not be changed and
     * gone otherwise, so its click handler fires only for locked settings.
     */
    @BindView(R.id.preview_watermark_rl) RelativeLayout preview_watermark_rl;
    @BindView(R.id.preview_watermark_switch) HorizontalItemsView preview_watermark_switch;

    @BindView(R.id.share_rl) RelativeLayout share_rl;
    @BindView(R.id.share_switch) HorizontalItemsView share_switch;

    @BindView(R.id.share_watermark_rl) RelativeLayout share_watermark_rl;
    @BindView(R.id.share_watermark_switch) HorizontalItemsView share_watermark_switch;

    @BindView(R.id.trusted_rl) RelativeLayout trusted_rl;
    @BindView(R.id.trusted_switch) HorizontalItemsView trusted_switch;

    @BindView(R.id.watermark_type_rl) ConstraintLayout watermark_type_rl;
    @BindView(R.id.watermark_rl) RelativeLayout watermark_rl;
    @BindView(R.id.watermark)
    RadioGroup watermark;
    @BindView(R.id.normal_watermark)
    RadioButton normal_watermark;
    @BindView(R.id.user_info_watermark)
    RadioButton user_info_watermark;

    /**
     * showOrHideView sets this and confirmClick reads its id, so confirm must not be clicked
     * before the panel has been shown with a non-null picker.
     */
    private BaseNode document;
    private OnSecurityItemClickListener onSecurityItemClickListener;
    private Context mContext;

    public SecurityView(Context context) {
        this(context,null);
    }

    public SecurityView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SecurityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context mContext){
        // Inflating with attachToRoot true adds the layout to this view and returns this view, so
        // binding it fills the annotated fields and connects the click handlers below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_security,this,true);
        ButterKnife.bind(view);
        // Gives the checked option a filled background and the other a border. A cleared group
        // reports -1 and falls to the default case, which leaves the backgrounds unchanged.
        watermark.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.normal_watermark:
                    normal_watermark.setBackground(mContext.getDrawable(R.drawable.shape_main_color_corners_background));
                    user_info_watermark.setBackground(mContext.getDrawable(R.drawable.shape_main_color_corners_boarder));
                    break;
                case R.id.user_info_watermark:
                    user_info_watermark.setBackground(mContext.getDrawable(R.drawable.shape_main_color_corners_background));
                    normal_watermark.setBackground(mContext.getDrawable(R.drawable.shape_main_color_corners_boarder));
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Each switch getter returns 1 when the HorizontalItemsView checkbox is checked and 0
     * otherwise, the form that onConfirmClick passes on.
     */
    public int getSharePermission(){
        if(share_switch.mCb.isChecked()){
            return 1;
        }else{
            return 0;
        }
    }

    public int getPreviewWatermark(){
        if(preview_watermark_switch.mCb.isChecked()){
            return 1;
        }else{
            return 0;
        }
    }

    public int getShareWatermark(){
        if(share_watermark_switch.mCb.isChecked()){
            return 1;
        }else{
            return 0;
        }
    }

    public int getTrustedControl(){
        if(trusted_switch.mCb.isChecked()){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * Returns 1 for the normal option, 2 for the user-info option and 0 when neither is checked,
     * the same values showOrHideView reads from getWatermarkChoice.
     */
    public int getWatermarkType() {
        if (normal_watermark.isChecked())
            return 1;
        else if (user_info_watermark.isChecked())
            return 2;
        else
            return 0;
    }

    private void closeOptionView() {
        this.setVisibility(GONE);
    }

    public boolean isShow() {
        // 0 is View.VISIBLE.
        return getVisibility() == 0;
    }

    public void setOnSecurityItemClickListener(OnSecurityItemClickListener onItemClickListener){
        this.onSecurityItemClickListener = onItemClickListener;
    }

    /**
     * The listener is called without a null check, so setOnSecurityItemClickListener must be
     * called before either button can be clicked.
     */
    @OnClick(R.id.cancel)
    void cancelClick(View v){
        onSecurityItemClickListener.onCancelClick(v);
        closeOptionView();
    }

    @OnClick(R.id.confirm)
    void confirmClick(View v){
        onSecurityItemClickListener.onConfirmClick(v,
                document.getId(),
                getSharePermission(),
                getPreviewWatermark(),
                getShareWatermark(),
                getTrustedControl(),
                getWatermarkType());
        closeOptionView();
    }

    @OnClick({R.id.preview_watermark_rl, R.id.share_rl, R.id.share_watermark_rl, R.id.trusted_rl, R.id.watermark_rl})
    void CheckClick(View v) {
        // A toast appears only when SystemUtils.isFastAction(1000) returns true. Each overlay id
        // maps to the message for the setting that cannot be changed.
        if (SystemUtils.isFastAction(1000)) {
            switch (v.getId()) {
                case R.id.preview_watermark_rl:
                    ToastUtils.showToast(mContext.getApplicationContext(), mContext.getString(R.string.preview_watermark_disenable));
                    break;
                case R.id.share_rl:
                    ToastUtils.showToast(mContext.getApplicationContext(), mContext.getString(R.string.disable_share_disenable));
                    break;
                case R.id.share_watermark_rl:
                    ToastUtils.showToast(mContext.getApplicationContext(), mContext.getString(R.string.share_watermark_disenable));
                    break;
                case R.id.trusted_rl:
                    ToastUtils.showToast(mContext.getApplicationContext(), mContext.getString(R.string.trusted_control_disenable));
                    break;
                case R.id.watermark_rl:
                    ToastUtils.showToast(mContext.getApplicationContext(), mContext.getString(R.string.watermark_type_disenable));
                    break;
            }
        }
    }

    public void showOrHideView(DocumentPicker mSelectEntity, boolean showOrHide) {
        // false hides the panel. true with a null picker changes nothing and leaves the visibility
        // as it was.
        if (!showOrHide) {
            closeOptionView();
        } else {
            if(mSelectEntity != null) {
                // Only the first node is used, and an empty list would throw here.
                document = (BaseNode) mSelectEntity.getBaseNodeList().get(0);
                // The type row is shown only when the global show flag is 1. Its options are
                // editable only with right code "1147" and the share-watermark-type flag at 1;
                // otherwise its overlay covers them.
                if (GlobalInfoEDP.getInstance().getShowWatermarkType() == 1) {
                    watermark_type_rl.setVisibility(VISIBLE);
                    if (GlobalInfoEDP.getInstance().getRight().contains("1147")
                            && GlobalInfoEDP.getInstance().getAllowSetShareWatermarkType() == 1) {
                        normal_watermark.setEnabled(true);
                        user_info_watermark.setEnabled(true);
                        watermark_rl.setVisibility(GONE);
                    } else {
                        normal_watermark.setEnabled(false);
                        user_info_watermark.setEnabled(false);
                        watermark_rl.setVisibility(VISIBLE);
                    }
                } else {
                    watermark_type_rl.setVisibility(GONE);
                }
                // Checking an option fires the listener from init, which sets the backgrounds. For
                // any other choice the group is cleared and both options get the border background
                // directly, because clearing does not restyle them.
                if (document.getWatermarkChoice() == 1)
                    normal_watermark.setChecked(true);
                else if (document.getWatermarkChoice() == 2)
                    user_info_watermark.setChecked(true);
                else {
                    watermark.clearCheck();
                    user_info_watermark.setBackground(mContext.getDrawable(R.drawable.shape_main_color_corners_boarder));
                    normal_watermark.setBackground(mContext.getDrawable(R.drawable.shape_main_color_corners_boarder));
                }


                // All four switches follow one pattern. When the global flag is 1 and the right
                // code is present, the checkbox is enabled, the overlay hidden and the enabled
                // icon shown. Otherwise the checkbox is disabled, the overlay shown and the
                // disabled icon set.
                if (GlobalInfoEDP.getInstance().getAllowSetShare() == 1
                        && GlobalInfoEDP.getInstance().getRight().contains("1143")) {
                    share_switch.mCb.setEnabled(true);
                    share_rl.setVisibility(GONE);
                    share_switch.mIv.setImageResource(R.mipmap.enable_share);
                } else {
                    share_switch.mCb.setEnabled(false);
                    share_rl.setVisibility(VISIBLE);
                    share_switch.mIv.setImageResource(R.mipmap.disable_share);
                }

                if (GlobalInfoEDP.getInstance().getAllowSetSecureAuth() == 1
                        && GlobalInfoEDP.getInstance().getRight().contains("1144")) {
                    trusted_switch.mCb.setEnabled(true);
                    trusted_rl.setVisibility(GONE);
                    trusted_switch.mIv.setImageResource(R.mipmap.enable_trusted_control);
                } else {
                    trusted_switch.mCb.setEnabled(false);
                    trusted_rl.setVisibility(VISIBLE);
                    trusted_switch.mIv.setImageResource(R.mipmap.disable_trusted_control);
                }

                if (GlobalInfoEDP.getInstance().getAllowSetWatermark() == 1
                        && GlobalInfoEDP.getInstance().getRight().contains("1145")) {
                    preview_watermark_switch.mCb.setEnabled(true);
                    preview_watermark_rl.setVisibility(GONE);
                    preview_watermark_switch.mIv.setImageResource(R.mipmap.enable_preview_watermark);
                } else {
                    preview_watermark_switch.mCb.setEnabled(false);
                    preview_watermark_rl.setVisibility(VISIBLE);
                    preview_watermark_switch.mIv.setImageResource(R.mipmap.disable_preview_watermark);
                }

                if (GlobalInfoEDP.getInstance().getAllowSetShareWatermark() == 1
                        && GlobalInfoEDP.getInstance().getRight().contains("1146")) {
                    share_watermark_switch.mCb.setEnabled(true);
                    share_watermark_rl.setVisibility(GONE);
                    share_watermark_switch.mIv.setImageResource(R.mipmap.enable_share_watermark);
                } else {
                    share_watermark_switch.mCb.setEnabled(false);
                    share_watermark_rl.setVisibility(VISIBLE);
                    share_watermark_switch.mIv.setImageResource(R.mipmap.disable_share_watermark);
                }

                // Any non-zero stored value checks the switch, and the getters return 1 for a
                // checked switch, so a stored 2 comes back on confirm as 1.
                if (document.getForbidShare() == 0)
                    share_switch.mCb.setChecked(false);
                else
                    share_switch.mCb.setChecked(true);

                if (document.getPreviewWatermark() == 0)
                    preview_watermark_switch.mCb.setChecked(false);
                else
                    preview_watermark_switch.mCb.setChecked(true);

                if (document.getShareWatermark() == 0)
                    share_watermark_switch.mCb.setChecked(false);
                else
                    share_watermark_switch.mCb.setChecked(true);

                if (document.getTrustedEnvControl() == 0)
                    trusted_switch.mCb.setChecked(false);
                else
                    trusted_switch.mCb.setChecked(true);

                // Within this class, the panel is made visible only here, after every control
                // reflects the new node.
                this.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * onConfirmClick receives the node id, then share, preview watermark, share watermark and
     * trusted control as 1 or 0, then the watermark type as 0, 1 or 2.
     */
    public interface OnSecurityItemClickListener{
        void onCancelClick(View view);
        void onConfirmClick(View vil, String documentId,int share_switch,int preview_watermark_switch,int share_watermark_switch,int trusted_switch,int watermark_type);
    }



}
