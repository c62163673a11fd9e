package j9;

/**
 * Stand-in for the Tencent HTTP DNS settings (a minified name of the HTTP DNS SDK, which no
 * registry serves): app key, user id, DNS id and key, timeout; {@link b_2} builds them.
 */
public class a_2 {
    String appKey;
    String userId;
    boolean enableReport;
    String dnsId;
    String dnsKey;
    int timeoutMillis;

    public String getDnsId() {
        return dnsId;
    }

    public static class b_2 {
        private final a_2 config = new a_2();

        public b_2 a(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public b_2 g(String userId) {
            config.userId = userId;
            return this;
        }

        public b_2 e() {
            config.enableReport = true;
            return this;
        }

        public b_2 c(String dnsId) {
            config.dnsId = dnsId;
            return this;
        }

        public b_2 d(String dnsKey) {
            config.dnsKey = dnsKey;
            return this;
        }

        public b_2 f(int timeoutMillis) {
            config.timeoutMillis = timeoutMillis;
            return this;
        }

        public a_2 b() {
            return config;
        }
    }
}
