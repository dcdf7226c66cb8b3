/*
 * Holds selection arguments for MediaStore Files queries: one array matches only the image media
 * type, the other images and videos, each value being the type number as a string.
 */
package com.belvavik.app.edp.common;

import android.provider.MediaStore;

/**
 * Shared constants.
 */
public class Constants {

    /**
     * MediaStore selection args (media_type) for picking pictures, or pictures and videos.
     */
    public static final String[] LOADER_SELECTION_IMAGE_ARGS =
            {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
    public static final String[] LOADER_SELECTION_ALL_ARGS =
            {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
}
