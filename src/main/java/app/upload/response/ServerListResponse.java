/*
 * Gson target for a server-list reply: fileKey fills mToken, and each gatewayServer entry becomes
 * a ServerInfo with host, port and protocol. The JSON keys come from the annotations, not from the
 * field names.
 */
package app.upload.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerListResponse {
    @SerializedName("fileKey")
    public String mToken;
    @SerializedName("gatewayServer")
    public List<ServerInfo> mServers;

    public static class ServerInfo {
        @SerializedName("host")
        public String mHost;
        @SerializedName("port")
        public short mPort;
        @SerializedName("protocol")
        public String mProtocol;
    }
}
