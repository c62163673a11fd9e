package com.bellevio.weather.db.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import java.io.Serializable;
import java.util.Objects;

/**
 * 城市: a saved city (one row of the City table) and the city of a weather or search reply.
 */
public class City implements Serializable, Comparable<City> {

    /**
     * Stays 0 until set. compareTo orders cities by this id.
     */
    private long id;

    private String code;

    private String name;

    private String province;

    private String city;

    private String district;

    private String street;

    private String poiName;

    /**
     * A null lat or lon means the position is unknown, not zero.
     */
    private Double lat;

    private Double lon;

    private boolean isGps;

    private Weather weather;

    /**
     * Transient, so it is not serialized. After deserializing it is null until setInformation runs
     * again.
     */
    private transient CharSequence information;

    public City() {
    }

    /**
     * Takes city before province, the opposite of the eight-argument constructor. Both are
     * strings, so swapping them still compiles.
     */
    public City(String code, String city, String province, String district, boolean isGps) {
        this.code = code;
        this.city = city;
        this.province = province;
        this.district = district;
        this.isGps = isGps;
    }

    /**
     * One entry of the all_cities list: code;province;city;district;street;lat;lon;poiName.
     */
    public City(String code, String province, String city, String district, String street, String lat,
                String lon, String poiName) {
        // Passes city and province in the order this constructor expects.
        this(code, city, province, district, false);
        this.street = street;
        // Non-numeric text throws NumberFormatException. Empty text gives null.
        this.lat = TextUtils.isEmpty(lat) ? null : Double.valueOf(lat);
        this.lon = TextUtils.isEmpty(lon) ? null : Double.valueOf(lon);
        this.poiName = poiName;
    }

    /**
     * The GPS city is the greatest; the others follow their ids, the first saved being the
     * greatest, so a list in reverse order starts with the GPS city, then the cities as added.
     */
    @Override
    public int compareTo(City other) {
        if (isGps != other.isGps) {
            return isGps ? 1 : -1;
        }
        // Example with two non-GPS cities of ids 1 and 2: Long.compare(2, 1) is 1, so id 1 sorts
        // greater. Codes play no part, although equals uses only codes.
        return Long.compare(other.id, id);
    }

    /**
     * Two cities are the same city when their codes are equal.
     */
    @Override
    public boolean equals(Object o) {
        // Two cities that both have a null code are equal. hashCode agrees, giving 0 for a null
        // code.
        return o instanceof City && Objects.equals(code, ((City) o).code);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(code);
    }

    public String getCityNameNoStreet() {
        // The district wins when it is set. Otherwise the city is used.
        return TextUtils.isEmpty(district) ? city : district;
    }

    public String getCityName() {
        String name = getCityNameNoStreet();
        return TextUtils.isEmpty(street) ? name : name + " " + street;
    }

    /**
     * A GPS city whose fix resolved down to a street.
     */
    public boolean isLocated() {
        return isGps && !TextUtils.isEmpty(street);
    }

    /**
     * Whether the keyword is part of the province, city or district name.
     */
    public boolean contains(String keyword) {
        for (String part : new String[]{province, city, district}) {
            if (part != null && keyword != null && part.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public String getCid() {
        return code;
    }

    public Weather getLiveWeather() {
        return weather;
    }

    public CharSequence getInformation() {
        return information;
    }

    /**
     * The search line shown for this city, province to district, with the searched keyword in bold.
     */
    public void setInformation(Context context, String keyword) {
        // A null keyword clears the line.
        if (keyword == null) {
            information = null;
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{province, city, district}) {
            // A part already in the text is skipped. For example, a city with the same name as its
            // province is shown once: province "A", city "A", district "B" gives "A B".
            if (!TextUtils.isEmpty(part) && text.indexOf(part) < 0) {
                text.append(text.length() > 0 ? " " : "").append(part);
            }
        }
        SpannableString spannable = new SpannableString(text);
        // An empty keyword leaves the text unbolded. Searching for it would find index+0 again and
        // never end.
        int index = keyword.isEmpty() ? -1 : text.indexOf(keyword);
        while (index >= 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so overlapping matches are not bolded: "aa" in
            // "aaa" bolds only the first two letters.
            index = text.indexOf(keyword, index + keyword.length());
        }
        information = spannable;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public boolean isGps() {
        return isGps;
    }

    public void setGps(boolean gps) {
        isGps = gps;
    }

    public Weather getWeather() {
        return weather;
    }
}
