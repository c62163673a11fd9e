/*
 * Tracks whether a fragment is really visible to the user by combining show/hide changes, the
 * pager visibility hint and pause/resume. userVisible holds the last hint or hidden state, and
 * visibleState holds the derived result. Every real change of visibleState clears dataLoaded.
 * Show/hide and hint changes are also pushed down to child BaseFragments.
 */
package com.bellevio.weather.mvp.ui.fragment;

import androidx.fragment.app.Fragment;

import app.util.ListUtils;

import java.util.List;

public abstract class BaseFragment extends Fragment {

    /**
     * Cleared each time visibleState actually changes.
     */
    private boolean dataLoaded;

    private boolean visibleState;

    private boolean userVisible;

    /**
     * 是否是页面可见状态（区分UI是否可见）
     *
     * @return 如果没有父页面默认为true
     */
    private boolean isParentVisible() {
        Fragment parentFragment = getParentFragment();
        // Only a BaseFragment parent is consulted; any other parent type counts as visible.
        if (parentFragment != null && parentFragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) parentFragment;
            return baseFragment.userVisible;
        }
        return true;
    }

    /**
     * 把可见状态分发给子fragment
     */
    private void dispatchVisibilityToChildren(boolean visible) {
        // getChildFragmentManager throws when the fragment is not attached, so detached fragments
        // stop here.
        if (!isAdded()) {
            return;
        }

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (ListUtils.isEmpty(fragments)) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) fragment;
                // Children whose own hint is false stay hidden even when this parent becomes
                // visible, so an off-screen child page is not switched on.
                if (baseFragment.userVisible) {
                    baseFragment.setVisibleState(visible);
                }
            }
        }
    }

    public void setVisibleState(boolean visible) {
        // Repeating the current value is a no-op, so dataLoaded is reset only on a real
        // transition.
        if (visibleState == visible) {
            return;
        }

        visibleState = visible;
        // 每次可见状态改变，重置数据加载标记
        dataLoaded = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        userVisible = !hidden;
        setVisibleState(userVisible);
        dispatchVisibilityToChildren(userVisible);
    }

    @Override
    public void onPause() {
        super.onPause();
        // userVisible is left unchanged, so onResume can restore visibility from it.
        if (userVisible) {
            setVisibleState(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // && binds tighter than ||; for example, userVisible true under a hidden BaseFragment
        // parent with dataLoaded false leaves the fragment invisible.
        if (dataLoaded && getUserVisibleHint() || userVisible && isParentVisible()) {
            setVisibleState(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Follows the same path as onHiddenChanged, but driven by the pager hint.
        userVisible = isVisibleToUser;
        setVisibleState(userVisible);
        dispatchVisibilityToChildren(userVisible);
    }

}
