/*
 * Declares a public class with no fields or methods.
 */
package com.bellevio.weather.db.model;

public class RewardVideoSchema {}
