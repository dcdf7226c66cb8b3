/*
 * Gives the preview package its own pager type by extending the app's CustomerViewPager and
 * passing the layout constructor's arguments straight through.
 */
package com.belvavik.filepreview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The image pager of the preview screens: the app's pager that ignores multi-touch gestures it
 * cannot follow.
 */
public class CustomerViewPager extends com.belvavik.app.edp.view.customerview.CustomerViewPager {
    public CustomerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
