/*
 * Collects menu items in a list, in the order they are added, behind the platform Menu interface,
 * so code that fills a Menu can fill this one. Every add overload ends in add(groupId, itemId,
 * order, title), which builds a BLMenuItem from the context and item id, sets its title and
 * appends it. The group id and order reach that method but are not passed on. findItem scans the
 * list by id, getItem indexes it directly, and size reports its length.
 */
package com.raltarel.core.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;

public class MenuBuilder implements Menu {
	private final Context mContext;
	private final Resources resources;
	/**
	 * Holds every added item in insertion order. Ids are not checked for uniqueness, so the same
	 * id may appear more than once.
	 */
	private ArrayList<BLMenuItem> items;

	public MenuBuilder(Context context) {
		mContext = context;
		resources = mContext.getResources();

		items = new ArrayList<BLMenuItem>();
	}

	/**
	 * Creates an untitled item and then sets the icon, read as a drawable resource id.
	 */
	public MenuItem add(int id, int icon) {
		MenuItem item = add(0, id, 0, "");
		item.setIcon(icon);
		return item;
	}

	@Override
	public MenuItem add(int titleRes) {
		// Resolves the title through Resources first; an unknown resource id makes getString throw
		// Resources.NotFoundException before any item is created.
		return add(0, 0, 0, resources.getString(titleRes));
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, int titleRes) {
		return add(groupId, itemId, order, resources.getString(titleRes));
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		// The only place items are created, so every overload shares this id and title handling.
		BLMenuItem item = new BLMenuItem(mContext, itemId);
		item.setTitle(title);
		items.add(item);
		return item;
	}

	public MenuItem add(int id, Drawable icon) {
		// Same as the resource-icon variant, but takes an already loaded Drawable.
		MenuItem item = add(0, id, 0, "");
		item.setIcon(icon);
		return item;
	}

	public MenuItem add(int id, CharSequence title) {
		return add(0, id, 0, title);
	}

	@Override
	public MenuItem add(CharSequence title) {
		return add(0, 0, 0, title);
	}

	@Override
	public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
		return 0;
	}

	@Override
	public SubMenu addSubMenu(int titleRes) {
		return null;
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
		return null;
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
		return null;
	}

	@Override
	public SubMenu addSubMenu(CharSequence title) {
		return null;
	}

	@Override
	public void clear() {
		return;
	}

	@Override
	public void close() {
		return;
	}

	@Override
	public MenuItem findItem(int id) {
		// Linear scan that returns the first match, or null if none matches; with ids 3, 5, 3 in
		// the list, findItem(3) returns the item at index 0.
		for (int i = 0, count = size(); i < count; i++) {
			BLMenuItem item = items.get(i);
			if (item.getItemId() == id) {
				return item;
			}
		}
		return null;
	}

	@Override
	public MenuItem getItem(int index) {
		// No bounds check here; an index outside 0..size()-1 makes ArrayList throw
		// IndexOutOfBoundsException.
		return items.get(index);
	}

	@Override
	public boolean hasVisibleItems() {
		return false;
	}

	@Override
	public boolean isShortcutKey(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean performIdentifierAction(int id, int flags) {
		return false;
	}

	@Override
	public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
		return false;
	}

	@Override
	public void removeGroup(int groupId) {
		return;
	}

	@Override
	public void removeItem(int id) {
		return;
	}

	@Override
	public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
		return;
	}

	@Override
	public void setGroupEnabled(int group, boolean enabled) {
		return;

	}

	@Override
	public void setGroupVisible(int group, boolean visible) {
		return;
	}

	@Override
	public void setQwertyMode(boolean isQwerty) {
		return;
	}

	@Override
	public int size() {
		return items.size();
	}

}
