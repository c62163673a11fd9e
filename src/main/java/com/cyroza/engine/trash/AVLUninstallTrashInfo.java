/*
 * Marker type for uninstalled-app leftovers that adds nothing to AVLAppTrashInfo.
 */
package com.cyroza.engine.trash;

public interface AVLUninstallTrashInfo extends AVLAppTrashInfo {
}
