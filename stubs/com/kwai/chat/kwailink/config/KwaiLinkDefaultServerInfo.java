// Stand-in for the IM long-link client's default server settings (the vendor SDK is not served here).
package com.kwai.chat.kwailink.config;

import java.util.ArrayList;
import java.util.List;

public class KwaiLinkDefaultServerInfo {
    private final List<String> backupIps = new ArrayList<>();
    private String backupHost;
    private int[] ports = new int[0];

    public void addDefaultBackupIp(String ip) {
        backupIps.add(ip);
    }

    public void setDefaultBackupHost(String host) {
        backupHost = host;
    }

    public void setPortArray(int[] ports) {
        this.ports = ports.clone();
    }
}
