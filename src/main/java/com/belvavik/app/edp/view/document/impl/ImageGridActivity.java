/*
 * Lets the user pick images from a grid and hands them back to the caller in an Intent under
 * KEY_SELECTED_PHOTOS. initData reads the launch extras, configures the ImagePicker that holds the
 * current selection, and starts an ImageDataSource whose onImagesLoaded callback fills the grid.
 * The title's right button either returns the selection or, in crop mode, sends the first selected
 * file to a square crop whose output comes back through onActivityResult. Both setResultData
 * variants set RESULT_OK and finish the activity.
 */
package com.belvavik.app.edp.view.document.impl;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;

import com.belvavik.app.common.utils.ToastUtils;
import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseActivity;
import com.belvavik.app.edp.beans.ImageFolder;
import com.belvavik.app.edp.beans.ImageItem;
import com.belvavik.app.edp.utils.GlideImageLoader;
import com.belvavik.app.edp.utils.ImageDataSource;
import com.belvavik.app.edp.utils.ImagePicker;
import com.belvavik.app.edp.view.customerview.TitleView;
import com.belvavik.app.edp.view.document.adapter.ImageGridAdapter;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ImageGridActivity extends AbstractBaseActivity implements ImageGridAdapter.OnImageItemClickListener, ImageDataSource.OnImagesLoadedListener {

    @BindView(R.id.gv_images)
    GridView mGvImage;
    @BindView(R.id.title_image_grid)
    TitleView mTitle;
    /**
     * 请求加载系统照相机
     */
    public static final int REQUEST_PERMISSION_CAMERA = 0x02;
    private View mFooterBar;
    public static final String INTENT_CODE_IMAGE_LIST = "image_list";
    public static final String KEY_SELECTED_PHOTOS = "selected_photos";
    private ImagePicker imagePicker;
    public static final int REQUEST_PERMISSION_STORAGE = 0x01;

    private boolean isOrigin = false;                //是否选中原图
    private boolean multiMode = true;                //是否多选

    private ImageGridAdapter mImageGridAdapter;
    private ArrayList<ImageItem> mImageList;
    private String mParentPath;

    private Button mBtnDir;
    private Button mBtnPre;
    private Button mBtnOk;

    private String selection;
    private String[] selectionArgs;
    private int selectLimit;
    private boolean isCrop;

    @Override
    public void initView() {
        setContentView(R.layout.activity_image_grid);
    }


    @Override
    public void initData() {
        // Defaults when an extra is absent: multi-select on, no crop, up to 9 images; selection
        // and selectionArgs stay null.
        multiMode = getIntent().getBooleanExtra("multiMode", true);
        isCrop = getIntent().getBooleanExtra("isCrop",false);
        selectLimit = getIntent().getIntExtra("selectLimit",9);
        selection = getIntent().getStringExtra("selection");
        selectionArgs = getIntent().getStringArrayExtra("selectionArgs");
        //初始化图片选择器
        imagePicker = ImagePicker.getInstance();
        imagePicker.clearSelectedImages();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(multiMode);             //多选
        imagePicker.setShowCamera(false);                 //不显示拍照按钮
        // In single mode the limit is forced to 1 whatever selectLimit was passed.
        if(multiMode){
            imagePicker.setSelectLimit(selectLimit);    //最多选择n张
        }else{
            imagePicker.setSelectLimit(1);
        }
        imagePicker.setCrop(isCrop);

        // The launching intent must carry extras or requireNonNull throws NullPointerException; a
        // missing "path" key leaves mParentPath null.
        mParentPath = Objects.requireNonNull(getIntent().getExtras()).getString("path");

        // This activity is passed as the listener, so loaded folders arrive in onImagesLoaded.
        new ImageDataSource(this, mParentPath,
                selection, selectionArgs, this);

        // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
        mTitle.setBackClickListener(v -> {
            imagePicker.clearSelectedImages();
            finish();
        });

        mTitle.setTvRightClickListener(v -> {
            // 添加图片
            if(null!=imagePicker.getSelectedImages()&&!imagePicker.getSelectedImages().isEmpty()){
                // Crop mode uses only the first selected image and silently does nothing if its
                // file no longer exists.
                if(isCrop){
                    File file = new File(imagePicker.getSelectedImages().get(0).getPath());
                    if (!file.exists()) {
                        return;
                    }
                    // The path is already held in file, so the selection can be cleared here; the
                    // title then shows 0 of 1.
                    imagePicker.clearSelectedImages();
                    mTitle.setTitleText(getString(R.string.select_complete, String.valueOf(imagePicker.getSelectedImages().size()), "1"));
                    // Writes a square crop to a file named "cropped" in the cache directory; the
                    // result returns with Crop.REQUEST_CROP.
                    Crop.of(Uri.fromFile(file), Uri.fromFile(new File(ImageGridActivity.this.getCacheDir(), "cropped"))).asSquare().start(ImageGridActivity.this);
                }else{
                    setResultData();
                }
            }else{
                ToastUtils.showToast(getApplicationContext(), getString(R.string.require_select_picture));
            }

        });
    }

    /**
     * With 3 images picked and selectLimit 9, select_complete is formatted with "3" and "9";
     * single mode always uses "1" as the limit.
     */
    @Override
    public void onImageCheck() {
        if(multiMode){
            mTitle.setTitleText(getString(R.string.select_complete, String.valueOf(imagePicker.getSelectedImages().size()), String.valueOf(selectLimit)));
        }else{
            mTitle.setTitleText(getString(R.string.select_complete, String.valueOf(imagePicker.getSelectedImages().size()), "1"));
        }
    }

    @Override
    public void onImageItemClick(View view, ImageItem item, int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For request code 1003, RESULT_OK redraws the grid and counter from the picker's
        // selection, while result code 1004 returns the selection at once; other codes are
        // ignored.
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                mImageGridAdapter.notifyDataSetChanged();
                onImageCheck();
            } else if (resultCode == 1004) {
                setResultData();
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                // The crop output URI is turned into a file path, and an item with that path, URI
                // string and file name is returned only if the file exists.
                Uri uri = Crop.getOutput(intent);
                if (uri != null) {
                    String path = getRealFilePath(this, uri);
                    File file = new File(path);
                    if (file.exists()) {
                        ImageItem item = new ImageItem();
                        item.setPath(file.getPath());
                        item.setUri(uri.toString());
                        item.setName(file.getName());
                        setResultData(item);
                    }
                }
            }
        }
    }

    private void setResultData() {
        ArrayList<ImageItem> images = imagePicker.getSelectedImages();
        Intent data = new Intent();
        data.putExtra(KEY_SELECTED_PHOTOS, images);                                   //发送选择的图片列表
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Wraps the cropped item in a one-element list so the caller reads the same key as in the
     * uncropped case.
     */
    private void setResultData(ImageItem imageItem) {
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(imageItem);
        Intent data = new Intent();
        data.putExtra(KEY_SELECTED_PHOTOS, images);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
    @Override
    public void onImagesLoaded(List<ImageFolder> imageFolders) {

        // The adapter is built on the first load only, from the first folder's images; an empty
        // folder list would throw IndexOutOfBoundsException. Later loads call update with the list
        // kept from the first load.
        if(null==mImageGridAdapter){
            mImageList = imageFolders.get(0).getImages();

            // 初始化组数据
            mImageGridAdapter = new ImageGridAdapter(this, mImageList);
            mGvImage.setAdapter(mImageGridAdapter);
            mImageGridAdapter.setOnImageItemClickListener(this);
        }else{
            mImageGridAdapter.update(mImageList);
        }

    }

    /**
     * A null URI gives null, no scheme or a file scheme gives the URI's path, a content URI is
     * queried for the MediaStore DATA column of its first row, and any other scheme gives null.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        String data = null;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            data = uri.getPath();
        }else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        }else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            // A null cursor, an empty result or a missing column all leave data null; a returned
            // cursor is always closed.
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

}
