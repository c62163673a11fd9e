package app.record;

import java.util.Arrays;

/**
 * The addresses found for one host: the resolved ones, and those to try when none resolved.
 */
public class DnsRecord {

    public final String host;
    /**
     * In the order the resolver returned them, each as a textual IPv4 or IPv6 address.
     */
    public final String[] ips;
    public final String[] fallbackIps;

    public DnsRecord(String host, String[] ips, String[] fallbackIps) {
        this.host = host;
        this.ips = ips;
        this.fallbackIps = fallbackIps;
    }

    @Override
    public String toString() {
        return "DnsRecord{host=" + host + ", ips=" + Arrays.toString(ips) + ", fallbackIps=" + Arrays.toString(fallbackIps) + '}';
    }
}
