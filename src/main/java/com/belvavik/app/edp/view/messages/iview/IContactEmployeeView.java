/*
 * View contract whose only callback hands the implementer a list of SimpleUerInfo entries to show.
 */
package com.belvavik.app.edp.view.messages.iview;

import com.belvavik.app.edp.base.IBaseView;
import com.belvavik.app.edp.beans.SimpleUerInfo;

import java.util.List;

public interface IContactEmployeeView extends IBaseView {

    void showEmployeeList(List<SimpleUerInfo> data);
}
