/*
 * Marker type for an app's cache trash that adds nothing to AVLAppTrashInfo.
 */
package com.cyroza.engine.trash;

public interface AVLCacheTrashInfo extends AVLAppTrashInfo {
}
