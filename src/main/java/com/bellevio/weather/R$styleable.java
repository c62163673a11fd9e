package com.bellevio.weather;

/**
 * Each int[] lists attribute IDs for one custom view and is passed to obtainStyledAttributes. The
 * matching int constants are positions in that array, not attribute IDs. The array order and the
 * index constants must change together, or a view reads the wrong attribute.
 */
public final class R$styleable {
  /**
   * There are seven entries, so the valid indices are 0 through 6. ClockView_second_color = 6 is
   * the last index.
   */
  public static final int[] ClockView = new int[] {
      2130968757, 2130968890, 2130969011, 2130969369, 2130969370, 2130969459, 2130969494
  };

  public static final int ClockView_circle_color = 0;

  public static final int ClockView_draw_center_circle = 1;

  public static final int ClockView_hour_color = 2;

  public static final int ClockView_minute_color = 3;

  public static final int ClockView_minute_mark_color = 4;

  public static final int ClockView_quarter_mark_color = 5;

  public static final int ClockView_second_color = 6;

  /**
   * There are six entries, indices 0 through 5, in the same order as the CornersGifView_*
   * constants below.
   */
  public static final int[] CornersGifView = new int[] {
      2130968831, 2130968832, 2130969281, 2130969282, 2130969474, 2130969475
  };

  public static final int CornersGifView_cornerGifColor = 0;

  public static final int CornersGifView_cornerGifSize = 1;

  public static final int CornersGifView_leftBottomCorner = 2;

  public static final int CornersGifView_leftTopCorner = 3;

  public static final int CornersGifView_rightBottomCorner = 4;

  public static final int CornersGifView_rightTopCorner = 5;

  /**
   * There are twelve entries, indices 0 through 11. NiceImageView_mask_color = 11 reads the last
   * element.
   */
  public static final int[] NiceImageView = new int[] {
      2130968674, 2130968675, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130969031,
      2130969032, 2130969037, 2130969038, 2130969311
  };

  public static final int NiceImageView_border_color = 0;

  public static final int NiceImageView_border_width = 1;

  public static final int NiceImageView_corner_bottom_left_radius = 2;

  public static final int NiceImageView_corner_bottom_right_radius = 3;

  public static final int NiceImageView_corner_radius = 4;

  public static final int NiceImageView_corner_top_left_radius = 5;

  public static final int NiceImageView_corner_top_right_radius = 6;

  public static final int NiceImageView_inner_border_color = 7;

  public static final int NiceImageView_inner_border_width = 8;

  public static final int NiceImageView_is_circle = 9;

  public static final int NiceImageView_is_cover_src = 10;

  public static final int NiceImageView_mask_color = 11;

  /**
   * This is a one-element array, so PtrClassicHeader_ptr_rotate_ani_time must stay 0.
   */
  public static final int[] PtrClassicHeader = new int[] {
      2130969458
  };

  public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;

  /**
   * There are eight entries, indices 0 through 7. The attribute IDs here are consecutive, but code
   * should still use the named indices.
   */
  public static final int[] PtrFrameLayout = new int[] {
      2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457
  };

  public static final int PtrFrameLayout_ptr_content = 0;

  public static final int PtrFrameLayout_ptr_duration_to_close = 1;

  public static final int PtrFrameLayout_ptr_duration_to_close_header = 2;

  public static final int PtrFrameLayout_ptr_header = 3;

  public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 4;

  public static final int PtrFrameLayout_ptr_pull_to_fresh = 5;

  public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 6;

  public static final int PtrFrameLayout_ptr_resistance = 7;

  /**
   * There are thirteen entries, indices 0 through 12. An index of 13 or more would be out of
   * bounds for the typed array.
   */
  public static final int[] RainfallChartView = new int[] {
      2130968722, 2130968723, 2130968724, 2130968725, 2130969210, 2130969211, 2130969212, 2130969213,
      2130969287, 2130969289, 2130969504, 2130969595, 2130969596
  };

  public static final int RainfallChartView_chatPaddingBottom = 0;

  public static final int RainfallChartView_chatPaddingLeft = 1;

  public static final int RainfallChartView_chatPaddingRight = 2;

  public static final int RainfallChartView_chatPaddingTop = 3;

  public static final int RainfallChartView_labelTextColor = 4;

  public static final int RainfallChartView_labelTextMarginRight = 5;

