package com.tallano.location;

/**
 * Stand-in for a fix of the Wz location client, with its address.
 */
public class WzLocation {
    private final double latitude;
    private final double longitude;
    private String province;
    private String city;
    private String district;
    private String township;
    private String address;
    private Place place;

    public WzLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    void setAddress(String province, String city, String district, String township, String address, String poi) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.address = address;
        this.place = poi != null ? new Place(poi) : null;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getAddress() {
        return address;
    }

    public Place getPlace() {
        return place;
    }

    public static class Place {
        private final String name;

        public Place(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
