/*
 * Mutable event holding a city id and a success flag, which stay 0 and false until their setters
 * are called.
 */
package event;

public class WeatherEvent {
    private long cityId;
    private boolean success;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
