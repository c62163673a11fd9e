/*
 * Builds the widget's remote view for one city. bindCity reads the stored weather record, writes
 * the clock, date, weekday and lunar date, colours the text and picks a background from the saved
 * skin theme, then fills today's conditions and three forecast slots. Today's values come from the
 * stored current weather when the record was created today, otherwise from today's forecast entry.
 * Each forecast entry is tested against today, tomorrow and the next two days, and fills the slot
 * it matches. Finally a click on the content, icon or time opens MainActivity.
 */
package com.bellevio.weather.appwidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.bellevio.weather.R;
import com.bellevio.weather.db.model.City;
import com.bellevio.weather.db.model.DesktopSkin;
import com.bellevio.weather.db.model.WeatherInfo;
import com.bellevio.weather.mvp.ui.activity.MainActivity;

import app.util.DateUtils;
import app.util.ListUtils;
import util.LunarUtils;
import util.StringUtils;
import app.weather.text.PreferenceUtils;
import app.weather.text.WeatherIcons;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import data.WeatherRepository;

public class AppWidgetView extends RemoteViews {

	/**
	 * Kept for resources and preferences, since RemoteViews itself holds only the package name and
	 * layout id.
	 */
	private Context context;

	public AppWidgetView(Context context, int layoutId) {
		super(context.getPackageName(), layoutId);
		this.context = context;
	}

