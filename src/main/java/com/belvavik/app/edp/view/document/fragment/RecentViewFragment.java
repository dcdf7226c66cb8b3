/*
 * Fragment with no content of its own: its layout resource id is 0 and it adds nothing else.
 */
package com.belvavik.app.edp.view.document.fragment;

import com.belvavik.app.edp.base.AbstractBaseFragment;

public class RecentViewFragment extends AbstractBaseFragment {


    @Override
    protected int setLayoutResourceId() {
        return 0;
    }
}
