/*
 * Marker view for PDF preview, with no callbacks of its own.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.edp.base.IBaseView;

public interface IPdfPreviewView extends IBaseView {

}
