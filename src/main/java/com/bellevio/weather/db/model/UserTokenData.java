/*
 * Serializable token bundle: a uid, a token string and a nested UserSktqToken that carries its own
 * uid, expire value and did. Both levels have plain accessors and no checks. The class never
 * compares the outer uid with the nested one.
 */
package com.bellevio.weather.db.model;

import java.io.Serializable;

public class UserTokenData implements Serializable {

    private long uid;
    private String token;
    /**
     * Serializing a UserTokenData also writes this nested object, which works because
     * UserSktqToken implements Serializable.
     */
    private UserSktqToken sktqToken;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserSktqToken getSktqToken() {
        return sktqToken;
    }

    public void setSktqToken(UserSktqToken sktqToken) {
        this.sktqToken = sktqToken;
    }

    /**
     * The nested class is static, so instances exist without an enclosing UserTokenData. They can
     * be built, set and serialized on their own.
     */
    public static class UserSktqToken implements Serializable {

        private long uid;
        /**
         * expire is a raw long. Its unit and epoch are not defined here, and nothing in the class
         * checks it against the clock.
         */
        private long expire;
        private String did;

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getExpire() {
            return expire;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }
    }
}
