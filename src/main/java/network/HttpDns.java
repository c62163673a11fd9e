/*
 * Resolves host names for OkHttp through DnsQuery first and falls back to the system resolver when
 * that yields nothing usable. getInstance creates one shared instance on first use.
 */
package network;

import app.util.LogUtils2;
import app.resolver.DnsQuery;
import app.record.DnsRecord;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class HttpDns implements Dns {

    private static final String TAG = "b";
    private static final Dns systemDns = Dns.SYSTEM;
    private static HttpDns instance;

    private HttpDns(){}
    public static HttpDns getInstance(){
        if(instance == null){
            instance = new HttpDns();
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        String[] ipSet;
        DnsRecord hostDnsRecord;
        try {
            hostDnsRecord = DnsQuery.resolve(hostname);
            LogUtils2.logDebug(TAG, hostname);
            ipSet = hostDnsRecord.ips;
            LogUtils2.logDebug(TAG, "ipSet: " + hostDnsRecord.toString());
            if (ipSet == null || ipSet.length == 0) {
                ipSet = hostDnsRecord.fallbackIps;
            }
            if (ipSet != null && ipSet.length > 0){
                if (ipSet.length > 0){
                    List<InetAddress> inetAddressSet = new ArrayList<>();
                    for (String ip : ipSet){
                        if ("0".equals(ip)){
                            continue;
                        }
                        try {
                            InetAddress address = InetAddress.getByName(ip);
                            inetAddressSet.add(address);
                        } catch (UnknownHostException e){
                        }
                    }
                    if (inetAddressSet.size() > 0){
                        return inetAddressSet;
                    }
                }
            }
        } catch (Exception e){
        }
        LogUtils2.logDebug(TAG, "DEFAULT LOCAL DNS");
        return systemDns.lookup(hostname);
    }
}
