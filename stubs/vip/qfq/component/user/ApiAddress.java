// Replacement for the maker's user SDK: the web and data hosts, all pointed at the replacement server.
package vip.qfq.component.user;

import network.HostConfig;

public class ApiAddress {

    public static String getQfqWeb3Domain() {
        return HostConfig.getBaseUrl();
    }

    public static String getQfqRewardDataHost() {
        return HostConfig.getBaseUrl();
    }

    public static String getQfqDataApi() {
        return HostConfig.getBaseUrl();
    }
}