  public static final int RainfallChartView_labelTextMarginTop = 6;

  public static final int RainfallChartView_labelTextSize = 7;

  public static final int RainfallChartView_lineColor = 8;

  public static final int RainfallChartView_lineSize = 9;

  public static final int RainfallChartView_shadowColor = 10;

  public static final int RainfallChartView_tabLineColor = 11;

  public static final int RainfallChartView_tabLineSize = 12;

  /**
   * There are four entries, indices 0 through 3.
   */
  public static final int[] ScrollTextLayout = new int[] {
      2130968910, 2130969489, 2130969490, 2130969527
  };

  public static final int ScrollTextLayout_ellipsis = 0;

  public static final int ScrollTextLayout_scrollTextColor = 1;

  public static final int ScrollTextLayout_scrollTextSize = 2;

  public static final int ScrollTextLayout_singleLine = 3;

  /**
   * There are five entries, indices 0 through 4.
   */
  public static final int[] ShadowRelativeLayout = new int[] {
      2130969505, 2130969506, 2130969507, 2130969508, 2130969509
  };

  public static final int ShadowRelativeLayout_shadow_blur = 0;

  public static final int ShadowRelativeLayout_shadow_color = 1;

  public static final int ShadowRelativeLayout_shadow_dx = 2;

  public static final int ShadowRelativeLayout_shadow_dy = 3;

  public static final int ShadowRelativeLayout_shadow_radius = 4;

  /**
   * There are four entries, indices 0 through 3. The comments below describe what each index
   * holds.
   */
  public static final int[] SlidingLayout = new int[] {
      2130968654, 2130969531, 2130969532, 2130969685
  };

  /**
   * 背景布局 id
   */
  public static final int SlidingLayout_background_view = 0;

  /**
   * 所支持的滑动方式
   */
  public static final int SlidingLayout_sliding_mode = 1;

  /**
   * 主指针的方式
   */
  public static final int SlidingLayout_sliding_pointer_mode = 2;

  /**
   * 顶部可滑动最大值
   */
  public static final int SlidingLayout_top_max = 3;

  /**
   * There are eight entries, indices 0 through 7.
   */
  public static final int[] SunView = new int[] {
      2130969570, 2130969571, 2130969572, 2130969573, 2130969574, 2130969575, 2130969576, 2130969577
  };

  public static final int SunView_svMainColor = 0;

  public static final int SunView_svPadding = 1;

  public static final int SunView_svSunColor = 2;

  public static final int SunView_svSunRadius = 3;

  public static final int SunView_svTextOffset = 4;

  public static final int SunView_svTextSize = 5;

  public static final int SunView_svTrackColor = 6;

  public static final int SunView_svTrackWidth = 7;

  /**
   * There are seven entries, indices 0 through 6.
   */
  public static final int[] WeatherChartView = new int[] {
      2130969346, 2130969348, 2130969360, 2130969361, 2130969438, 2130969638, 2130969645
  };

  public static final int WeatherChartView_maxLineColor = 0;

  public static final int WeatherChartView_maxPointColor = 1;

  public static final int WeatherChartView_minLineColor = 2;

  public static final int WeatherChartView_minPointColor = 3;

  public static final int WeatherChartView_pointColor = 4;

  public static final int WeatherChartView_textColor = 5;

  public static final int WeatherChartView_textSize = 6;

  /**
   * There are eight entries. The first seven IDs are consecutive and the eighth is not, so
   * WeatherWaveView_showWave = 7 must point at that last element.
   */
  public static final int[] WeatherWaveView = new int[] {
      2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130969524
  };

  public static final int WeatherWaveView_WeatheramplitudeRatio = 0;

  public static final int WeatherWaveView_WeatherbehindWaveColor = 1;

  public static final int WeatherWaveView_WeatherfrontWaveColor = 2;

  public static final int WeatherWaveView_WeatherwaveLengthRatio = 3;

  public static final int WeatherWaveView_WeatherwaveShape = 4;

  public static final int WeatherWaveView_WeatherwaveShiftRatio = 5;

  public static final int WeatherWaveView_WeatherwaveWaterLevel = 6;

  public static final int WeatherWaveView_showWave = 7;

  /**
   * Private constructor, so the class is never instantiated. The int[] fields are public and
   * mutable, and writing to them would change attribute lookup for every view that uses them.
   */
  private R$styleable() {
  }
}
