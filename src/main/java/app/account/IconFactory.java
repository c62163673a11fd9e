package app.account;

import android.content.Context;
import android.graphics.drawable.Icon;

/**
 * Factory class for creating Icon objects.
 */
public final class IconFactory {
  /**
   * Creates an Icon object with the specified resource ID.
   * 
   * @param context The context
   * @param resourceId The resource ID of the icon
   * @return The created Icon object
   */
  public static Icon createIcon(Context context, int resourceId) {
    // Icon exists from API 23, so callers must run on that level or later.
    return Icon.createWithResource(context, resourceId);
  }
}
