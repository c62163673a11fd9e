package com.raltarel.core.ui;

import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;

import com.raltarel.core.BLLog;
import com.raltarel.framework.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts a stack of framework Fragments in the content area: addFragment pushes one (sliding in
 * from the right when animated) and hides the one below; back first offers the top one the back
 * item 88880001, and when it does not take it pops the top one and shows the one below; back on
 * the last one finishes the activity.
 */
public class FragmentActivity extends Activity implements IFragmentInterface {

    /**
     * Indices follow IFragmentInterface: push enter and exit, then pop enter and exit. A pushed
     * page slides in over a still one and slides out when popped.
     */
    private static final int[] SLIDE = {R.animator.araapp_framework_slide_in,
            R.animator.araapp_framework_fragment_no_anim, R.animator.araapp_framework_fragment_no_anim,
            R.animator.araapp_framework_slide_out};

    private final ArrayList<Fragment> mStack = new ArrayList<Fragment>();
    /**
     * Keeps each push's animators so the later pop can play entries 2 and 3; any array passed in
     * must hold at least four.
     */
    private final HashMap<Fragment, int[]> mPopAnims = new HashMap<Fragment, int[]>();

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
        addFragment(name, args, anim ? SLIDE : null);
    }

    @Override
    public void addFragment(String name, Bundle args, int[] anim) {
        // A null result means the class is not a framework Fragment; nothing is pushed or logged
        // beyond the error.
        Fragment fragment = Fragment.instantiate(this, name, args);
        if (fragment == null) {
            BLLog.e("not a framework fragment:" + name);
            return;
        }
        fragment.setContext(this);
        fragment.attachActivity(this);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        if (anim != null) {
            // Custom animations apply only to operations added after this call, so it must come
            // before hide and add.
            ft.setCustomAnimations(anim[0], anim[1]);
            mPopAnims.put(fragment, anim);
        }
        // Read the top before mStack.add, or the new fragment would be the one hidden.
        Fragment top = firstFragment();
        if (top != null) {
            ft.hide(top);
        }
        ft.add(R.id.fragment_container, fragment, name);
        // Commits even after the state is saved instead of throwing; such a change can be lost if
        // the activity is later restored.
        ft.commitAllowingStateLoss();
        mStack.add(fragment);
    }

    @Override
    public void onBackPressed() {
        Fragment current = firstFragment();
        // A fragment that is already finishing is not offered the back item, so back pops it
        // directly.
        if (current != null && !current.isFinishing()
                && current.onOptionsItemSelected(new BLMenuItem(this, 88880001))) {
            return;
        }
        if (mStack.size() <= 1) {
            super.onBackPressed();
            return;
        }
        Fragment top = mStack.remove(mStack.size() - 1);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        int[] anim = mPopAnims.remove(top);
        if (anim != null) {
            ft.setCustomAnimations(anim[2], anim[3]);
        }
        ft.remove(top);
        // The stack held at least two fragments, so after the removal there is always one to show.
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

    /**
     * The fragment on top of the stack, the one showing; null when it is empty.
     */
    @Override
    public Fragment lastFragment() {
        return firstFragment();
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
        // indexOf matches by equals; an unknown fragment gives -1 and so null.
        int index = mStack.indexOf(fragment);
        return index > 0 ? mStack.get(index - 1) : null;
    }
}
