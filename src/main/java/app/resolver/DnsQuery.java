/*
 * Resolves a host name with the platform resolver and packs the textual addresses into a
 * DnsRecord.
 */
package app.resolver;

import app.record.DnsRecord;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves a host name to its addresses.
 */
public class DnsQuery {

    public static DnsRecord resolve(String hostname) throws UnknownHostException {
        InetAddress[] addresses = InetAddress.getAllByName(hostname);
        String[] ips = new String[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            ips[i] = addresses[i].getHostAddress();
        }
        // getAllByName throws UnknownHostException when no address is found, so a returned record
        // holds at least one address; its fallback list here is always empty.
        return new DnsRecord(hostname, ips, new String[0]);
    }
}
