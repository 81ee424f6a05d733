/*
 * An OkHttp interceptor that stamps each API request with client headers and the stored bearer
 * token, then retries once after a token refresh when the response body reports code 401. Requests
 * to the login, register, captcha and version-check paths pass through untouched. On a 401 body it
 * calls ApiClient.refreshTokenSync with the stored refresh token. If that yields no data, it shows
 * a toast, opens LoginActivity in a fresh task, clears the saved login state and returns the
 * original response. Otherwise it saves the new token and replays the request with rebuilt
 * headers.
 */
package api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.solbelio.android.R;
import com.google.gson.Gson;
import com.zenrivan.android.OwlApplication;
import com.zenrivan.android.api.model.BaseResult;
import com.zenrivan.android.api.model.group.RefreshTokenRequest;
import com.zenrivan.android.api.model.token.RefreshTokenResult;
import com.zenrivan.android.ui.job.login.LoginActivity;

import java.io.IOException;
import java.util.Locale;

import app.core.AppUtils;

import channel.ChannelUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoginInterceptor implements Interceptor {
    public final Context context;
    public final String baseUrl;
    public final Gson gson = new Gson();
    public ApiClient api = new ApiClient();

    // 公共方法：添加 Authorization
    public static void addAuthHeader(Request.Builder builder, String token) {
        // A null token adds nothing; header() replaces any existing Authorization value rather
        // than adding a second one.
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
    }

    public LoginInterceptor(Context context, String baseUrl) {
        this.context = context;
        this.baseUrl = baseUrl;
    }

    public final void logoutAndRedirect() {
        // The toast is posted to the main Looper because this method can run off the main thread
        // inside intercept.
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast.makeText(context, context.getString(R.string.str_login_out_tips), Toast.LENGTH_SHORT).show();
        });
        // 启动登录页面
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK drops the existing
        // back stack so the user cannot navigate back into logged-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        LoginPrefs.getInstance().setIsLogin(context, false);
        LoginPrefs.getInstance().setToken(context, "");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 排除登录、注册、captcha、版本检查接口
        Request originalRequest = chain.request();
        String path = originalRequest.url().encodedPath();
        // Matching is exact on the encoded path, so query strings do not affect it, but a trailing
        // slash or different prefix would.
        if ("/app-api/member/auth/login".equals(path) ||
                "/app-api/member/auth/register".equals(path) ||
                "/app-api/member/captcha/captchaImage".equals(path) || "/app-api/system/app-version-ctrl/check".equals(path)) {
            return chain.proceed(originalRequest);
        }

        // 加载登录凭证prefs
        LoginPrefs prefs = LoginPrefs.getInstance();

        // 创建新请求，添加认证头
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // Removing first leaves a single User-Agent, since addHeader appends rather than replaces.
        requestBuilder.removeHeader("User-Agent");
        String defaultUserAgent = "Android/" + OwlApplication.getAppVersion();
        requestBuilder.addHeader("User-Agent", defaultUserAgent);

        // 添加终端标识
        requestBuilder.addHeader("terminal", "Android");
        // Only two bare codes are expanded: "en" becomes "en-US" and "zh" becomes "zh-CN"; any
        // other language such as "fr" is sent as is.
        String defaultLocal = Locale.getDefault().getLanguage();
        if (defaultLocal.equals("en")) {
            defaultLocal = "en-US";
        }
        if (defaultLocal.equals("zh")) {
            defaultLocal = "zh-CN";
        }
        requestBuilder.addHeader("Accept-Language", defaultLocal);
        String channel = ChannelUtils.getChannel(context);
        // The literal string "null" is treated like a missing channel.
        if (channel == null || channel.equals("null")) {
            channel = "default";
        }
        requestBuilder.addHeader("channel-code", channel);
        requestBuilder.addHeader("version-code", AppUtils.getVersionCode(context)+"");
        addAuthHeader(requestBuilder, prefs.getToken(context));

        // 执行请求并处理可能的401响应
        Response response = chain.proceed(requestBuilder.build());

        // 处理响应
        ResponseBody responseBody;

        // 尝试解析响应；若失败则直接放行请求
        try {
            // peekBody copies up to 1 MiB without consuming the real body, so the caller can still
            // read it; a larger body is cut short, its JSON fails to parse and the catch below
            // returns the response unchanged.
            responseBody = response.peekBody(1024 * 1024); // 先备份当前的body
        }catch (Exception e) {
            Log.i(LoginInterceptor.class.getSimpleName(), "intercept: failed to parse result", e);
            return response;
        }
        try (responseBody) {
            BaseResult baseResult;
            // The check reads the code field in the JSON body, not the HTTP status; a body that is
            // not a JSON object throws and falls to the catch.
            if ((baseResult = gson.fromJson(responseBody.charStream(), BaseResult.class)).getCode() == 401) {
                // 刷新 Token
                RefreshTokenResult res = api.refreshTokenSync(
                        new RefreshTokenRequest(
                                prefs.getRefreshToken(context),
                                "Android"
                        )
                );
                // 请重新登录
                if (res == null || res.getData() == null) {
                    logoutAndRedirect();
                    // After logout the caller still receives the first 401 response.
                    return response;
                }
                String newToken = res.getData().getAccessToken();
                // 构建新的请求
                requestBuilder = chain.request().newBuilder();
                requestBuilder.removeHeader("User-Agent");
                defaultUserAgent = "Android/" + OwlApplication.getAppVersion();
                requestBuilder.addHeader("User-Agent", defaultUserAgent);

                // 添加终端标识
                requestBuilder.addHeader("terminal", "Android");
                requestBuilder.addHeader("Accept-Language", defaultLocal);
                channel = ChannelUtils.getChannel(context);
                if (channel == null || channel.equals("null")) {
                    channel = "default";
                }
                requestBuilder.addHeader("channel-code", channel);
                requestBuilder.addHeader("version-code", AppUtils.getVersionCode(context)+"");
                addAuthHeader(requestBuilder, newToken);
                // 保存新的 Token
                prefs.setToken(context, newToken);
                // The first response is closed before proceeding again so its connection is
                // released. The retried response is returned without another 401 check, so each
                // call refreshes at most once.
                response.close();
                response = chain.proceed(requestBuilder.build());
            }
        }catch (Exception e) {
            Log.i(LoginInterceptor.class.getSimpleName(), "intercept: failed to parse result", e);
            return response;
        }

        return response;
    }
}
