/*
 * Empty class with no fields, so Gson maps nothing onto it.
 */
package com.bellevio.weather.http.response;

public class GeTuiResponse {
}
