/*
 * Holds one process-wide image picker state shared by the picker screens: the ImageLoader to use,
 * single or multi select, camera and crop options, a selection limit, the selected images and the
 * photo file of the last camera launch. Nothing here is synchronized. The state outlives each
 * screen, and the selection lasts until clearSelectedImages.
 */
package com.belvavik.app.edp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.belvavik.app.edp.beans.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择的全局状态：选择模式、已选图片与拍照文件
 */
public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    /**
     * Null until setImageLoader is called.
     */
    private ImageLoader imageLoader;
    /**
     * Defaults are multi select on, up to 9 images, with camera and crop off.
     */
    private boolean multiMode = true;
    private boolean showCamera;
    private boolean crop;
    private int selectLimit = 9;
    private File takeImageFile;
    /**
     * Membership and removal follow ImageItem.equals.
     */
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    /**
     * addSelectedImageItem doesn't check this limit.
     */
    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        // Returns the live list, so callers' changes alter the shared selection.
        return selectedImages;
    }

    public boolean isSelect(ImageItem item) {
        return selectedImages.contains(item);
    }

    /**
     * When isAdd is true the item is added once, ignoring duplicates; when false the first equal
     * item is removed.
     */
    public void addSelectedImageItem(ImageItem item, boolean isAdd) {
        if (isAdd) {
            if (!selectedImages.contains(item)) selectedImages.add(item);
        } else {
            selectedImages.remove(item);
        }
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    public File getTakeImageFile() {
        // Null before the first takePicture. It keeps the last file even when the user cancels the
        // camera.
        return takeImageFile;
    }

    /**
     * 打开相机拍照，照片存到 takeImageFile
     */
    public void takePicture(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an activity that can take photos, the method starts nothing and leaves
        // takeImageFile unchanged.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return;
        }
        // Uses the app-specific pictures folder, falling back to the internal cache when external
        // storage is unavailable.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = activity.getCacheDir();
        if (!dir.exists()) dir.mkdirs();
        // Set before launching so the result handler can read it through getTakeImageFile.
        takeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUtils.getUriForFile(activity, takeImageFile));
        // Lets the camera app write to the content Uri that getUriForFile returns on Android 7.0
        // and above.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
