/*
 * Hosts a stack of fragments for registering a new device or resetting the sign password, picking
 * the title text from the type extra. init adds the code-input fragment. Later steps are pushed
 * through addFragment as back-stack entries, and onBackPressed pops them, finishing once only the
 * first remains. Fragments share mFirstPsw through its getter and setter.
 */
package com.belvavik.jcsealsdk.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvavik.jcsealsdk.R;
import com.belvavik.jcsealsdk.base.SealBaseActivity;
import com.belvavik.jcsealsdk.base.SealBaseFragment;

/**
 * @desc 修改、重置 签章密码 都可使用
 */
public class SealRegisterActivity extends SealBaseActivity {

    public static final int RQC_SEAL_REGISTER = 0xFE;

    private FragmentManager mManager;

    private int type;

    private SealTitleView mTitle;

    private SealBaseFragment mFirstFragment;

    private Fragment mCurrentFragment;

    private String mFirstPsw;

    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, SealRegisterActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, RQC_SEAL_REGISTER);
    }

    @Override
    protected int setResourceId() {
        return R.layout.seallayout_register;
    }

    @Override
    protected void init() {
        mTitle = (SealTitleView) findViewById(R.id.seal_title_register);

        // Defaults to 0 when the extra is absent, so only a nonzero type selects the reset title.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            mTitle.setTitleText(getString(R.string.seal_new_device_register));
        } else {
            mTitle.setTitleText(getString(R.string.seal_reset_sign_password));
        }


        mManager = getSupportFragmentManager();
        mTitle.setClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The first fragment gets the same type; with no current fragment yet, the title set above
        // is kept.
        mFirstFragment = SealInputCodeFragment.newInstance(type);
        addFragment(mFirstFragment);
    }


    public void addFragment(SealBaseFragment fragment) {
        FragmentTransaction ft = mManager.beginTransaction();

        ft.add(R.id.seal_framelayout_container, fragment).addToBackStack("");
        if (mCurrentFragment != null) {
            // Reached from the second fragment on; before commit the lookup still returns the
            // fragment on top, which is hidden under the new one.
            ft.show(fragment).hide(mManager.findFragmentById(R.id.seal_framelayout_container));
            mTitle.setTitleText(fragment.getTitle());
        }
        ft.commit();

        mCurrentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        if (mManager.getBackStackEntryCount() > 1) {
            // Two entries means the pop leaves only the first fragment, so its title comes back.
            if (mManager.getBackStackEntryCount() == 2) {
                mTitle.setTitleText(mFirstFragment.getTitle());
            }

            mManager.popBackStack();
        } else {
            // With one entry left, finishing avoids an empty container.
            finish();
        }
    }

    public String getmFirstPsw() {
        return mFirstPsw;
    }

    public void setmFirstPsw(String mFirstPsw) {
        this.mFirstPsw = mFirstPsw;
    }
}
