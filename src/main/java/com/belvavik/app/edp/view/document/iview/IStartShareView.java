/*
 * Reports the server response after a document share starts.
 */
package com.belvavik.app.edp.view.document.iview;

import com.belvavik.app.common.beans.ResponseObject;
import com.belvavik.app.edp.base.IBaseView;

public interface IStartShareView extends IBaseView {
    void showStartShareDocumentResult(ResponseObject responseObject);
}
