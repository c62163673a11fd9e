package event;

import com.bellevio.weather.db.model.UserInfo;

/**
 * Login state posted by TokenManager: 0 signed in, 1 user info loaded, 3 signing in, 4 game crop
 * data loaded, 9 failed.
 */
public class LoginEvent {
    private final int type;
    private UserInfo userInfo;
    private Object data;

    public LoginEvent(int type, UserInfo userInfo, Object data) {
        this.type = type;
        this.userInfo = userInfo;
        this.data = data;
    }

    /**
     * This form leaves userInfo null.
     */
    public LoginEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The cast is unchecked: a wrong T fails with ClassCastException in the caller.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }
}
