/*
 * Request type without fields or methods, so an instance holds no values.
 */
package com.bellevio.weather.http.request;

public class RequestDrinkWater {
}
