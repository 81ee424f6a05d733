/*
 * Talks to the CaCloud HTTP API with JSON POST requests and passes the resulting media content to
 * a callback. init must run first, because it stores the parameters and creates the HTTP client
 * and the single worker thread that runs every request. startPhone records each phone's session id
 * in a shared map, and stopPhone takes the id out of that map to send the stop request. release
 * shuts the worker down, so init is needed again before any later call.
 */
package com.dalviza.cacloud;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalviza.cacloud.api.CaCloudCallback;
import com.dalviza.cacloud.api.CaCloudClient;
import com.dalviza.cacloud.api.CaInitializationParameters;
import com.dalviza.cacloud.api.MediaEncryptContent;
import com.dalviza.cacloud.data.AccessToken;
import com.dalviza.cacloud.data.AccessTokenResult;
import com.dalviza.cacloud.data.CaCloudResult;
import com.dalviza.cacloud.data.MediaEncryptContentResult;
import com.dalviza.cacloud.data.PhoneSession;
import com.dalviza.cacloud.data.PhoneSessionResult;
import com.dalviza.cacloud.data.Sign;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * CaCloud API client. startPhone gets an access token with the signed key pair, opens a session
 * for the phone and asks for its media content (the room token and the lines). The calls run on
 * a worker thread; the callback runs on the main thread.
 */
public class CaCloudClientImpl implements CaCloudClient {
    private static final String TAG = "CaCloudClient";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a phone id to its session id. The worker writes it and the caller's thread reads it, so
     * every access holds its lock. A second startPhone for the same phone replaces the stored id.
     */
    private final Map<String, String> sessions = new HashMap<>();
    private ExecutorService executor;
    private OkHttpClient httpClient;
    private CaInitializationParameters parameters;

    @Override
    public void init(CaInitializationParameters initializationparameters) {
        Log.d(TAG, "init " + initializationparameters);
        parameters = initializationparameters;
        httpClient = new OkHttpClient();
        // One thread runs the tasks one at a time, in the order they were submitted, so a stop
        // task queued after a start task runs after it.
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void release() {
        // The null check lets release be called twice. shutdown lets tasks already queued finish
        // but refuses new ones.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    @Override
    public void startPhone(String phoneId, CaCloudCallback<MediaEncryptContent> callback) {
        // Each step feeds the next one: the token authorizes both later calls, and the session id
        // is added to the same body map, so the media request sends both phoneId and sessionId.
        executor.execute(() -> {
            try {
                String token = post("/api/v1/auth/token", "{}", null, AccessTokenResult.class).getAccessToken();
                Map<String, String> body = new HashMap<>();
                body.put("phoneId", phoneId);
                PhoneSession session = post("/api/v1/phone/session", gson.toJson(body), token, PhoneSessionResult.class);
                // The session is stored before the media request, so stopPhone can still end the
                // session if that request fails.
                synchronized (sessions) {
                    sessions.put(phoneId, session.getSessionId());
                }
                body.put("sessionId", session.getSessionId());
                MediaEncryptContent content = post("/api/v1/phone/media", gson.toJson(body), token,
                        MediaEncryptContentResult.class);
                // Both outcomes are posted to the main looper, so the callback runs on the UI
                // thread. An exception from any step, including a non-zero API code, goes to
                // onSignalFailure.
                mainHandler.post(() -> callback.onSignalResponse(content));
            } catch (Exception e) {
                Log.e(TAG, "startPhone failed", e);
                mainHandler.post(() -> callback.onSignalFailure(e));
            }
        });
    }

    @Override
    public void stopPhone(String phoneId) {
        String sessionId;
        synchronized (sessions) {
            // The session is removed before any request. A second stopPhone for the same phone, or
            // a call made before startPhone's worker stored the session, returns below without
            // sending anything.
            sessionId = sessions.remove(phoneId);
        }
        if (sessionId == null) {
            return;
        }
        executor.execute(() -> {
            try {
                // This fetches a fresh token instead of reusing the one from startPhone.
                String token = post("/api/v1/auth/token", "{}", null, AccessTokenResult.class).getAccessToken();
                Map<String, String> body = new HashMap<>();
                body.put("phoneId", phoneId);
                body.put("sessionId", sessionId);
                post("/api/v1/phone/stop", gson.toJson(body), token, PhoneSessionResult.class);
            } catch (Exception e) {
                // A failure is only logged. The session has already left the map, so no later
                // stopPhone sends the request again.
                Log.e(TAG, "stopPhone failed", e);
            }
        });
    }

    private <T> T post(String path, String json, String accessToken, Class<? extends CaCloudResult<T>> type)
            throws Exception {
        Request.Builder builder = new Request.Builder()
                .url(parameters.getCaCloudSchema() + "://" + parameters.getCaCloudHost() + path)
                .post(RequestBody.create(json, JSON));
        if (accessToken == null) {
            Sign sign = sign(json);
            builder.header("Authorization", sign.getAuthorization())
                    .header("X-Content-Sha256", sign.getxContentSha256())
                    .header("X-Date", sign.getxDate());
        } else {
            builder.header("Authorization", "Bearer " + accessToken);
        }
        // try-with-resources closes the response on every path, including the exceptions thrown
        // below.
        try (Response response = httpClient.newCall(builder.build()).execute()) {
            // An HTTP error or a missing body raises IOException with the status code. A readable
            // envelope whose code is not 0 raises one with its msg.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code());
            }
            CaCloudResult<T> result = gson.fromJson(response.body().string(), type);
            if (result.getCode() != 0) {
                throw new IOException(result.getMsg());
            }
            return result.getData();
        }
    }

    /**
     * Signs a body with the secret key: HMAC-SHA256 over the date and the SHA-256 of the body.
     */
    private Sign sign(String body) throws Exception {
        // X-Date is the current UTC time in the 16-character form yyyyMMddTHHmmssZ. Locale.US
        // keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Sign sign = new Sign();
        sign.setxDate(format.format(new Date()));
        sign.setContentType("application/json");
        // This is the hex of the 32-byte SHA-256 digest, so 64 characters. The body is hashed as
        // the same UTF-8 bytes that the JSON media type sends.
        sign.setxContentSha256(hex(MessageDigest.getInstance("SHA-256").digest(body.getBytes(StandardCharsets.UTF_8))));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(parameters.getSecretAccessKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The string to sign is the date and the body hash joined by a newline. Changing the order
        // or the separator changes every signature.
        String stringToSign = sign.getxDate() + "\n" + sign.getxContentSha256();
        String signature = hex(mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8)));
        sign.setAuthorization("HMAC-SHA256 Credential=" + parameters.getAccessKeyID() + ", Signature=" + signature);
        return sign;
    }

    /**
     * Formatter treats a negative byte as unsigned and writes two digits per byte, so {0x0a, -1}
     * gives "0aff".
     */
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
