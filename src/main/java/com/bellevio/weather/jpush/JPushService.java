/*
 * Extends JCommonService without overrides, so all behaviour comes from that JPush class.
 */
package com.bellevio.weather.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
