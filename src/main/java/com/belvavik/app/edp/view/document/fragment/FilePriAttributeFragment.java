/*
 * Shows a file's or folder's basic attributes (name, location, size, creator and updater with
 * dates, security level) and, for folders, counts of subfolders and files. Callers configure the
 * fragment with the chained setters setData, setType and setImage, and onViewCreated reads those
 * fields once to fill the bound views. Type 1 shows a folder icon and the quantity row. Any other
 * type hides that row and, when the node has a vid, loads a thumbnail through Glide with a
 * per-node placeholder icon.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.BaseNode;
import com.belvavik.app.edp.beans.DocumentImage;
import com.belvavik.app.edp.beans.FileAttribute;
import com.belvavik.app.edp.utils.FileIconUtils;

/**
 * 文件属性
 */
public class FilePriAttributeFragment extends AbstractBaseFragment {


    @BindView(R.id.file_icon)
    ImageView iv_icon;
    @BindView(R.id.file_name)
    TextView tv_name;
    @BindView(R.id.file_location)
    TextView tv_location;
    @BindView(R.id.file_size)
    TextView tv_size;
    @BindView(R.id.file_creator)
    TextView tv_creator;
    @BindView(R.id.file_create_date)
    TextView tv_createDate;
    @BindView(R.id.file_updator)
    TextView tv_updator;
    @BindView(R.id.file_update_date)
    TextView tv_updateDate;
    @BindView(R.id.file_security)
    TextView tv_security;
    @BindView(R.id.file_folder_layout)
    LinearLayout folder_layout;
    @BindView(R.id.file_folder_quantity)
    TextView tv_folder_quantity;
    @BindView(R.id.file_file_quantity)
    TextView tv_file_quantity;
    /**
     * When null, onViewCreated sets only the icon section and leaves every text view as the layout
     * defines it.
     */
    private FileAttribute mFileAttribute;
    /**
     * 1 selects folder mode; any other value, including the default 0, is treated as a file.
     */
    private int mType;
    private BaseNode mBaseNode;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_file_pri_attr;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("wmgAttr", "onViewCreated");
        if (mType == 1) {
            iv_icon.setImageResource(R.mipmap.ordinary_folder);
            folder_layout.setVisibility(View.VISIBLE);
        } else {
            folder_layout.setVisibility(View.GONE);

            // Without a node or a vid no request is made, so iv_icon keeps whatever the layout
            // gives it.
            if (mBaseNode != null && !TextUtils.isEmpty(mBaseNode.getVid())) {
                DocumentImage glideUrl = new DocumentImage(mBaseNode.getVid());
                Log.i("wmgAttr", "Glide-----------------------");
                // DiskCacheStrategy.ALL caches both the source data and the transformed result;
                // the placeholder shows until the thumbnail arrives or the load fails.
                Glide.with(getContext()).load(glideUrl).fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(FileIconUtils.getInstance().getResId(mBaseNode))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide's default path.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Clearing any running animation first makes the 300 ms fade
                                // restart from alpha 0; returning false still lets Glide put the
                                // drawable into iv_icon.
                                iv_icon.clearAnimation();
                                AlphaAnimation animation = new AlphaAnimation(0, 1);
                                animation.setDuration(300);
                                iv_icon.startAnimation(animation);
                                return false;
                            }
                        }).into(iv_icon);
            }
        }

        if (mFileAttribute == null) {
            return;
        }
        // The node's full name wins over the attribute's name whenever it is non-empty.
        if(mBaseNode!=null && !TextUtils.isEmpty(mBaseNode.getFullName())){
            Log.i("wmgAttr","set TextName1 " + mBaseNode.getFullName());
            tv_name.setText(mBaseNode.getFullName());
        }else {
            Log.i("wmgAttr","set TextName2 " + mFileAttribute.getName());
            tv_name.setText(mFileAttribute.getName());
        }
        tv_location.setText(mFileAttribute.getLocation());
        tv_creator.setText(mFileAttribute.getCreator());
        tv_createDate.setText(mFileAttribute.getCreateDate());
        tv_updator.setText(mFileAttribute.getUpdator());
        tv_updateDate.setText(mFileAttribute.getUpdateDate());
        tv_security.setText(mFileAttribute.getSecurityLevel());
        // The raw byte count becomes a short localized string with a unit.
        tv_size.setText(Formatter.formatFileSize(getActivity(), mFileAttribute.getFileSize()));

        // Counts are filled only in folder mode, the only mode in which their row is visible.
        if (mType == 1) {
            tv_folder_quantity.setText(String.valueOf(mFileAttribute.getFolderQuantity()));
            tv_file_quantity.setText(String.valueOf(mFileAttribute.getFileQuantity()));
        }

    }

    /**
     * Stores the attribute only; it must be called before the view is created, because
     * onViewCreated is the one place that reads it.
     */
    public FilePriAttributeFragment setData(FileAttribute fileAttribute) {
        mFileAttribute = fileAttribute;
        return this;
    }

    public FilePriAttributeFragment setType(int type) {
        mType = type;
        return this;
    }

    public FilePriAttributeFragment setImage(BaseNode baseNode) {
        mBaseNode = baseNode;
        return this;
    }
}
