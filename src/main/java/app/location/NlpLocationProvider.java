/*
 * Starts and stops location updates for a LocationRequestRecord. A request with a listener is
 * passed to NlpLocationManager, and its listener is then added to the shared ListenerRegistry.
 * Removal undoes those two steps independently of each other.
 */
package app.location;

import app.location.manager.NlpLocationManager;
import app.location.registry.ListenerRegistry;
import app.location.request.LocationRequestRecord;
import app.logging.Logger;

public class NlpLocationProvider {
    private NlpLocationManager locationManager = new NlpLocationManager();

    /**
     * A record without a listener is only logged and nothing is registered. The callback is passed
     * on as it is, even when it is null.
     */
    public void requestLocation(LocationRequestRecord request) {
        if (request.getListener() != null) {
            Logger.log("NLPProvider", "requestLocation, LocationRequest is " + request.getLocationRequest().toString());
            locationManager.requestLocationUpdates(request.getListener(), request.getCallback());
            ListenerRegistry.getInstance().addListener(request.getListener());
            return;
        }
        Logger.log("NLPProvider", "locationRequest is invalid");
    }

    public void removeLocation(LocationRequestRecord request) {
        // Callback and listener are each removed only when non-null, so a record that holds just
        // one of them is still partly cleaned up.
        if (request.getCallback() != null) locationManager.removeLocationUpdates(request.getCallback());
        if (request.getListener() != null) ListenerRegistry.getInstance().removeListener(request.getListener());
    }
}
