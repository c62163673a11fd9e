package com.bellevio.weather;

/**
 * Holds launcher and title-bar icon IDs. The values must match the packaged resource table.
 */
public final class R$mipmap {
  public static final int ic_launcher = 2131623936;

  public static final int ic_launcher_background = 2131623937;

  public static final int ic_launcher_foreground = 2131623938;

  public static final int ic_launcher_round = 2131623939;

  public static final int ic_title_back = 2131623940;

  public static final int ic_title_close = 2131623941;

  public static final int ic_title_more = 2131623942;

  /**
   * Private constructor, so the class is never instantiated.
   */
  private R$mipmap() {
  }
}
