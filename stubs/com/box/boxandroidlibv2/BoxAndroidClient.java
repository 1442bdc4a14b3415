// Stand-in for the Box Android SDK's BoxAndroidClient (not on Maven Central): the real
// boxjavalibv2 BoxClient, pointed at the server named by the "box.server" setting (a system
// property such as http://127.0.0.1:8080) when the caller gives no config; Box's own servers otherwise.
package com.box.boxandroidlibv2;

import com.box.boxjavalibv2.BoxClient;
import com.box.boxjavalibv2.BoxConfigBuilder;
import com.box.boxjavalibv2.IBoxConfig;
import com.box.boxjavalibv2.jsonparsing.IBoxJSONParser;
import com.box.boxjavalibv2.jsonparsing.IBoxResourceHub;

import java.net.URI;

public class BoxAndroidClient extends BoxClient {

    public BoxAndroidClient(String clientId, String clientSecret, IBoxResourceHub hub, IBoxJSONParser parser, IBoxConfig config) {
        super(clientId, clientSecret, hub, parser, config != null ? config : serverConfig());
    }

    public static IBoxConfig serverConfig() {
        BoxConfigBuilder builder = new BoxConfigBuilder();
        String server = System.getProperty("box.server");
        if (server != null) {
            URI uri = URI.create(server);
            builder.apiUrlScheme(uri.getScheme());
            builder.apiUrlAuthority(uri.getAuthority());
            builder.setUploadUrlScheme(uri.getScheme());
            builder.setUploadUrlAuthority(uri.getAuthority());
            builder.setDownloadUrlScheme(uri.getScheme());
            builder.setDownloadUrlAuthority(uri.getAuthority());
            builder.setAuthUrlScheme(uri.getScheme());
            builder.setOAuthUrlAuthority(uri.getAuthority());
        }
        return builder.build();
    }
}
