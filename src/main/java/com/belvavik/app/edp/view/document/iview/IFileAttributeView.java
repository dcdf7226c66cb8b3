/*
 * Delivers a node's attributes to the screen.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.FileAttribute;

public interface IFileAttributeView extends IBaseView {
    void showFileAttribute(FileAttribute attribute);
}
