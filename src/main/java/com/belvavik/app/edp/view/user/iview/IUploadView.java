/*
 * Callbacks that give a screen the current list of UploadTask entries and, separately, an int
 * count.
 */
package com.belvavik.app.edp.view.user.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.okserver.upload.UploadTask;

import java.util.List;

public interface IUploadView extends IBaseView{
	void showUploadInfoList(List<UploadTask> list);

	void showUploadCount(int size);

}
