/*
 * Shows the lock-screen settings as an ExpandableListView with one group of five
 * LockSettingsListItemEnum options. Every group is expanded, and group clicks are swallowed so
 * groups stay open. The map is built in onCreate, before onCreateView passes that same map to
 * ExpandableListAdapter. Tapping an option checks it through the adapter. For the settings
 * category group, the option's threshold is also saved under "lockscreen_threshold", and the
 * fragment closes once the save succeeds. The adapter reads that same key on construction to mark
 * the saved option.
 */
package com.raltarel.lockscreen.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.raltarel.core.android.BLSettings;
import com.raltarel.core.ui.Fragment;
import com.raltarel.lockscreen.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LockSettingsExpandFragment extends Fragment{

	private Context context;
	private ExpandableListAdapter adapter;
    private ExpandableListView listView;
    /**
     * Keyed by the localized category string; the child click handler compares against the same
     * resource.
     */
    private LinkedHashMap<String,ArrayList<LockSettingsListItemEnum>> listData = new LinkedHashMap<String,ArrayList<LockSettingsListItemEnum>>(4);

	public LockSettingsExpandFragment() {
		super();
	}

    private void initListData() {
        listData.clear();
        // Each item's threshold equals its index in this list (0 to 4), so the position passed to
        // setSelectPosition and the saved threshold agree.
        ArrayList<LockSettingsListItemEnum> settings = new ArrayList<LockSettingsListItemEnum>(5);
        settings.add(LockSettingsListItemEnum.SHOW_NORMAL);
        settings.add(LockSettingsListItemEnum.SHOW_AI);
        settings.add(LockSettingsListItemEnum.SHOW_ONE_DAY);
        settings.add(LockSettingsListItemEnum.SHOW_THREE_DAY);
        settings.add(LockSettingsListItemEnum.CLOSE);
        listData.put(getString(R.string.lock_settings_category), settings);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base context is passed to the adapter, which reads the saved threshold with it.
		this.context = getActivity().getBaseContext();
        initListData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.lock_settings_layout, container, false);

		// The layout is wrapped first by the action bar and then by swipe-back; the list is found
		// inside the inner layout, while the outer root is returned.
		View root = super.attachActionBarView(layout);
		root = super.attachSwipeBackLayout(root);

        initListView(layout);
        return root;
	}

    private void initListView(View layout) {
        this.listView = (ExpandableListView) layout.findViewById(R.id.lock_settings_expandable_list);
        this.adapter = new ExpandableListAdapter(this.context, listData);
        this.listView.setAdapter(this.adapter);
        int groupLen = this.adapter.getGroupCount();
        for (int i = 0; i < groupLen; i++) {
            this.listView.expandGroup(i);
        }

        this.listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // 只能展开,不能收缩
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the default expand and collapse toggle
                // never runs.
                v.setClickable(true);
                return true;
            }
        });

        this.listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                String groupKey = adapter.getGroupKey(groupPosition);
                if (TextUtils.isEmpty(groupKey)) {
                    return false;
                }
                // Starts as an empty list, so a group key missing from the map ends in the false
                // return below.
                ArrayList<LockSettingsListItemEnum> children = new ArrayList<LockSettingsListItemEnum>(5);
                if (listData != null && listData.containsKey(groupKey)) {
                    children = listData.get(groupKey);
                }
                if (children == null || children.isEmpty()) {
                    return false;
                }
                LockSettingsListItemEnum item = children.get(childPosition);
                if (item == null) {
                    return false;
                }
                adapter.setSelectPosition(groupKey, childPosition);
                adapter.notifyDataSetChanged();

                if (groupKey.equals(getString(R.string.lock_settings_category))) {
                    // Example: tapping CLOSE stores 4; the next adapter built reads 4 and checks
                    // the fifth item.
                    int threshold = item.getThreshold();
                    boolean saveResult = BLSettings
                            .setIntValuePrivate(parent.getContext(), "feedsdk",
                                                "lockscreen_threshold", threshold);
                    // If saving fails, the fragment stays open with the new choice checked but not
                    // stored.
                    if (saveResult) {
                        finish();
                    }
                }
                return true;
            }
        });
    }

    @Override
	public void onDestroy() {
		// Clearing the map does not reset the items, which keep their checked flags because they
		// are enum constants.
		if (listData != null) {
			listData.clear();
			listData = null;
		}
		adapter = null;
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getActionTopBarView().setTitle(R.string.lock_settings_title);
	}
	
}
