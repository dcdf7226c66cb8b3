/*
 * Shows summary metadata. Files get title, theme, author, category, keyword and source; folders
 * get the maximum file size and maximum capacity. Callers set the data and type through the
 * chained setters before the view is created. onViewCreated first switches which section is
 * visible, then fills the fields if data is present.
 */
package com.belvavik.app.edp.view.document.fragment;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvavik.app.edp.R;
import com.belvavik.app.edp.base.AbstractBaseFragment;
import com.belvavik.app.edp.beans.FileAttribute;

/**
 * 文件概要
 */
public class FileSummaryFragment extends AbstractBaseFragment {

    @BindView(R.id.file_title)
    TextView tv_title;
    @BindView(R.id.file_theme)
    TextView tv_theme;
    @BindView(R.id.file_author)
    TextView tv_author;
    @BindView(R.id.file_category)
    TextView tv_category;
    @BindView(R.id.file_keyword)
    TextView tv_keyword;
    @BindView(R.id.file_source)
    TextView tv_source;
    @BindView(R.id.file_file_layout)
    LinearLayout file_layout;
    @BindView(R.id.file_folder_layout)
    LinearLayout folder_layout;
    @BindView(R.id.file_folder_file_max_size)
    TextView tv_file_max_size;
    @BindView(R.id.file_max_capacity)
    TextView tv_file_max_capacity;
    /**
     * When null, only section visibility is set and all text views keep their layout values.
     */
    private FileAttribute mFileAttribute;
    private int mType;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_file_summary;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Type 1 shows the folder section; every other value shows the file section.
        if (mType == 1) {
            folder_layout.setVisibility(View.VISIBLE);
            file_layout.setVisibility(View.GONE);
        } else {
            folder_layout.setVisibility(View.GONE);
            file_layout.setVisibility(View.VISIBLE);
        }

        if (mFileAttribute == null) {
            return;
        }

        // This test is on 0, so any non-zero type fills the folder fields. Only types 0 and 1 pair
        // the visible section with the fields that get filled.
        if (mType == 0) {
            tv_title.setText(mFileAttribute.getTitle());
            tv_theme.setText(mFileAttribute.getTheme());
            tv_author.setText(mFileAttribute.getAuthor());
            tv_category.setText(mFileAttribute.getCategory());
            tv_keyword.setText(mFileAttribute.getKeyWord());
            tv_source.setText(mFileAttribute.getSource());
        } else {
            // Both limits are byte counts turned into localized size strings.
            tv_file_max_size.setText(Formatter.formatFileSize(mActivity, mFileAttribute.getFileMaxSize()));
            tv_file_max_capacity.setText(Formatter.formatFileSize(mActivity, mFileAttribute.getMaxCapacity()));
        }

    }

    public FileSummaryFragment setData(FileAttribute fileAttribute) {
        mFileAttribute = fileAttribute;
        return this;
    }

    public FileSummaryFragment setType(int type) {
        mType = type;
        return this;
    }
}
