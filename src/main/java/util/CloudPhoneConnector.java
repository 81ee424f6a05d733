package util;

import api.ApiConfig;

import com.dalviza.cacloud.api.CaCloudCallback;
import com.dalviza.cacloud.api.CaCloudClient;
import com.dalviza.cacloud.api.CaCloudClientFactory;
import com.dalviza.cacloud.api.CaInitializationParameters;
import com.dalviza.cacloud.api.MediaEncryptContent;

/**
 * Asks the CaCloud API to start a phone's stream; the callback gets the room token and lines.
 */
public final class CloudPhoneConnector {
    public static void connect(String phoneId, CaCloudCallback<MediaEncryptContent> callback) {
        CaInitializationParameters parameters = new CaInitializationParameters();
        parameters.setCaCloudHost(ApiConfig.caCloudHost);
        parameters.setCaCloudSchema("http");
        parameters.setAccessKeyID("YOUR_ACCESS_KEY_ID");
        parameters.setSecretAccessKey("YOUR_SECRET_ACCESS_KEY");
        CaCloudClient client = CaCloudClientFactory.create();
        client.init(parameters);
        client.startPhone(phoneId, callback);
        // The start already queued still runs; the client takes no more work.
        client.release();
    }
}
