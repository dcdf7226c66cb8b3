/*
 * Backs the cells of a chat function grid with a list of ListBean items, each drawn as an icon
 * background and a text label, and gives every cell a click handler. A click first notifies the
 * optional OnClickMenuListener and then acts by the cell's position. Position 0 runs a permission
 * check that either opens SelectImageFolderActivity for multi-selection, asks for storage
 * permission or shows a toast. Positions 1 to 4 only show a toast. The context is cast to Activity
 * on every click, so it must be an Activity.
 */
package com.belvavik.app.edp.view.customerview.keyboard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.beans.ListBean;
import com.belvavik.app.edp.common.Constants;
import com.belvavik.app.edp.utils.IntentUtils;
import com.belvavik.app.edp.utils.PermissionCheckUtils;
import com.belvavik.app.edp.view.document.impl.SelectImageFolderActivity;

import java.util.ArrayList;

public class ChatGridAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 when the constructor gets null. A non-null list is kept
     * by reference, so the caller's later edits change what the adapter reports.
     */
    private ArrayList<ListBean> mDdata = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Cast to Activity in the click handlers, so any other context type throws ClassCastException
     * on the first click.
     */
    private Context mContext;
    /**
     * Holds one listener at a time: a later addListener call replaces the earlier one, and null is
     * allowed because the click checks for it.
     */
    private OnClickMenuListener mListener;

    public ChatGridAdapter(Context context, ArrayList<ListBean> data) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        if (data != null) {
            mDdata = data;
        }
    }

    public void addListener(OnClickMenuListener listener) {
        mListener = listener;
    }


    @Override
    public int getCount() {
        return mDdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mDdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = null;
        // A row is inflated only when there is no recycled view, and its child views are found
        // once and kept in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the layout_ attributes on the item layout's root are not applied
            // against the grid.
            v = inflater.inflate(R.layout.item_app_chat_function, null);
            holder.iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        ListBean bean = mDdata.get(position);
        // For a null bean the view is returned as is, so a recycled view keeps its old icon, label
        // and click handler.
        if (bean != null) {
            holder.iv_icon.setBackgroundResource(bean.getResId());
            holder.tv_name.setText(bean.getText());
            //点击事件
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs for every position, including those that only toast, and always before
                    // the built-in action.
                    if (mListener != null){
                        mListener.onClick(v);
                    }
                    // The action depends on the position, not the bean, so the order of the list
                    // decides what each cell does. Positions above 4 get only the listener call.
                    switch (position){
                        case 0://图片
                            // Four callbacks. The two allowance branches build the same bundle and
                            // start the same screen.
                            PermissionCheckUtils.checkCameraPermission(new PermissionCheckUtils.PermissionPerformance() {
                                @Override
                                public void highAPIAllowance() {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("uploadOrNot", false);
                                    bundle.putBoolean("multiMode", true);
                                    // Selects media rows whose type equals the single placeholder
                                    // argument and whose size is greater than zero.
                                    bundle.putString("selection", MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0");
                                    bundle.putStringArray("selectionArgs", Constants.LOADER_SELECTION_IMAGE_ARGS);
                                    // The result comes back to the hosting Activity's
                                    // onActivityResult with request code 17.
                                    IntentUtils.startActivityForResult((Activity) mContext,
                                            SelectImageFolderActivity.class,
                                            17,
                                            bundle);
                                }
                                @Override
                                public void highAPIForbidden() {
                                    // The answer arrives in the Activity's
                                    // onRequestPermissionsResult with request code 1.
                                    ActivityCompat.requestPermissions((Activity)mContext,
                                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                                }
                                @Override
                                public void lowAPIAllowance() {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("uploadOrNot", false);
                                    bundle.putBoolean("multiMode", true);
                                    bundle.putString("selection", MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0");
                                    bundle.putStringArray("selectionArgs", Constants.LOADER_SELECTION_IMAGE_ARGS);
                                    IntentUtils.startActivityForResult((Activity)mContext,
                                            SelectImageFolderActivity.class,
                                            17,
                                            bundle);
                                }
                                @Override
                                public void lowAPIForbidden() {
                                    // On this branch the user is only told about the missing
                                    // permission and no request is made.
                                    ToastUtils.showToast((Activity)mContext, mContext.getResources().getString(R.string.string_alert_no_camera_and_storage_permission));
                                }
                            });
                            break;
                        case 1://拍照
                            ToastUtils.showToast((Activity) mContext,mContext.getString(R.string.stay_tuned));
                            break;
                        case 2://文件
                            ToastUtils.showToast((Activity) mContext,mContext.getString(R.string.stay_tuned));
                            break;
                        case 3://位置
                            ToastUtils.showToast((Activity) mContext,mContext.getString(R.string.stay_tuned));
                            break;
                        case 4://视频
                            ToastUtils.showToast((Activity) mContext,mContext.getString(R.string.stay_tuned));
                            break;

                    }
                }
            });
        }
        return v;
    }

    static class ViewHolder {
        private ImageView iv_icon;
        private TextView tv_name;
    }

    /**
     * Receives the clicked cell's view before the position-based action runs.
     */
    public interface OnClickMenuListener{
        void onClick(View v);
    }
}
