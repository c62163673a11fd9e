package com.bellevio.weather;

/**
 * Holds theme and style IDs passed to setTheme or dialog constructors. A value out of step with
 * the resource table applies the wrong style.
 */
public final class R$style {
  public static final int AppTheme = 2131886091;

  public static final int AppThemeBlack = 2131886092;

  public static final int CityManagementTheme = 2131886317;

  public static final int Color1SwitchStyle = 2131886318;

  public static final int FastStartTheme = 2131886333;

  public static final int Lock_Charging_ProgressBar_Horizontal_Low = 2131886334;

  /**
   * Names with underscores map from dotted style names in the resources. Keep them exactly as they
   * stand so existing references still resolve.
   */
  public static final int Lt_Dlg_Button = 2131886335;

  public static final int Lt_Dlg_Translucent_NoTitle = 2131886336;

  public static final int PushAssistActivityStyle = 2131886364;

  public static final int ScreenAd = 2131886383;

  public static final int Theme_ActivityDialogStyle = 2131886507;

  public static final int Theme_picker = 2131886587;

  public static final int Widget_EditText_White = 2131886725;

  public static final int actionActivity = 2131886838;

  public static final int checkBoxStyle = 2131886844;

  public static final int dialog = 2131886846;

  public static final int feedTabDefault = 2131886849;

  public static final int feedTabSelect = 2131886850;

  public static final int loadingDialog = 2131886855;

  public static final int monkTipsDialog = 2131886856;

  public static final int newsItemStyle = 2131886857;

  public static final int progressRound = 2131886858;

  public static final int titlestyle = 2131886860;

  public static final int toolBar = 2131886861;

  public static final int weatherAlertActivity = 2131886883;

  /**
   * Private constructor, so the class is never instantiated.
   */
  private R$style() {
  }
}
