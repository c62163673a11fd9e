/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.bellevio.weather.http.response;

public class CitiesDataResponse {
}
