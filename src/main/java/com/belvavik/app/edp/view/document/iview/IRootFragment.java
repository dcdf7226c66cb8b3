/*
 * Contract for a root container that stacks document-tree fragments, exposes the current child and
 * its adapter, and tracks checked documents.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.edp.utils.DocumentPicker;
import com.belvavik.app.edp.view.document.adapter.DocumentBaseAdapter;
import com.belvavik.app.edp.view.document.fragment.DocumentTreeFragment;

public interface IRootFragment {
    boolean isRoot();
    /**
     * The boolean return reports whether a fragment was popped.
     */
    boolean popFragment();
    void addFragment(String title, String docId);
    DocumentTreeFragment getChildFragment();
    DocumentBaseAdapter getAdapter();
    /**
     * 增加选中的文档
     */
    void onDocumentChecked(DocumentPicker p);
    /**
     * 从选中列表中去除该文档
     */
    void onDocumentUnChecked(DocumentPicker p);
}
