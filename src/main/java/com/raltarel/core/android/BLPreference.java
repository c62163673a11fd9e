/*
 * Stores typed values in one private SharedPreferences file behind the BLConfig interface. Each
 * setter, clear and remove opens a fresh editor, writes one change and ends it with commit or
 * apply, depending on the commitOnEdit flag fixed at construction; commit() can later flush
 * applied edits. Getters check contains first, so a missing key yields the caller's default. JSON
 * values round-trip as strings: setJSONObject and setJSONArray store toString(), and the JSON
 * getters parse that text back.
 */
package com.raltarel.core.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltarel.core.BLConfig;
import com.raltarel.core.BLLog;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one SharedPreferences file as a BLConfig. With commitOnEdit false, setters, clear and remove
 * apply their editor asynchronously, so a true result does not mean the change has reached disk.
 */
public class BLPreference implements BLConfig {
	private SharedPreferences prefs;
	/**
	 * Chosen once in the constructor; true makes every edit write synchronously and report its
	 * result, while false makes edits return true right after apply.
	 */
	private boolean commitOnEdit;

	public BLPreference(Context ctx, String name) {
		// Defaults to asynchronous apply mode.
		this(ctx, name, false);
	}

	public BLPreference(Context ctx, String name, boolean commit) {
		commitOnEdit = commit;
		// MODE_PRIVATE keeps the file readable only by this app; instances built with the same
		// name get the same underlying preferences.
		prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Override
	public boolean clear() {
		if (prefs != null) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.clear();
			if (commitOnEdit) {
				// Returns commit's result only in commit mode; otherwise the clear is applied
				// asynchronously and true does not mean it was saved to disk.
				return edit.commit();
			}
			edit.apply();
			return true;
		}
		return false;
	}

	@Override
	public boolean commit() {
		if (prefs != null) {
			// Commits an empty editor; edits that the setters already applied are written to disk
			// with it.
			return prefs.edit().commit();
		}
		return false;
	}

	@Override
	public boolean contains(String name) {
		if (prefs != null)
			return prefs.contains(name);
		return false;
	}

	@Override
	public boolean getBoolean(String name, boolean defVal) {
		// The contains check returns defVal for an absent key; a present key of another type still
		// goes to SharedPreferences, which throws ClassCastException.
		if (prefs != null && prefs.contains(name))
			return prefs.getBoolean(name, defVal);
		return defVal;
	}

	@Override
	public float getFloat(String name, float defVal) {
		if (prefs != null && prefs.contains(name))
			return prefs.getFloat(name, defVal);
		return defVal;
	}

	@Override
	public int getInt(String name, int defVal) {
		if (prefs != null && prefs.contains(name))
			return prefs.getInt(name, defVal);
		return defVal;
	}

	@Override
	public JSONArray getJSONArray(String name) {
		if (prefs != null && prefs.contains(name))
			try {
				// Values written by setJSONArray are plain strings; malformed text is logged and
				// yields null rather than an exception.
				String value = prefs.getString(name, null);
				if (value != null) {
					return new JSONArray(value);
				}
			} catch (JSONException e) {
				BLLog.e(e);
			}
		return null;
	}

	@Override
	public JSONObject getJSONObject(String name) {
		// Same parse path as getJSONArray, but for an object; missing or unparsable values give
		// null.
		if (prefs != null && prefs.contains(name))
			try {
				String value = prefs.getString(name, null);
				if (value != null) {
					return new JSONObject(value);
				}
			} catch (JSONException e) {
				BLLog.e(e);
			}
		return null;
	}

	@Override
	public long getLong(String name, long defVal) {
		if (prefs != null && prefs.contains(name))
			return prefs.getLong(name, defVal);
		return defVal;
	}

	@Override
	public String getString(String name, String defVal) {
		if (prefs != null && prefs.contains(name))
			return prefs.getString(name, defVal);
		return defVal;
	}

	@Override
	public Set<String> keySet() {
		if (prefs != null) {
			// Keys come from the map getAll returns; the result is null only when prefs is unset
			// or getAll gives null.
			Map<String, ?> all = prefs.getAll();
			if (all != null) {
				return all.keySet();
			}
		}
		return null;
	}

	@Override
	public Object remove(String name) {
		// Absent keys are skipped without opening an editor; the result is always null, whatever
		// was removed.
		if (prefs != null && prefs.contains(name)) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.remove(name);
			if (commitOnEdit) {
				edit.commit();
			} else {
				edit.apply();
			}
		}
		return null;
	}

	@Override
	public boolean setBoolean(String name, boolean value) {
		if (prefs != null) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean(name, value);
			if (commitOnEdit) {
				return edit.commit();
			}
			edit.apply();
			return true;
		}
		return false;
	}

	@Override
	public boolean setFloat(String name, float value) {
		if (prefs != null) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putFloat(name, value);
			if (commitOnEdit) {
				return edit.commit();
			}
			edit.apply();
			return true;
		}
		return false;
	}

	@Override
	public boolean setInt(String name, int value) {
		if (prefs != null) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putInt(name, value);
			if (commitOnEdit) {
				return edit.commit();
			}
			edit.apply();
			return true;
		}
		return false;
	}

	@Override
	public boolean setJSONArray(String name, JSONArray value) {
		// A null array is rejected with false and nothing is written, so an old value under the
		// same name stays.
		if (prefs != null && value != null) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(name, value.toString());
			if (commitOnEdit) {
				return edit.commit();
			}
			edit.apply();
			return true;
		}
		return false;
	}

	@Override
	public boolean setJSONObject(String name, JSONObject value) {
		if (prefs != null && value != null) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(name, value.toString());
			if (commitOnEdit) {
				return edit.commit();
			}
			edit.apply();
			return true;
		}
		return false;
	}

	@Override
	public boolean setLong(String name, long value) {
		if (prefs != null) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putLong(name, value);
			if (commitOnEdit) {
				return edit.commit();
			}
			edit.apply();
			return true;
		}
		return false;
	}

	@Override
	public boolean setString(String name, String value) {
		if (prefs != null) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString(name, value);
			if (commitOnEdit) {
				return edit.commit();
			}
			edit.apply();
			return true;
		}
		return false;
	}

	@Override
	public String toString() {
		// Falls back to a fixed label when no preferences were obtained.
		return prefs != null ? prefs.toString() : "empty config";
	}
}
