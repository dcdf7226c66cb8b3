/*
 * Callbacks through which the about screen receives a Version and a ServiceInfo to display.
 */
package com.belvavik.app.edp.view.user.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.ServiceInfo;
import com.belvavik.app.edp.beans.Version;

public interface IAboutView extends IBaseView{
	void showVersionResult(Version version);
	void showServiceInfo(ServiceInfo info);
}
