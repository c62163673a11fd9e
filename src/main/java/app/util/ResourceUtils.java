/*
 * Looks up resource ids by type and name at runtime through Resources.getIdentifier in the
 * context's own package, and resolves color values from them.
 */
package app.util;

import android.content.Context;

/**
 * 资源工具类
 */
public class ResourceUtils {
	/**
	 * 获取color的值
	 */
	public static int getColor2(Context aContext, String aName) {
		int resId = getResourceId(aContext, "color", aName);
		// An unknown name gives id 0, which getColor rejects with Resources.NotFoundException.
		return aContext.getResources().getColor(resId);
	}

	public static int getColorId(Context aContext, String aName) {
		return getResourceId(aContext, "color", aName);
	}

	/**
	 * 获取资源的id 相当于 R文件里面的id
	 */
	private static int getResourceId(Context aContext, String aType, String aName) {
		// A null context yields 0, the same id getIdentifier returns when no resource matches.
		if (aContext == null) {
			return 0;
		}
		return aContext.getResources().getIdentifier(aName, aType, aContext.getPackageName());
	}
}
