/*
 * Holds one tab's content and creates it on demand. newInstance stores a TabDetail in the
 * arguments, onActivityCreated reads it back, and loadTabFragment picks and attaches the child
 * fragment for the tab's code the first time it runs. Until then the container stays empty. For
 * the farm tab, each call to loadTabFragment also starts FarmActivity for a result and logs an
 * analytics event.
 */
package com.bellevio.weather.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.alllocation.R;
import com.bellevio.weather.db.model.TabDetail;
import com.bellevio.weather.mvp.ui.activity.FarmActivity;
import com.bellevio.weather.mvp.ui.activity.MainActivity;

import util.Analytics;

public class MainLazyFragment extends BaseFragment {

    /**
     * Created once by loadTabFragment; later calls reuse it and do not replace the child again.
     */
    private Fragment currentFragment;

    private TabDetail tabDetail;

    private View rootView;

    public static MainLazyFragment newInstance(TabDetail tab) {
        MainLazyFragment fragment = new MainLazyFragment();
        Bundle bundle = new Bundle();
        // Stored under "trans_data", the same key onActivityCreated reads back.
        bundle.putSerializable("trans_data", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            tabDetail = (TabDetail) getArguments().getSerializable("trans_data");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with false lets the root's layout parameters resolve against the
        // parent without adding it twice.
        rootView = inflater.inflate(R.layout.fragment_main_lazy, container, false);

        return rootView;
    }

    public void loadTabFragment() {

        // Returns before onActivityCreated has read the tab, or when no arguments were set.
        if (tabDetail == null) {
            return;
        }
        if (currentFragment == null) {
            // Unknown tab codes leave currentFragment null, so nothing is loaded for them.
            switch (tabDetail.getFragment()) {
                case 9:
                    currentFragment = FeedTabFragment.newInstance();
                    break;
                case 7:
                    currentFragment = CalendarFragment.newInstance();
                    break;
                case 6:
                    currentFragment = ForecastTabFragment.newInstance();
                    break;
                case 5:
                    currentFragment = FarmFragment.newInstance();
                    break;
                case 3:
                    currentFragment = ProfileFragment.newInstance();
                    break;
            }

            if (currentFragment == null) {
                return;
            }

            // commitAllowingStateLoss lets the child be attached even after the host's state has
            // been saved.
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, currentFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }

        if (currentFragment instanceof FarmFragment) {
            // Runs on every call for the farm tab, not only on first creation; the cast requires
            // the host to be MainActivity.
            FarmActivity.startForResult((MainActivity) getActivity(), "tab", 105);
            Analytics.onEvent("sktq_farm_tab");
        } else if (currentFragment instanceof ProfileFragment) {
        }
    }

    public void onTabHidden(){

    }
}
