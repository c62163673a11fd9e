package com.raltarel.core.ui;

import android.content.Context;
import android.os.Bundle;

/**
 * A host that keeps framework Fragments on a stack: new ones are pushed on top, back pops them.
 */
public interface IFragmentInterface {

    void addFragment(Context context, String name, Bundle args);

    void addFragment(String name, Bundle args);

    void addFragment(String name, Bundle args, boolean anim);

    /**
     * anim holds the animators of the push (enter, exit) and of its pop (enter, exit).
     */
    void addFragment(String name, Bundle args, int[] anim);

    /**
     * In FragmentActivity, firstFragment and lastFragment both return the top of the stack.
     */
    Fragment firstFragment();

    Fragment lastFragment();

    int getCount();

    Fragment preFragment(Fragment fragment);
}
