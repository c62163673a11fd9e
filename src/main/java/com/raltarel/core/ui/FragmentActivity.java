package com.raltarel.core.ui;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;

import com.raltarel.core.BLLog;
import com.raltarel.framework.R;

import java.util.ArrayList;

/**
 * Hosts a stack of framework Fragments in the content area: addFragment pushes one (sliding in
 * when animated) and hides the one below, back pops the top one and shows the one below; back on
 * the last one finishes the activity.
 */
public class FragmentActivity extends Activity implements IFragmentInterface {

    private final ArrayList<Fragment> mStack = new ArrayList<Fragment>();

    @Override
    public void addFragment(Context context, String name, Bundle args) {
        addFragment(name, args, true);
    }

    @Override
    public void addFragment(String name, Bundle args) {
        addFragment(name, args, true);
    }

    @Override
    public void addFragment(String name, Bundle args, boolean anim) {
        Fragment fragment = Fragment.instantiate(this, name, args);
        if (fragment == null) {
            BLLog.e("not a framework fragment:" + name);
            return;
        }
        fragment.setContext(this);
        fragment.attachActivity(this);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (anim) {
            ft.setCustomAnimations(R.animator.araapp_framework_slide_in,
                    R.animator.araapp_framework_slide_out);
        }
        Fragment top = firstFragment();
        if (top != null) {
            ft.hide(top);
        }
        ft.add(R.id.fragment_container, fragment, name);
        ft.commitAllowingStateLoss();
        mStack.add(fragment);
    }

    @Override
    public void onBackPressed() {
        if (mStack.size() <= 1) {
            super.onBackPressed();
            return;
        }
        Fragment top = mStack.remove(mStack.size() - 1);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.araapp_framework_slide_in,
                R.animator.araapp_framework_slide_out);
        ft.remove(top);
        ft.show(firstFragment());
        ft.commitAllowingStateLoss();
    }

    /**
     * The fragment on top of the stack, or null when it is empty.
     */
    @Override
    public Fragment firstFragment() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    @Override
    public int getCount() {
        return mStack.size();
    }

    /**
     * The fragment under the given one, or null when it is at the bottom or not on the stack.
     */
    @Override
    public Fragment preFragment(Fragment fragment) {
        int index = mStack.indexOf(fragment);
        return index > 0 ? mStack.get(index - 1) : null;
    }
}
