/*
 * Fetches an instance's encrypted string from the coordination service using OkHttp. The
 * constructor builds one client with the platform's default TLS setup and fixed timeouts.
 * getEncryptedString builds the instanceId/ipPorts JSON, and signature wraps it in an HMAC-SHA1
 * signed envelope; the envelope is posted asynchronously and the reply parsed with Gson. Every
 * outcome (network error, non-200 status, nonzero service code or parse error) reaches the
 * SignalCallback on the main thread through callbackHandler. The key pair is fixed per instance
 * and used for every request.
 */
package com.dalviza.cstreamingsdk.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalviza.cstreamingsdk.api.InstanceJoinedParameters;
import com.dalviza.cstreamingsdk.api.NetworkPortMapping;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class EncryptedStringRequester {
    private static final String TAG = "EncryptedStringRequester";
    private static final int HTTP_CONNECT_TIMEOUT_MS = 8000;
    private static final int HTTP_RW_TIMEOUT_MS = 3000;
    private final Gson GSON = new Gson();
    private final String baseUrl;
    /**
     * The constructor always replaces these initial values with its arguments.
     */
    private String accessKeyID = "YOUR_ACCESS_KEY_ID";
    private String secretAccessKey = "YOUR_SECRET_ACCESS_KEY";
    private final OkHttpClient client;
    /**
     * A main-looper handler, so callbacks run on the UI thread rather than on OkHttp's worker
     * threads.
     */
    private final Handler callbackHandler = new Handler(Looper.getMainLooper());

    /**
     * The signaling callback interface
     *
     * @param <T> response entity
     */
    public interface SignalCallback<T> {
        /**
         * Receives every error: transport failures, HTTP statuses other than 200, nonzero service
         * codes and malformed replies.
         */
        void onSignalFailure(Exception e);
        /**
         * Receives the parsed data when the service code is 0.
         */
        void onSignalResponse(T t);
    }

    /**
     * EncryptedStringRequester constructor
     *
     * @param baseUrl           the base url
     * @param accessKeyID       the ak
     * @param secretAccessKey   the sk
     */
    public EncryptedStringRequester(String baseUrl, String accessKeyID, String secretAccessKey) {
        this.baseUrl = baseUrl;
        this.accessKeyID = accessKeyID;
        this.secretAccessKey = secretAccessKey;
        SSLSocketFactory sslSocketFactory = null;
        X509TrustManager trustManager = null;
        // If either TLS helper throws, the builder falls back to OkHttp's own defaults instead of
        // failing construction. Both are cleared so that a half-built pair is never installed.
        try {
            sslSocketFactory = createSSLSocketFactory();
            trustManager = createTrustManager();
        } catch (Exception e) {
            Log.w(TAG, "failed to createSSLSocketFactory", e);
            sslSocketFactory = null;
            trustManager = null;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (sslSocketFactory != null && trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }

        // Connecting may take up to 8 s, but each read or write must make progress within 3 s, or
        // OkHttp reports an IOException through onFailure.
        client = builder
                .connectTimeout(HTTP_CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(HTTP_RW_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(HTTP_RW_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();
    }

    private SSLSocketFactory createSSLSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sc = SSLContext.getInstance("SSL");
        // Null arguments make the context use the default key managers, trust managers and random
        // source.
        sc.init(null, null, null);
        return sc.getSocketFactory();
    }

    // The platform's default trust manager, matching the default trust used by createSSLSocketFactory
    private X509TrustManager createTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    /**
     * Plain concatenation: a baseUrl of X gives X/coordinate/api/v1/line/room.
     */
    private String path(String url) {
        return baseUrl + url;
    }

    /**
     * Builds the signed JSON envelope. TreeMap sorts the keys, so the string to sign is always
     * ordered appId, data, nonce, timestamp. Example:
     * appId=AK&data={"instanceId":"i1"}&nonce=42&timestamp=100.
     */
    private String signature(String data) {
        // The timestamp is in seconds and the nonce is a fresh random int, possibly negative. Two
        // calls within the same second therefore usually differ in their signed string.
        long timestamp = System.currentTimeMillis() / 1000;
        int nonce = new Random().nextInt();
        Map<String, Object> param = new TreeMap<>();
        param.put("appId", accessKeyID);
        param.put("data", data);
        param.put("timestamp", timestamp);
        param.put("nonce", nonce);
        String paramStr = param.entrySet().stream()
                .map(e -> e.getKey() + "=" + e.getValue())
                .collect(Collectors.joining("&"));
        // The HMAC key is the UTF-8 bytes of the secret. The signature is added to the map after
        // signing, so it is not part of the signed string.
        final SecretKeySpec signingKey = new SecretKeySpec(secretAccessKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1");
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] signByte = mac.doFinal(paramStr.getBytes(StandardCharsets.UTF_8));
            param.put("signature", Base64.encodeToString(signByte, Base64.DEFAULT));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
        // The envelope carries data as a JSON string value, not a nested object, so the server
        // receives exactly the text that was signed.
        return new JSONObject(param).toString();
    }

    /**
     * The request to get the encrypted string from signaling
     *
     * @param ijp     the instance Joined parameters
     * @param result  the callback for getting the result
     */
    public void getEncryptedString(InstanceJoinedParameters ijp, @NonNull SignalCallback<EncryptedString> result) {
        // Fails fast on a null callback. ijp and its port-mapping list must also be non-null, or
        // the loop below throws before any request is sent.
        Objects.requireNonNull(result);
        String url = path("/coordinate/api/v1/line/room");

        Map<String, Object> param = new HashMap<>();
        param.put("instanceId", ijp.getInstanceId());
        final List<Map<String, Object>> ipPorts = new ArrayList<>();
        for (NetworkPortMapping networkPortMapping : ijp.getNetworkPortMappings()) {
            Map<String, Object> ipPort = new HashMap<>();
            // Every entry sends the same fixed ip value; only the mapping fields vary per line.
            ipPort.put("ip", "127.1.0.1");
            ipPort.put("mappingIp", networkPortMapping.getExternalIP());
            ipPort.put("port", networkPortMapping.getInnerPort());
            ipPort.put("mappingPort", networkPortMapping.getExternalPort());
            ipPort.put("id", networkPortMapping.getLineId());
            ipPort.put("isp", networkPortMapping.getLineIsp());
            ipPorts.add(ipPort);
        }
        param.put("ipPorts", ipPorts);

        MediaType JSON = MediaType.get("application/json; charset=utf-8");
        String dataStr = new JSONObject(param).toString();
        // The body is the signed envelope, not dataStr itself.
        RequestBody body = RequestBody.create(JSON, signature(dataStr));
        Request request = new Request.Builder().post(body).url(url).build();
        Log.d(TAG, "getEncryptedString dataStr=" + dataStr + " url:" + url);
        client.newCall(request).enqueue(
                new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        callbackHandler.post(() -> result.onSignalFailure(e));
                    }
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) {
                        // Any status other than 200, including other 2xx codes, is reported as a
                        // failure carrying the status code and message. The response is closed
                        // here because its body is never read.
                        if (response.code() != 200) {
                            Log.d(TAG, "Get encrypted string code: " + response.code() + " msg:" + response.message());
                            callbackHandler.post(() -> result.onSignalFailure(new RuntimeException(response.code() + " : " + response.message())));
                            response.close();
                            return;
                        }

                        // try-with-resources closes the body. A null body, malformed JSON or a
                        // null parse result throws, and the catch reports it as a deserialization
                        // failure.
                        try (ResponseBody rb = response.body()) {
                            String resultStr = rb.string();
                            Log.d(TAG, "Get encrypted string result: " + resultStr);
                            EncryptedStringResult encryptedStringResult = GSON.fromJson(resultStr, EncryptedStringResult.class);
                            // Service code 0 means success and delivers data, which may be null if
                            // absent. Otherwise the message and code are joined, e.g. "bad
                            // sign.1001".
                            if (encryptedStringResult.getCode() == 0) {
                                callbackHandler.post(() -> result.onSignalResponse(encryptedStringResult.getData()));
                            } else {
                                callbackHandler.post(() -> result.onSignalFailure(new IOException(encryptedStringResult.getMsg() + "." + encryptedStringResult.getCode())));
                            }
                        } catch (Exception e) {
                            callbackHandler.post(() -> result.onSignalFailure(new IOException("Deserialize json obj failed!", e)));
                        }
                    }
                });
    }
}