	/**
	 * Apps targeting Android 12 or later must state PendingIntent mutability, so FLAG_IMMUTABLE is
	 * added only from that version on.
	 */
	private int getPendingIntentFlags() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		} else {
			return PendingIntent.FLAG_UPDATE_CURRENT;
		}
	}

	/**
	 * Every text view that follows the skin colour is listed here; a new text view left out keeps
	 * its layout colour.
	 */
	private void setAllTextColor(int color) {
		setTextColor(R.id.ro_time, color);
		setTextColor(R.id.ro_time_pm, color);
		setTextColor(R.id.ro_weather_date_date, color);
		setTextColor(R.id.ro_weather_date_week, color);
		setTextColor(R.id.ro_current_lunar_month_day, color);
		setTextColor(R.id.ro_current_max_min_temp, color);
		setTextColor(R.id.ro_current_weather, color);
		setTextColor(R.id.ro_current_city, color);
		setTextColor(R.id.ro_current_cond_txt, color);
		setTextColor(R.id.ro_next_week_day, color);
		setTextColor(R.id.ro_next_week_temp, color);
		setTextColor(R.id.ro_next_week2_day, color);
		setTextColor(R.id.ro_next_week2_temp, color);
		setTextColor(R.id.ro_next_week3_day, color);
		setTextColor(R.id.ro_next_week3_temp, color);
	}

	/**
	 * 绑定数据
	 *
	 * @param city
	 */
	public void bindCity(City city) {

		// Returning early leaves the view unchanged, and updateWidget still pushes it, so the
		// widget shows the bare layout.
		if (context == null || city == null) {
			return;
		}

		// Looked up by city id; with no stored record nothing is bound, not even the clock.
		WeatherInfo weatherInfo = WeatherRepository.getWeatherInfo(city.getId());
		if (weatherInfo == null) {
			return;
		}

		WeatherInfo.Weather currentWeather = weatherInfo.getWeather();
		Date date = new Date();
		String timeFormat = "HH:mm";
		String ampmFormat = "";
		// In 12-hour mode the hour uses "hh" and the am/pm marker goes to its own view; in 24-hour
		// mode the marker format stays empty.
		if (!DateFormat.is24HourFormat(context)) {
			timeFormat = "hh:mm";
			ampmFormat = "aa";
		}
		String time = DateUtils.formatDate(date, timeFormat);
		String ampm = DateUtils.formatDate(date, ampmFormat);
		String monthDay = DateUtils.formatDate(date, "MM/dd");
		String dayOfWeek = DateUtils.getWeekdayWithPrefix(date);

		// 时间
		setTextViewText(R.id.ro_time, time);
		setTextViewText(R.id.ro_time_pm, ampm);

		// 日期
		setTextViewText(R.id.ro_weather_date_date, monthDay);

		// 根据皮肤设置文字颜色和背景
		String desktopSkinTheme = PreferenceUtils.getString(context,
				"desktopSkinTheme",
				"default");
		// With an empty theme the text colour and background stay as the layout defines them.
		if (StringUtils.isNotEmpty(desktopSkinTheme)) {
			// 黑色文本
			if (Arrays.asList(DesktopSkin.TEXT_BLACK_THEME).contains(desktopSkinTheme)) {

				int textColorBlack = context.getResources().getColor(R.color.text_blue_black);

				setAllTextColor(textColorBlack);
				setImageViewResource(R.id.iv_current_location, R.drawable.ic_location_black);

				// This background remains only for skin6 to skin9; for every other theme the
				// switch below replaces it.
				setInt(com.google.android.material.R.id.layout, "setBackgroundResource", R.drawable.shape_skin_3);
			} else {

				int textColorWhite = context.getResources().getColor(com.bytedance.sdk.openadsdk.adhost.R.color.white);
				setAllTextColor(textColorWhite);
				setImageViewResource(R.id.iv_current_location, R.drawable.ic_location_white);

				setInt(com.google.android.material.R.id.layout, "setBackgroundResource", R.drawable.shape_skin_1);
			}

			// All four overlays are hidden first, so at most the one matching the theme is shown.
			setViewVisibility(R.id.iv_bg_skin_6, View.GONE);
			setViewVisibility(R.id.iv_bg_skin_7, View.GONE);
			setViewVisibility(R.id.iv_bg_skin_8, View.GONE);
			setViewVisibility(R.id.iv_bg_skin_9, View.GONE);

			// 皮肤6~9单独处理
			if (desktopSkinTheme.equals("skin6")) {
				setViewVisibility(R.id.iv_bg_skin_6, View.VISIBLE);
			} else if (desktopSkinTheme.equals("skin7")) {
				setViewVisibility(R.id.iv_bg_skin_7, View.VISIBLE);
			} else if (desktopSkinTheme.equals("skin8")) {
				setViewVisibility(R.id.iv_bg_skin_8, View.VISIBLE);
			} else if (desktopSkinTheme.equals("skin9")) {
				setViewVisibility(R.id.iv_bg_skin_9, View.VISIBLE);
			} else {
				// For example "skin2" gives shape_skin_2, while "default" or an unlisted name such
				// as "skin5" falls back to shape_skin_1.
				int skinResourceId;
				switch (desktopSkinTheme) {
					case "skin2":
						skinResourceId = R.drawable.shape_skin_2;
						break;
					case "skin3":
						skinResourceId = R.drawable.shape_skin_3;
						break;
					case "skin4":
						skinResourceId = R.drawable.shape_skin_4;
						break;
					case "default":
					default:
						skinResourceId = R.drawable.shape_skin_1;
						break;
				}
				setInt(com.google.android.material.R.id.layout, "setBackgroundResource", skinResourceId);
			}
		}

		// A failed lunar conversion is ignored and the lunar text keeps its previous value.
		try {
			LunarUtils.LunarDate lunarDate = LunarUtils.toLunar(Calendar.getInstance().getTimeInMillis());
			setTextViewText(R.id.ro_current_lunar_month_day, lunarDate.getMonth() + "月" + lunarDate.getDay());
		} catch (Exception e) {
		}

		// Set when stored current conditions are from today, so today's forecast entry does not
		// overwrite them.
		boolean setCurrentWeather = false;

		// 今日天气
		if (DateUtils.isToday(weatherInfo.getCreateTime())) {
			int resId = WeatherIcons.getCurrentIconId(context, currentWeather.getCondCode());
			setImageViewResource(R.id.iv_current_weather, resId);

			setTextViewText(R.id.ro_current_weather, context.getResources().getString(R.string.template_current_temp, "" + currentWeather.getTemp()));
			setTextViewText(R.id.ro_current_max_min_temp, context.getResources().getString(R.string.template_current_max_min_temp,
					"" + currentWeather.getTodayTempMin(), "" + currentWeather.getTodayTempMax()));
			setTextViewText(R.id.ro_current_cond_txt, currentWeather.getCondTxt());

			setCurrentWeather = true;
		}

		setTextViewText(R.id.ro_weather_date_week, dayOfWeek);

		if (city.isGps()) {
			setViewVisibility(R.id.iv_current_location, View.VISIBLE);
		} else {
			setViewVisibility(R.id.iv_current_location, View.GONE);
		}

		setTextViewText(R.id.ro_current_city, city.getCityNameNoStreet());

		// 预报天气
		if (ListUtils.isNotEmpty(weatherInfo.getForecastWeatherList())) {
			List<WeatherInfo.ForecastWeather> forecastWeatherList = weatherInfo.getForecastWeatherList();
			for (WeatherInfo.ForecastWeather forecastWeather : forecastWeatherList) {
				if (forecastWeather == null) {
					continue;
				}

				if (DateUtils.isToday(forecastWeather.getDate())) {

					if (!setCurrentWeather) {
						int resId = WeatherIcons.getCurrentIconId(context, forecastWeather.getCondCodeDay());
						setImageViewResource(R.id.iv_current_weather, resId);

						// For min 12 and max 19 the shown value is 12 + 7 / 2 = 15; integer
						// division drops the half.
						int minTemp = forecastWeather.getMinTemp();
						int maxTemp = forecastWeather.getMaxTemp();
						// Uses the whole-number midpoint of min and max, so the value is the same
						// on each update for the same forecast.
						int temp = minTemp + (maxTemp - minTemp) / 2;

						setTextViewText(R.id.ro_current_weather, context.getResources().getString(R.string.template_current_temp, "" + temp));
						setTextViewText(R.id.ro_current_max_min_temp, context.getResources().getString(R.string.template_current_max_min_temp,
								"" + forecastWeather.getMinTemp(), "" + forecastWeather.getMaxTemp()));
						setTextViewText(R.id.ro_current_cond_txt, forecastWeather.getCondTxtDay());
					}
				}

				if (DateUtils.isTomorrow(forecastWeather.getDate())) {

					setTextViewText(R.id.ro_next_week_temp, context.getResources().getString(R.string.template_current_max_min_temp,
							"" + forecastWeather.getMinTemp(), "" + forecastWeather.getMaxTemp()));

					int resId = WeatherIcons.getCurrentIconId(context, forecastWeather.getCondCodeDay());
					setImageViewResource(R.id.iv_next_week, resId);

					setTextViewText(R.id.ro_next_week_day, DateUtils.getDayLabel(forecastWeather.getDate()));
				}

				// The target day is recomputed from the current time for each entry.
				if (DateUtils.isSameDay(forecastWeather.getDate(), DateUtils.addDays(DateUtils.getNow(), 2))) {

					setTextViewText(R.id.ro_next_week2_temp, context.getResources().getString(R.string.template_current_max_min_temp,
							"" + forecastWeather.getMinTemp(), "" + forecastWeather.getMaxTemp()));

					int resId = WeatherIcons.getCurrentIconId(context, forecastWeather.getCondCodeDay());
					setImageViewResource(R.id.iv_next_week2, resId);

					setTextViewText(R.id.ro_next_week2_day, DateUtils.getDayLabel(forecastWeather.getDate()));
				}

				if (DateUtils.isSameDay(forecastWeather.getDate(), DateUtils.addDays(DateUtils.getNow(), 3))) {

					setTextViewText(R.id.ro_next_week3_temp, context.getResources().getString(R.string.template_current_max_min_temp,
							"" + forecastWeather.getMinTemp(), "" + forecastWeather.getMaxTemp()));

					int resId = WeatherIcons.getCurrentIconId(context, forecastWeather.getCondCodeDay());
					setImageViewResource(R.id.iv_next_week3, resId);

					setTextViewText(R.id.ro_next_week3_day, DateUtils.getDayLabel(forecastWeather.getDate()));
				}
			}
		}

		// 在桌面小部件中添加点击事件
		Intent intent = new Intent();
		// Targets MainActivity by class name within the package passed to the constructor.
		intent.setClassName(getPackage(), MainActivity.class.getName());
		intent.setAction("fromAppWidget");

		// A fixed request code of 102 with FLAG_UPDATE_CURRENT makes every rebind reuse and update
		// one PendingIntent, which is shared by the three clickable views below.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 102, intent, getPendingIntentFlags());
		setOnClickPendingIntent(R.id.ll_content, pendingIntent);
		setOnClickPendingIntent(R.id.iv_current_weather, pendingIntent);
		setOnClickPendingIntent(R.id.ro_time, pendingIntent);
	}
}
