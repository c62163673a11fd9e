/*
 * Event that carries the Role given to it, as a public final field.
 */
package event;

import com.bellevio.weather.db.model.Role;

public class RoleChangedEvent {
    public final Role role;

    public RoleChangedEvent(Role role) {
        this.role = role;
    }
}
