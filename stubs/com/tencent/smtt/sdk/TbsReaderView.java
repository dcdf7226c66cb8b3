// Stand-in for Tencent X5's TbsReaderView (the served tbssdk's one throws "Current SDK not support TbsReaderView"): shows the opened file's name.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

public class TbsReaderView extends FrameLayout {
    private final TextView page;

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    /**
     * The callback is never stored or called, so no action is reported; the X5 view reports
     * through it.
     */
    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        page = new TextView(context);
        addView(page);
    }

    /** Whether this reader shows files of that type. */
    public boolean preOpen(String type, boolean unused) {
        return Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt").contains(String.valueOf(type).toLowerCase());
    }

    public void openFile(Bundle bundle) {
        page.setText(new File(bundle.getString("filePath")).getName());
    }

    public void onStop() {
    }
}
