/*
 * Declares a serializable model type with no fields or methods of its own.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class GameOrderData implements Serializable {
}
