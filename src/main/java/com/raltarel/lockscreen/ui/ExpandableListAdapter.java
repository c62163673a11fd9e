/*
 * Adapts an insertion-ordered map of setting groups to an ExpandableListView: each map key becomes
 * one group row, and its list of enum items becomes that group's child rows. The constructor
 * copies the keys into groupKeys once. Positions index that list, and the key is then looked up in
 * the map, so key changes made to the map later are not picked up. Child rows show an item's
 * title, an optional summary and a check indicator driven by the item's checked flag. The two
 * setSelectPosition overloads rewrite those flags across a whole group.
 */
package com.raltarel.lockscreen.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltarel.core.android.BLSettings;
import com.raltarel.lockscreen.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	/**
	 * Group keys in the map's iteration order; group position n is groupKeys.get(n).
	 */
	private ArrayList<String> groupKeys = new ArrayList<String>(3);

	/**
	 * Shared with the caller, not copied: the settings fragment's click handler reads this same
	 * map. The items are enum constants, so their checked flags are shared by every list holding
	 * them.
	 */
	private LinkedHashMap<String, ArrayList<LockSettingsListItemEnum>> childData;
	private Context context;

	public ExpandableListAdapter(Context context, LinkedHashMap<String, ArrayList<LockSettingsListItemEnum>> childData) {
        this.context = context;
        this.childData = childData;
        buildGroupKeys(childData);
        // Marks the stored choice before the list is first drawn.
        applySavedThreshold();
    }

    private void applySavedThreshold() {
        // Falls back to 1 when no value has been stored under this key.
        int threshold = BLSettings
				.getIntValuePrivate(context, "feedsdk",
                                    "lockscreen_threshold", 1);
        // The stored value is used as a child index within the group having this literal key; if
        // the map has no such key, setSelectPosition returns without changes and the enum's own
        // checked defaults remain.
        setSelectPosition("阅读频率", threshold);
    }

    private void buildGroupKeys(LinkedHashMap<String, ArrayList<LockSettingsListItemEnum>> data) {
		groupKeys.clear();
		Iterator<Map.Entry<String, ArrayList<LockSettingsListItemEnum>>> it = data.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, ArrayList<LockSettingsListItemEnum>> pair = (Map.Entry<String, ArrayList<LockSettingsListItemEnum>>)it.next();
			String key = (String)pair.getKey();
			groupKeys.add(key);
		}
	}

	@Override
	public LockSettingsListItemEnum getChild(int groupPosition, int childPosition) {
		// An out-of-range groupPosition throws from the list; only a key with no map entry gives
		// null.
		String category = groupKeys.get(groupPosition);
		if (this.childData != null && this.childData.containsKey(category)) {
			return this.childData.get(category).get(childPosition);
		}
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the position inside the group, e.g. the third child of any group has id 2.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		// View-holder pattern: a new row inflates the layout once and caches its four subviews in
		// the tag. A recycled convertView reuses them, so every field below must be reset on each
		// call, not only when it differs from the default.
		if (convertView == null) {
			holder = new ChildViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.lock_item_expand_child, parent, false);
			holder.title = (TextView) convertView.findViewById(R.id.lock_title);
			holder.indicator = (ImageView) convertView.findViewById(R.id.lock_setting_selected);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.summary = (TextView) convertView.findViewById(R.id.lock_title_desc);
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}

		String category = groupKeys.get(groupPosition);
		LockSettingsListItemEnum item = null;
        ArrayList<LockSettingsListItemEnum> children = new ArrayList<>(2);
        if (this.childData != null && this.childData.containsKey(category)) {
            children = this.childData.get(category);
            item = children.get(childPosition) ;
        }
        // With no map entry for the group, the recycled view is returned unchanged, still showing
        // whatever row it last displayed.
        if (item == null) {
			return convertView;
		}

		holder.title.setText(item.getTitle());
		// A null or empty summary is set to GONE so the title takes the space; because rows are
		// recycled, the other branch must make it VISIBLE again.
		if (TextUtils.isEmpty(item.getSummary())) {
			holder.summary.setVisibility(View.GONE);
		} else {
			holder.summary.setVisibility(View.VISIBLE);
			holder.summary.setText(item.getSummary());
		}
		// INVISIBLE rather than GONE keeps the indicator's space, so checked and unchecked rows
		// line up.
		holder.indicator.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
		// Only a group's last child hides its divider: with five children, childPosition 4 gives 5
		// - 1 == 4, so the divider becomes invisible.
		holder.divider.setVisibility(children.size() - 1 == childPosition ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		String category = groupKeys.get(groupPosition);
		if (this.childData != null && this.childData.containsKey(category)) {
			return this.childData.get(category).size();
		}
		return 0;
	}

	@Override
	public String getGroup(int groupPosition) {
		return groupKeys.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupKeys.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Same result as getGroup; the settings fragment uses it to turn a clicked position back into
	 * a map key.
	 */
	public String getGroupKey(int groupPosition) {
		return groupKeys.get(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.lock_item_expand_group_indicator, parent, false);
			holder = new GroupViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.label_group_indicator);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// The group label is the map key text itself.
		holder.label.setText(groupKeys.get(groupPosition));

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		//do nothing
	}

	/**
	 * Checks the child whose index equals threshold, unchecks every other child, then redraws.
	 * Example: threshold 1 in a five-item group checks index 1 only, while 5 or -1 leaves none
	 * checked. A null or empty map, an unknown key or an empty group returns with nothing changed
	 * and no redraw.
	 */
	public void setSelectPosition(String groupKey, int threshold) {
		if (this.childData == null || this.childData.isEmpty()
				|| !this.childData.containsKey(groupKey)) {
			return;
		}
		ArrayList<LockSettingsListItemEnum> children = this.childData.get(groupKey);
		if (children == null || children.isEmpty()) {
			return;
		}
		int len = children.size();
		for (int i = 0; i < len; i++) {
			LockSettingsListItemEnum item = children.get(i);
			item.setChecked(threshold == i);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Checks every child whose title equals childTitle and unchecks the rest; if none matches, the
	 * first child is checked instead. Unlike the int overload, it does not call
	 * notifyDataSetChanged, so the caller must refresh the list.
	 */
	public void setSelectPosition(String groupKey, String childTitle) {
		if (this.childData == null || this.childData.isEmpty()
				|| !this.childData.containsKey(groupKey)) {
			return;
		}
		ArrayList<LockSettingsListItemEnum> children = this.childData.get(groupKey);
		if (children == null || children.isEmpty()) {
			return;
		}
		boolean isSelected = false;
		int len = children.size();
		for (int i = 0; i < len; i++) {
			LockSettingsListItemEnum item = children.get(i);
			if (item.getTitle().equals(childTitle)) {
				item.setChecked(true);
				isSelected = true;
			} else {
				item.setChecked(false);
			}
		}
		if (!isSelected) {
			LockSettingsListItemEnum item = children.get(0);
			item.setChecked(true);
		}
	}

	private static class GroupViewHolder {
		TextView label;
	}

	/**
	 * Cached subviews of one child row, stored as that row's tag.
	 */
	private static class ChildViewHolder {
		TextView title;
		TextView summary;
		ImageView indicator;
		View divider;
	}


}
