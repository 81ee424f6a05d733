/*
 * Sends requests to the app's backend through one Retrofit service. Each method turns plain
 * arguments into a JSON, Gson or multipart body, enqueues the Call and returns it, so the caller
 * can cancel it. The outcome reaches an ApiCallback as onApiResponse or onApiFailure. Retrofit on
 * Android runs these callbacks on the main thread, and refreshTokenSync is the only method that
 * blocks its caller. Most replies go through ResponseCallback, which checks the HTTP status, then
 * the business code in the body, then lets an anonymous parseResult pick what to deliver. The
 * other methods use their own Callback with different checks, so payload types and failure codes
 * differ by method.
 */
package api;

import android.content.Context;
import android.util.Log;

import com.solbelio.android.R;
import com.google.gson.Gson;
import com.zenrivan.android.api.model.AsyncJobResult;
import com.zenrivan.android.api.model.JobResult;
import com.zenrivan.android.api.model.JobStatusResult;
import com.zenrivan.android.api.model.BaseResult;
import com.zenrivan.android.api.model.ApkFileItem;
import com.zenrivan.android.api.model.UploadApkMd5Result;
import com.zenrivan.android.api.model.CloudDeviceResult;
import com.zenrivan.android.api.model.CloudPhoneItem;
import com.zenrivan.android.api.model.CloudPhonePage;
import com.zenrivan.android.api.model.FileCountResult;
import com.zenrivan.android.api.model.FileDetailsResult;
import com.zenrivan.android.api.model.FilePushResult;
import com.zenrivan.android.api.model.GenericFileItem;
import com.zenrivan.android.api.model.LoginData;
import com.zenrivan.android.api.model.LoginRequest;
import com.zenrivan.android.api.model.LoginResult;
import com.zenrivan.android.api.model.LogoutResult;
import com.zenrivan.android.api.model.NotifyResult;
import com.zenrivan.android.api.model.PushFileResult;
import com.zenrivan.android.api.model.RecordFileData;
import com.zenrivan.android.api.model.RecordFileResult;
import com.zenrivan.android.api.model.STSTokenData;
import com.zenrivan.android.api.model.STSTokenResult;
import com.zenrivan.android.api.model.SearchDeviceResult;
import com.zenrivan.android.api.model.UploadHeadImgResult;
import com.zenrivan.android.api.model.UploadMd5Result;
import com.zenrivan.android.api.model.UserAvatarData;
import com.zenrivan.android.api.model.VersionInfo;
import com.zenrivan.android.api.model.VersionInfoResult;
import com.zenrivan.android.api.model.auth.AuthCloudPhoneBatchRequest;
import com.zenrivan.android.api.model.auth.AuthCloudPhonePerRequest;
import com.zenrivan.android.api.model.auth.AuthCloudPhonePerResult;
import com.zenrivan.android.api.model.auth.AuthPermissionRequest;
import com.zenrivan.android.api.model.auth.AuthPermissionResult;
import com.zenrivan.android.api.model.auth.AuthToPermissionRequest;
import com.zenrivan.android.api.model.auth.AuthToPermissionResult;
import com.zenrivan.android.api.model.auth.BatchAuthResult;
import com.zenrivan.android.api.model.auth.CanCelMutlPhonesRequest;
import com.zenrivan.android.api.model.auth.ConfigResult;
import com.zenrivan.android.api.model.auth.RevokeAuthPhoneRequest;
import com.zenrivan.android.api.model.auth.RevokeAuthPhoneResult;
import com.zenrivan.android.api.model.auth.SelfInfoResult;
import com.zenrivan.android.api.model.buy.BuyInfoResponse;
import com.zenrivan.android.api.model.buy.BuyInfoResult;
import com.zenrivan.android.api.model.buy.CancelResult;
import com.zenrivan.android.api.model.buy.FinalPrice;
import com.zenrivan.android.api.model.buy.MealInfoResult;
import com.zenrivan.android.api.model.buy.WxPayOrderResult;
import com.zenrivan.android.api.model.group.AddNewGroupNameRequest;
import com.zenrivan.android.api.model.group.AddNewGroupNameResult;
import com.zenrivan.android.api.model.group.BindBatchGroupItemRequest;
import com.zenrivan.android.api.model.group.BindBatchGroupNameResult;
import com.zenrivan.android.api.model.group.BuyInfoRequest;
import com.zenrivan.android.api.model.group.CancelRequest;
import com.zenrivan.android.api.model.group.ChangeGroupNameRequest;
import com.zenrivan.android.api.model.group.ChangeGroupNameResult;
import com.zenrivan.android.api.model.group.DeleteGroupNameRequest;
import com.zenrivan.android.api.model.group.DeleteGroupNameResult;
import com.zenrivan.android.api.model.group.GroupItemRequest;
import com.zenrivan.android.api.model.group.GroupNameResult;
import com.zenrivan.android.api.model.group.PayInfoRequest;
import com.zenrivan.android.api.model.group.PayInfoStepRequest;
import com.zenrivan.android.api.model.group.RefreshTokenRequest;
import com.zenrivan.android.api.model.group.TabSizeResult;
import com.zenrivan.android.api.model.group.UnBindGroupItemRequest;
import com.zenrivan.android.api.model.group.UnBindGroupNameResult;
import com.zenrivan.android.api.model.login.CaptchaImageItem;
import com.zenrivan.android.api.model.login.CaptchaImageResult;
import com.zenrivan.android.api.model.login.ChangePasswdRequest;
import com.zenrivan.android.api.model.login.ChangePasswdResult;
import com.zenrivan.android.api.model.login.CheckCaptchaResult;
import com.zenrivan.android.api.model.login.CheckCloudRequest;
import com.zenrivan.android.api.model.login.CheckCodeResult;
import com.zenrivan.android.api.model.login.CheckSmsCodeResult;
import com.zenrivan.android.api.model.login.LoginPhoneItem;
import com.zenrivan.android.api.model.login.LoginPhoneRequest;
import com.zenrivan.android.api.model.login.LoginPhoneResult;
import com.zenrivan.android.api.model.login.PhoneCodeResult;
import com.zenrivan.android.api.model.login.SmsCodeTimesItem;
import com.zenrivan.android.api.model.login.SmsCodeTimesResult;
import com.zenrivan.android.api.model.phone.ChangePhoneNameRequest;
import com.zenrivan.android.api.model.phone.ChangePhoneNameResult;
import com.zenrivan.android.api.model.phone.CustomerResult;
import com.zenrivan.android.api.model.phone.PhoneCloudResult;
import com.zenrivan.android.api.model.phone.QueryPhoneDeviceListResult;
import com.zenrivan.android.api.model.phone.ReplacePhoneDeviceListItem;
import com.zenrivan.android.api.model.phone.ReplacePhoneDeviceListResult;
import com.zenrivan.android.api.model.phone.SearchListResult;
import com.zenrivan.android.api.model.phone.SetDpiResult;
import com.zenrivan.android.api.model.redeem.DictDataRequest;
import com.zenrivan.android.api.model.redeem.DictDataResult;
import com.zenrivan.android.api.model.redeem.RedeemListRequest;
import com.zenrivan.android.api.model.redeem.RedeemListResult;
import com.zenrivan.android.api.model.redeem.SearchDataResult;
import com.zenrivan.android.api.model.token.RefreshTokenResult;
import com.zenrivan.android.services.MessageListResult;
import com.zenrivan.android.services.MessageRead;
import com.zenrivan.android.services.MessageUnRead;
import com.zenrivan.android.ui.ALog;
import com.zenrivan.android.ui.install.UploadFileData;
import com.zenrivan.android.ui.mine.renew.ExchangeInfo;
import com.zenrivan.android.ui.mine.renew.ExchangeResult;
import com.zenrivan.android.ui.mine.renew.FeedBackResult;
import com.zenrivan.android.ui.mine.renew.HistoryBuyResult;
import com.zenrivan.android.ui.mine.renew.ListNewPhoneResult;
import com.zenrivan.android.ui.mine.renew.OneKeyResult;
import com.zenrivan.android.ui.mine.renew.OrderHistoryResponse;
import com.zenrivan.android.ui.mine.renew.OrderMoreInfoResult;
import com.zenrivan.android.ui.mine.renew.PointsResult;
import com.zenrivan.android.ui.mine.renew.RecyclePhoneData;
import com.zenrivan.android.ui.mine.renew.RecyclePhoneResult;
import com.zenrivan.android.ui.mine.renew.RenewCloudResult;
import com.zenrivan.android.ui.upload.OssData;
import com.xw.helper.utils.MLog;
import com.xw.helper.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.core.AppUtils;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import progress.FileRequestBody;
import progress.ProgressRequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

/**
 * Each instance builds its own OkHttpClient with its own connection pool and its own Retrofit, so
 * two ApiClient instances never share connections. The static gson, moshi, jsonMediaType and
 * networkTips are shared by all instances.
 */
public class ApiClient {
 
    /**
     * Built once in the constructor with this instance's httpClient and ApiConfig.baseUrl. Every
     * request method goes through apiService, which Retrofit derives from it.
     */
    public final Retrofit retrofit;
    /**
     * The interceptors added here apply to every call made through apiService, including the
     * synchronous one in refreshTokenSync.
     */
    public final OkHttpClient httpClient;
    public final CloudApi apiService;
    /**
     * The shared default Gson used for many request bodies. Several methods build a new Gson()
     * instead; both use default settings, so they write the same JSON.
     */
    public final static Gson gson = new Gson();
    /** Moshi reads the Kotlin result classes through their constructors and properties. */
    public final static Moshi moshi = new Moshi.Builder().add(new EnvelopeAdapterFactory()).add(new KotlinJsonAdapterFactory()).build();
    /**
     * Static, so one value serves all instances. Each constructor that gets a non-null Context
     * overwrites it with the str_net_work_tips string, and the last such constructor wins. Until
     * one runs, it keeps its initial value.
     */
    public static String networkTips = "";

    /**
     * Public and not final. In this class it is read only by the constructors, which use it for
     * networkTips and pass it to LoginInterceptor.
     */
    public Context context;
    /**
     * UTF-8 JSON type for every JSON body built here. RequestBody.create encodes the string in
     * that charset.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Reads the static field each time it is called, so a failure handler reports the text set by
     * the most recent constructor, not the one that built this client.
     */
    public static String getNetworkTips() {
        return networkTips;
    }

    /**
     * All request methods take this interface raw, so T is not checked. What onApiResponse
     * receives depends on each method's parseResult or custom handler, and some methods send a
     * String in place of their usual type.
     */
    public interface ApiCallback<T> {
        void onApiResponse(T data);

        /**
         * The code is -1 for a transport failure in ResponseCallback and 0 for a transport failure
         * or empty body in most custom callbacks. It can also be an HTTP status or the business
         * code from the reply body.
         */
        void onApiFailure(int code, String message);
    }

    /**
     * Implements the raw Retrofit Callback, so the Call's declared result type is not checked at
     * compile time. Each request method subclasses it anonymously and supplies parseResult.
     */
    public static abstract class ResponseCallback<T> implements Callback {
        public final ApiCallback<T> callback;

        /**
         * The callback is kept final and called from both onFailure and onResponse. A null
         * callback fails there with NullPointerException, because this class never checks it.
         */
        public ResponseCallback(ApiCallback<T> callback) {
            this.callback = callback;
        }

        /**
         * Receives the body already cast to BaseResult. Each override casts down to the type its
         * Call was declared with. A wrong cast throws ClassCastException, which onResponse catches
         * and prints, so neither callback method runs.
         */
        public abstract T parseResult(BaseResult result);

        /**
         * Runs for network errors, timeouts, conversion errors and cancelled calls alike. Only the
         * logs see the throwable; the caller always gets code -1 and the current networkTips text.
         */
        @Override
        public void onFailure(Call call, Throwable t) {
            MLog.i("step444444");
            MLog.i("onFailure  ");
            Log.i("lyt","err:"+t.toString());
            Log.d("ming.li",String.valueOf(t.getMessage()));
            callback.onApiFailure(-1, getNetworkTips());
        }

        /**
         * Checks run in a fixed order. First the HTTP status must be exactly 200, so a 201 or 204
         * is reported as a failure with that status. Next the body must be non-null. Last the
         * body's business code must be 200 or 0. Only then does parseResult run.
         */
        @Override
        public void onResponse(Call call, Response response) {
            // For non-2xx replies Retrofit leaves body() null, so this branch must come before the
            // body checks. Example: an HTTP 500 gives onApiFailure(500, response.message()).
            if (response.code() != 200) {
                MLog.i("step1111");
                callback.onApiFailure(response.code(), response.message());
            } else if (response.body() == null) {
                callback.onApiFailure(0, "Empty response");
            } else {
                // Holds only if every Call handled by a ResponseCallback declares a BaseResult
                // subtype. Otherwise this cast throws outside the try block.
                BaseResult result = (BaseResult) response.body();
                // Both 200 and 0 count as success. Example: a body with code 0 and code 200 are
                // delivered alike, while code 500 goes to the else branch.
                if (result.getCode() == 200 || result.getCode() == 0) {
                    // If parseResult throws, the exception is printed and no callback method runs
                    // for this reply. If onApiResponse itself throws, it has already run, and no
                    // failure is reported after it.
                    try {

                        T obj = parseResult(result);
                        callback.onApiResponse(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A business failure with no message is delivered with an empty text, not
                    // null. Example: code 401 with msg null gives onApiFailure(401, "").
                    String tips=result.getMsg();
                    if(tips==null){
                       tips="";
                    }
                    callback.onApiFailure(result.getCode(), tips);
                }
            }
        }
    }

    /**
     * httpTimeOut is in seconds and applies separately to connect, read and write, so one slow
     * request can take longer than httpTimeOut in total.
     */
    public ApiClient(Context context, int httpTimeOut) {
        this.context = context;
        // With a null context, networkTips keeps whatever an earlier constructor stored.
        if (context != null) {
            networkTips = context.getString(R.string.str_net_work_tips);
        }
        // The interceptor's level is never set here, so it keeps HttpLoggingInterceptor's default
        // of NONE and logs nothing.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        long timeOut = httpTimeOut;
        httpClient = new OkHttpClient.Builder().connectTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 50, TimeUnit.SECONDS))
                .addInterceptor(new LoginInterceptor(context, ApiConfig.baseUrl))
                .addInterceptor(logging)
                .build();
        // Retrofit rejects a base URL whose path does not end in "/" with
        // IllegalArgumentException, so ApiConfig.baseUrl must keep its trailing slash.
        retrofit = new Retrofit.Builder().baseUrl(ApiConfig.baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
                .client(httpClient)
                .build();
        // Builds the proxy that turns each CloudApi method into a Call. Every request method here
        // goes through it.
        apiService = retrofit.create(CloudApi.class);
    }

    /**
     * Same client as the timeout constructor, with the timeout fixed at 50 seconds for each of
     * connect, read and write.
     */
    public ApiClient(Context context) {
        this.context = context;
        if (context != null) {
            networkTips = context.getString(R.string.str_net_work_tips);
        }
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        long timeOut = 50;
        httpClient = new OkHttpClient.Builder().connectTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 50, TimeUnit.SECONDS))
                .addInterceptor(new LoginInterceptor(context, ApiConfig.baseUrl))
                .addInterceptor(logging)
                .build();
        retrofit = new Retrofit.Builder().baseUrl(ApiConfig.baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
                .client(httpClient)
                .build();
        apiService = retrofit.create(CloudApi.class);
    }

    /**
     * Differs from the other constructors in three ways. It adds no LoginInterceptor, leaves
     * networkTips untouched, and uses a strict Moshi converter. Its context is null.
     */
    public ApiClient() {
        this.context = null;
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        long timeOut = 50;
        httpClient = new OkHttpClient.Builder().connectTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(5, 50, TimeUnit.SECONDS))
                .addInterceptor(logging)
                .build();
        retrofit = new Retrofit.Builder().baseUrl(ApiConfig.baseUrl)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(httpClient)
                .build();
        apiService = retrofit.create(CloudApi.class);
    }

    /**
     * Blocks the calling thread until the reply or timeout. Android forbids network on the main
     * thread, so it must run on a worker thread. It returns null after an IOException or for any
     * non-2xx reply, since Retrofit leaves body() null then. RuntimeExceptions are not caught.
     */
    public RefreshTokenResult refreshTokenSync(RefreshTokenRequest request) {
        RequestBody body = RequestBody.create(gson.toJson(request), jsonMediaType);
        // Refresh token and client source go as separate arguments, and the whole request is also
        // serialized as the JSON body.
        Call<RefreshTokenResult> call = apiService.refreshToken(request.getRefreshToken(), request.getClientSource(), body);
        try {
            Response<RefreshTokenResult> response = call.execute();
            return response.body();
        } catch (IOException e) {
            MLog.e(e.getMessage());
        }
        return null;
    }

    public Call sendSmsCode(String phoneNum, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // Android's JSONObject.put removes the key when the value is null, so a null phoneNum
            // sends the body "{}".
            json.put("mobile", phoneNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        // The number travels twice: as a call argument and in the body under "mobile".
        Call<PhoneCodeResult> call = apiService.sendSmsCode(phoneNum, body);
        call.enqueue(new ResponseCallback(callback) {

            // The whole PhoneCodeResult is delivered, not just its data.
            @Override
            public PhoneCodeResult parseResult(BaseResult result) {
                return convert((PhoneCodeResult) result);
            }

            private PhoneCodeResult convert(PhoneCodeResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * All four values go in the body: phone, uuid, code and the int type. No call argument carries
     * them.
     */
    public Call checkSmsCode(String phone, String uuid, String code, int type, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("uuid", uuid);
            json.put("code", code);
            json.put("type", type);
        } catch (JSONException e) {
            MLog.e(e.getMessage());
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<CheckSmsCodeResult> call = apiService.validSmsCode(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public CheckSmsCodeResult parseResult(BaseResult result) {
                return convert((CheckSmsCodeResult) result);
            }

            private CheckSmsCodeResult convert(CheckSmsCodeResult result) {
                return result;
            }

        });
        return call;
    }

    public Call getCaptchaImage( final ApiCallback callback) {

        Call<CaptchaImageResult> call = apiService.getCaptchaImage();
        call.enqueue(new ResponseCallback(callback) {

            // Only the data item is delivered. If the reply has no data, onApiResponse receives
            // null.
            @Override
            public CaptchaImageItem parseResult(BaseResult result) {
                return convert((CaptchaImageResult) result);
            }

            private CaptchaImageItem convert(CaptchaImageResult result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * Sends uuid and code as a JSON body and delivers the whole CheckCaptchaResult.
     */
    public Call checkCaptcha(String uuid, String code, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", uuid);
            json.put("code", code);
        } catch (JSONException e) {
            MLog.e(e.getMessage());
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<CheckCaptchaResult> call = apiService.validCaptcha(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public CheckCaptchaResult parseResult(BaseResult result) {
                return convert((CheckCaptchaResult) result);
            }

            private CheckCaptchaResult convert(CheckCaptchaResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * The version is sent as its own argument, and the whole request, version included, is the
     * Gson body. Only the LoginData inside the reply is delivered.
     */
    public Call login(LoginRequest request, final ApiCallback callback) {
        RequestBody body = RequestBody.create(gson.toJson(request), jsonMediaType);
        Call<LoginResult> call = apiService.loginBySms(request.getVersion(), body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public LoginData parseResult(BaseResult result) {
                return convert((LoginResult) result);
            }

            private LoginData convert(LoginResult result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * Page and page size are turned into strings before they reach the service. No range check is
     * made, so zero or negative values are sent as they are.
     */
    public Call getMessageList(int page, int pageSize, final ApiCallback callback) {
        Call<MessageListResult> call = apiService.listMyMessages(String.valueOf(page), String.valueOf(pageSize));
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public MessageListResult parseResult(BaseResult result) {
                return convert((MessageListResult) result);
            }

            private MessageListResult convert(MessageListResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Delivers only the data list, as a raw List. A reply without data gives onApiResponse(null).
     */
    public Call getSearchList(final ApiCallback callback) {
        Call<SearchListResult> call = apiService.listPhoneNames();
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public List parseResult(BaseResult result) {
                return convert((SearchListResult) result);
            }

            private List convert(SearchListResult result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * The key is sent twice: as the call argument and in the body under "searchText". The
     * delivered value is a single CloudPhoneItem, or null when the reply has no data.
     */
    public Call searchCloudPhones(String searchKey, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("searchText", searchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<SearchDataResult> call = apiService.searchByOwlId(searchKey, body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public CloudPhoneItem parseResult(BaseResult result) {
                return convert((SearchDataResult) result);
            }

            private CloudPhoneItem convert(SearchDataResult result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * Always asks for page 1 with 100 entries, so this method never returns matches beyond the
     * first 100.
     */
    public Call searchDevices(String searchText, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNo", 1);
            json.put("pageSize", 100);
            json.put("searchText", searchText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<SearchDeviceResult> call = apiService.searchPhones(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public List parseResult(BaseResult result) {
                return convert((SearchDeviceResult) result);
            }

            private List convert(SearchDeviceResult result) {
                return result.getData();
            }

        });
        return call;
    }

    public Call getCustomerInfo(String type, String pageSize, final ApiCallback callback) {
        // The "1" and the four empty strings fill the remaining query arguments. Only pageSize and
        // type vary per call.
        Call<CustomerResult> call = apiService.listCustomerServices("1", pageSize, "", "", "", "", type);
        // Any 2xx reply with a body is delivered whole, with no business-code check. A 2xx reply
        // with no body becomes onApiFailure(0, "Empty response").
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String message = t.getMessage() == null ? "Unknown error" : t.getMessage();
                callback.onApiFailure(0, message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    CustomerResult result = (CustomerResult) response.body();
                    if (result != null) {
                        callback.onApiResponse(result);
                    } else {
                        callback.onApiFailure(0, "Empty response");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    /**
     * Always fetches page 1 with 100 entries, stamped with AppUtils' current date-time. The last
     * argument is a fixed 0. The whole NotifyResult is delivered.
     */
    public Call getNotifyMessages(List<Long> msgTypes, final ApiCallback callback) {
        Call<NotifyResult> call = apiService.listNotifyMessages(1l, 100l, AppUtils.getCurrentDateTime(), msgTypes, 0l);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public NotifyResult parseResult(BaseResult result) {
                return convert((NotifyResult) result);
            }

            private NotifyResult convert(NotifyResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * The single id becomes a one-element JSON array body. Example: 42 is sent as "[42]".
     */
    public Call markMessageReadById(int messageId, final ApiCallback callback) {
        Integer[] idArr = new Integer[1];
        idArr[0] = messageId;
        try {
            // Wrapping an Integer[] in a JSONArray does not throw in practice. If it ever did, the
            // method would log the error, enqueue nothing and return null instead of a Call.
            JSONArray ids = new JSONArray(idArr);
            RequestBody body = RequestBody.create(ids.toString(), jsonMediaType);
            Call<MessageRead> call = apiService.markMessageRead(body);
            call.enqueue(new ResponseCallback(callback) {

                @Override
                public MessageRead parseResult(BaseResult result) {
                    return convert((MessageRead) result);
                }

                private MessageRead convert(MessageRead result) {
                    return result;
                }

            });
            return call;
        } catch (JSONException e) {
            MLog.e(e.getMessage());
        }
        return null;
    }

    /**
     * Sends no body. Every id is handled by the service, and the reply is delivered as
     * MessageRead.
     */
    public Call markAllMessagesRead(final ApiCallback callback) {
        Call<MessageRead> call = apiService.markAllMessagesRead();
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public MessageRead parseResult(BaseResult result) {
                return convert((MessageRead) result);
            }

            private MessageRead convert(MessageRead result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Sends no arguments. The whole MessageUnRead reply is delivered.
     */
    public Call getUnreadMessages(final ApiCallback callback) {
        Call<MessageUnRead> call = apiService.getUnreadMessageCount();
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public MessageUnRead parseResult(BaseResult result) {
                return convert((MessageUnRead) result);
            }

            private MessageUnRead convert(MessageUnRead result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Unlike ResponseCallback, any 2xx reply counts as success and the business code is not
     * checked. A 2xx reply with no body is delivered as null. Transport failures give code 0 with
     * networkTips.
     */
    public Call getConfig(final ApiCallback callback) {
        Call<ConfigResult> call = apiService.listDurationConfigs();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {

                // callback may be null here. The request still runs and its outcome is dropped.
                if (callback != null) {
                    callback.onApiFailure(0, getNetworkTips());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    ConfigResult result = (ConfigResult) response.body();
                    if (callback != null) {
                        callback.onApiResponse(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onApiFailure(response.code(), response.message());
                    }
                }
            }

        });
        return call;
    }

    public Call queryJob(String jobId, final ApiCallback callback) {
        // The answer lists one status per job asked for; the caller gets the first.
        Call<JobStatusResult> call = apiService.queryJob(jobId);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public JobResult parseResult(BaseResult result) {
                // A null or empty data array makes parseResult return null. That null reaches
                // onApiResponse as a success, not onApiFailure.
                JobResult[] jobs = ((JobStatusResult) result).getData();
                return jobs == null || jobs.length == 0 ? null : jobs[0];
            }

        });
        return call;
    }

    /**
     * Same handling as getConfig. A null callback is allowed, any 2xx reply is delivered whole
     * without a business-code check, and a missing body arrives as null.
     */
    public Call getSelfInfo(final ApiCallback callback) {
        Call<SelfInfoResult> call = apiService.getCurrentMemberInfo();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {

                if (callback != null) {
                    callback.onApiFailure(0, getNetworkTips());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    SelfInfoResult result = (SelfInfoResult) response.body();
                    if (callback != null) {
                        callback.onApiResponse(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onApiFailure(response.code(), response.message());
                    }
                }
            }

        });
        return call;
    }

    public Call updateNickName(Long memberId, String nickName, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // A null memberId or nickName drops its key from the body, because JSONObject.put
            // removes keys whose value is null. Both values also go as call arguments.
            json.put("id", memberId);
            json.put("nickName", nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.updateClientInfo(memberId, nickName, body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * The file is streamed through FileRequestBody, which reports write progress to
     * progressListener. The form part is named "file" and uses the file's own name. Only the
     * UserAvatarData from the reply is delivered.
     */
    public Call uploadAvatar(File file, final ApiCallback callback, ProgressRequestBody.ProgressListener progressListener) {
        FileRequestBody fileRequestBody = new FileRequestBody(file, MediaType.parse("multipart/form-data"));
        fileRequestBody.setProgressListener(progressListener);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileRequestBody)
                .build();
        Call<UploadHeadImgResult> call = apiService.updateAvatar(requestBody);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public UserAvatarData parseResult(BaseResult result) {
                return convert((UploadHeadImgResult) result);
            }

            private UserAvatarData convert(UploadHeadImgResult result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * No arguments. The whole PhoneCloudResult is delivered.
     */
    public Call getPhoneTree(final ApiCallback callback) {
        Call<PhoneCloudResult> call = apiService.getPhoneTree();
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public PhoneCloudResult parseResult(BaseResult result) {
                return convert((PhoneCloudResult) result);
            }

            private PhoneCloudResult convert(PhoneCloudResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * The page size is fixed at 100 in both the body and the call arguments. clientChannel is
     * fixed to "Android", and versionCode is widened to a long.
     */
    public Call getCloudDeviceList(int pageIndex, String groupName, String memberId, int versionCode, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId);
            json.put("pageNo", pageIndex);
            json.put("pageSize", 100);
            json.put("clientChannel", "Android");
            json.put("versionCode", Long.valueOf(versionCode));
            // If StringUtils.equalsNull reports groupName as unset, phoneTagNames is left out.
            // Otherwise it is a one-element array. Example: "work" is sent as ["work"].
            if (!StringUtils.equalsNull(groupName)) {
                JSONArray array = new JSONArray();
                array.put(groupName);
                json.put("phoneTagNames", array);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<CloudDeviceResult> call = apiService.listCloudPhones(pageIndex, 100, body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public List<CloudPhoneItem> parseResult(BaseResult result) {
                return convert((CloudDeviceResult) result);
            }

            // When the reply has no page, Collections.EMPTY_LIST is returned. That list is
            // immutable, so a caller that adds to it gets UnsupportedOperationException.
            private List<CloudPhoneItem> convert(CloudDeviceResult result) {
                CloudPhonePage cloudPhonePage = result.getData();
                if (cloudPhonePage == null) {
                    return Collections.EMPTY_LIST;
                }
                return cloudPhonePage.getList();
            }

        });
        return call;
    }

    /**
     * Uses its own Callback. Any 2xx reply is a success and the business code is not read. The
     * three ids go both as call arguments and in the Gson body.
     */
    public Call unbindGroupItem(long memberId, long phoneTagId, long phoneId, final ApiCallback callback) {
        UnBindGroupItemRequest request = new UnBindGroupItemRequest(memberId, phoneTagId, phoneId);
        RequestBody body = RequestBody.create(new Gson().toJson(request), jsonMediaType);
        Call<UnBindGroupNameResult> call = apiService.unbindPhoneTag(memberId, phoneTagId, phoneId, body);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String message = t.getMessage() == null ? "Unknown error" : t.getMessage();
                callback.onApiFailure(0, message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    UnBindGroupNameResult result = (UnBindGroupNameResult) response.body();
                    // onApiResponse gets either the reply's data or, when result or data is null,
                    // a fixed Chinese text string. Callers must accept both types.
                    if (result != null && result.getData() != null) {
                        callback.onApiResponse(result.getData());
                    } else {
                        callback.onApiResponse("已经执行命令。。。");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    /**
     * Binds several phones to one tag in one request. The id list goes both as a call argument and
     * in the Gson body. Success and fallback handling match unbindGroupItem.
     */
    public Call bindGroupItems(long memberId, long phoneTagId, List<Long> phoneIds, final ApiCallback callback) {
        BindBatchGroupItemRequest request = new BindBatchGroupItemRequest(memberId, phoneTagId, phoneIds);
        RequestBody body = RequestBody.create(new Gson().toJson(request), jsonMediaType);
        Call<BindBatchGroupNameResult> call = apiService.bindPhoneTagBatch(memberId, phoneTagId, phoneIds, body);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String message = t.getMessage() == null ? "Unknown error" : t.getMessage();
                callback.onApiFailure(0, message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    BindBatchGroupNameResult result = (BindBatchGroupNameResult) response.body();
                    if (result != null && result.getData() != null) {
                        callback.onApiResponse(result.getData());
                    } else {
                        callback.onApiResponse("已经执行命令。。。");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    /**
     * Deletes one tag for the member. The ids go as arguments and in the body. The fixed Chinese
     * text stands in for missing data.
     */
    public Call deleteGroupName(long memberId, long phoneTagId, final ApiCallback callback) {
        DeleteGroupNameRequest request = new DeleteGroupNameRequest(memberId, phoneTagId);
        RequestBody body = RequestBody.create(new Gson().toJson(request), jsonMediaType);
        Call<DeleteGroupNameResult> call = apiService.deletePhoneTag(memberId, phoneTagId, body);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String message = t.getMessage() == null ? "Unknown error" : t.getMessage();
                callback.onApiFailure(0, message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    DeleteGroupNameResult result = (DeleteGroupNameResult) response.body();
                    if (result != null && result.getData() != null) {
                        callback.onApiResponse(result.getData());
                    } else {
                        callback.onApiResponse("已经执行命令。。。");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    /**
     * Renames a tag. Member id, tag id and new name go as arguments and in the Gson body. Replies
     * are handled like the other tag methods.
     */
    public Call renameGroup(long memberId, long phoneTagId, String phoneTagName, final ApiCallback callback) {
        ChangeGroupNameRequest request = new ChangeGroupNameRequest(memberId, phoneTagId, phoneTagName);
        RequestBody body = RequestBody.create(new Gson().toJson(request), jsonMediaType);
        Call<ChangeGroupNameResult> call = apiService.updatePhoneTag(memberId, phoneTagId, phoneTagName, body);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String message = t.getMessage() == null ? "Unknown error" : t.getMessage();
                callback.onApiFailure(0, message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    ChangeGroupNameResult result = (ChangeGroupNameResult) response.body();
                    if (result != null && result.getData() != null) {
                        callback.onApiResponse(result.getData());
                    } else {
                        callback.onApiResponse("已经执行命令。。。");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    /**
     * Creates a tag for the member. Any 2xx reply counts as success, and the fixed Chinese text is
     * delivered when the reply carries no data.
     */
    public Call addGroupName(long memberId, String groupName, final ApiCallback callback) {
        AddNewGroupNameRequest request = new AddNewGroupNameRequest(memberId, groupName);
        RequestBody body = RequestBody.create(new Gson().toJson(request), jsonMediaType);
        Call<AddNewGroupNameResult> call = apiService.createPhoneTag(memberId, groupName, body);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String message = t.getMessage() == null ? "Unknown error" : t.getMessage();
                callback.onApiFailure(0, message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    AddNewGroupNameResult result = (AddNewGroupNameResult) response.body();
                    if (result != null && result.getData() != null) {
                        callback.onApiResponse(result.getData());
                    } else {
                        callback.onApiResponse("已经执行命令。。。");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    /**
     * Builds a filtered, sorted page request. sortType, pageIndex and pageSize are copied as they
     * are, and expireFlag and statusOption each switch one optional flag on.
     */
    public Call getFilteredCloudPhones(int sortType, String groupName, int pageIndex, int pageSize, int expireFlag,
                                       int statusOption, String memberId, int versionCode, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId);
            json.put("pageNo", pageIndex);
            json.put("pageSize", pageSize);
            json.put("sortType", sortType);
            // expireFlag 1 adds expireSoonFlag 0, and 2 adds expireFlag 0. Any other value adds
            // neither, so the list is not filtered by expiry. statusOption maps the same way onto
            // hasAccreditedFlag and accreditedFlag.
            if (expireFlag == 1) {
                json.put("expireSoonFlag", 0);
            }
            if (expireFlag == 2) {
                json.put("expireFlag", 0);
            }

            if (statusOption == 1) {
                json.put("hasAccreditedFlag", 0);
            }
            if (statusOption == 2) {
                json.put("accreditedFlag", 0);
            }

            json.put("clientChannel", "Android");
            json.put("versionCode", Long.valueOf(versionCode));

            // Same tag handling as getCloudDeviceList: one name becomes a one-element
            // phoneTagNames array, and an unset name omits the key.
            if (!StringUtils.equalsNull(groupName)) {
                JSONArray array = new JSONArray();
                array.put(groupName);
                json.put("phoneTagNames", array);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        // The call arguments carry pageIndex and a fixed 100, while the body carries the caller's
        // pageSize.
        Call<CloudDeviceResult> call = apiService.listCloudPhones(pageIndex, 100, body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public List<CloudPhoneItem> parseResult(BaseResult result) {
                return convert((CloudDeviceResult) result);
            }

            private List<CloudPhoneItem> convert(CloudDeviceResult result) {
                CloudPhonePage cloudPhonePage = result.getData();
                if (cloudPhonePage == null) {
                    return Collections.EMPTY_LIST;
                }
                // The page total is stored on the first item so the caller can read it from the
                // list. Example: a page of 20 phones out of 237 sets item 0's total to 237. An
                // empty list carries no total.
                List<CloudPhoneItem> list = cloudPhonePage.getList();
                if (list.size() > 0) {
                    list.get(0).setTotal(cloudPhonePage.getTotal());
                }
                return list;
            }

        });
        return call;
    }

    /**
     * Sends no body. The whole BaseResult is delivered once its business code is 200 or 0.
     */
    public Call receiveNewMemberPhone(final ApiCallback callback) {
        Call<BaseResult> call = apiService.receiveNewMemberPhone();
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Sends the log location with device and app details. sdkVersion goes under
     * "cstreamingSdkVersion".
     */
    public Call recordLogcat(String deviceModel, String logcatUrl, String appVersion, String sdkVersion, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceModel", deviceModel);
            json.put("logcatUrl", logcatUrl);
            json.put("appVersion", appVersion);
            json.put("cstreamingSdkVersion", sdkVersion);
        } catch (JSONException e) {
            MLog.e(e.getMessage());
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.recordLogcat(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    public Call loginByPhone(LoginPhoneRequest request, final ApiCallback callback) {
        RequestBody body = RequestBody.create(gson.toJson(request), jsonMediaType);
        // Every login field but the password goes as a separate argument, and the whole request,
        // password included, is serialized as the body.
        Call<LoginPhoneResult> call = apiService.loginByPhone(request.getPhone(), request.getSmsCode(), request.getCode(),
                request.getSmsUuid(), request.getUuid(), request.getClientSource(), body);
        // Only the LoginPhoneItem inside the reply is delivered. It is null when the reply has no
        // data.
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public LoginPhoneItem parseResult(BaseResult result) {
                return convert((LoginPhoneResult) result);
            }

            private LoginPhoneItem convert(LoginPhoneResult result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * Every request field goes as a separate call argument, and the whole request is also the Gson
     * body.
     */
    public Call authCloudPhone(AuthCloudPhonePerRequest request, final ApiCallback callback) {
        RequestBody body = RequestBody.create(gson.toJson(request), jsonMediaType);
        Call<AuthCloudPhonePerResult> call = apiService.grantPhoneAuth(request.getMemberId(), request.getMemberPhone(),
                request.getSubMemberPhone(), request.getRelationId(), request.getRelationType(), request.getAccreditType(), request.getExpireTime(), body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public String parseResult(BaseResult result) {
                return convert((AuthCloudPhonePerResult) result);
            }

            private String convert(AuthCloudPhonePerResult result) {
                // A reply without data still counts as success. onApiResponse then receives the
                // text "Data is null", so callers must not treat every string as server data.
                if (result.getData() == null) {
                    return "Data is null";
                }
                return result.getData();
            }

        });
        return call;
    }


    /**
     * Uses its own Callback. A 2xx reply is delivered whole only when both the result and its data
     * are non-null. A missing result or missing data both give onApiFailure(0, "Empty response"),
     * and the business code is not checked.
     */
    public Call getOrderInfo(long orderId, final ApiCallback callback) {
        Call<OrderMoreInfoResult> call = apiService.getOrderDetail(orderId);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String message = t.getMessage() == null ? "Unknown error" : t.getMessage();
                callback.onApiFailure(0, message);
            }

            @Override
            public void onResponse(Call call, Response response) {

                if (response.isSuccessful()) {
                    OrderMoreInfoResult result = (OrderMoreInfoResult) response.body();
                    // Logs the whole result at error level before any check, even on success.
                    Log.e("lyt", "订单信息" + String.valueOf(result));
                    if (result != null) {
                        if (result.getData() != null) {
                            callback.onApiResponse(result);
                        } else {
                            callback.onApiFailure(0, "Empty response");
                        }
                    } else {
                        callback.onApiFailure(0, "Empty response");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    /**
     * Sends no arguments. The whole LogoutResult is delivered after the usual status and
     * business-code checks.
     */
    public Call logout(final ApiCallback callback) {
        Call<LogoutResult> call = apiService.logout();
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public LogoutResult parseResult(BaseResult result) {
                return convert((LogoutResult) result);
            }

            private LogoutResult convert(LogoutResult result) {
                return result;
            }

        });
        return call;
    }

    public Call getRedeemCodeInfo(List codes, final ApiCallback callback) {
        // Gson writes the raw list as a JSON array. A null list is written as the literal "null".
        RequestBody body = RequestBody.create(gson.toJson(codes), jsonMediaType);
        Call<ExchangeResult> call = apiService.getRedeemCodes(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public ExchangeInfo parseResult(BaseResult result) {
                return convert((ExchangeResult) result);
            }

            private ExchangeInfo convert(ExchangeResult result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * The file is streamed through ProgressRequestBody, and progressListener hears the bytes
     * written. The form also sets pushPath to "/sdcard/", fileType to "3", and the caller's md5 as
     * md5Client. Only the GenericFileItem is delivered.
     */
    public Call uploadFile(String md5, File file, final ApiCallback callback, ProgressRequestBody.ProgressListener progressListener) {
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, MediaType.parse("multipart/form-data"));
        progressRequestBody.setProgressListener(progressListener);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), progressRequestBody)
                .addFormDataPart("pushPath", "/sdcard/")
                .addFormDataPart("fileType", "3")
                .addFormDataPart("md5Client", md5)
                .build();
        Call<UploadMd5Result> call = apiService.updateDeviceFile(requestBody);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public GenericFileItem parseResult(BaseResult result) {
                return convert((UploadMd5Result) result);
            }

            private GenericFileItem convert(UploadMd5Result result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * The ids become a numeric JSON array under "instanceIds", next to the package name. The whole
     * BaseResult is delivered.
     */
    public Call startApps(List<Long> deviceIds, String packageName, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("instanceIds", new JSONArray(deviceIds));
            json.put("packageName", packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.startInstance(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * specId is the only argument. The whole RenewCloudResult is delivered.
     */
    public Call getRenewInfo(long specId, final ApiCallback callback) {
        Call<RenewCloudResult> call = apiService.listRenewPhones(specId);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public RenewCloudResult parseResult(BaseResult result) {
                return convert((RenewCloudResult) result);
            }

            private RenewCloudResult convert(RenewCloudResult result) {
                return result;
            }

        });
        return call;
    }

    public Call createPayOrder(long traceId, long finalPrice, int activationType, int versionCode, final ApiCallback callback) {
        // The client channel is always the fixed text "Android".
        BuyInfoRequest request = new BuyInfoRequest(traceId, finalPrice, activationType, "Android", versionCode);
        RequestBody body = RequestBody.create(new Gson().toJson(request), jsonMediaType);
        // traceId and finalPrice go both as call arguments and inside the Gson body. The whole
        // WxPayOrderResult is delivered.
        Call<WxPayOrderResult> call = apiService.createWxPayOrder(traceId, finalPrice, body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public WxPayOrderResult parseResult(BaseResult result) {
                return convert((WxPayOrderResult) result);
            }

            private WxPayOrderResult convert(WxPayOrderResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Sends the same BuyInfoRequest as createPayOrder but to createAliPayOrder, with its own
     * Callback. Any 2xx reply counts as success without a business-code check. What is delivered
     * is a String: the raw data's body text.
     */
    public Call getBuyInfo(long traceId, long finalPrice, int activationType, int versionCode, final ApiCallback callback) {
        BuyInfoRequest request = new BuyInfoRequest(traceId, finalPrice, activationType, "Android", versionCode);
        RequestBody body = RequestBody.create(new Gson().toJson(request), jsonMediaType);
        Call<BuyInfoResult> call = apiService.createAliPayOrder(traceId, finalPrice, body);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String message = t.getMessage() == null ? "Unknown error" : t.getMessage();
                callback.onApiFailure(0, message);
            }

            @Override
            public void onResponse(Call call, Response response) {

                if (response.isSuccessful()) {
                    BuyInfoResult result = (BuyInfoResult) response.body();
                    if (result != null && result.getData() != null) {

                        // The data bean is wrapped in a BuyInfoResponse and read back through
                        // getData before its raw body text is taken.
                        BuyInfoResponse.DataBean dataBean = result.getData();
                        BuyInfoResponse buyInfoResponse = new BuyInfoResponse(0, dataBean, "");
                        if (buyInfoResponse.getData() != null) {
                            String res = buyInfoResponse.getData().getRawData().getBody();
                            callback.onApiResponse(res);
                        } else {
                            callback.onApiResponse("Failed to get purchase information");
                        }
                    } else if (result == null) {
                        callback.onApiFailure(0, "Empty response");
                    } else {
                        // A reply without data is reported with its own business code and message.
                        // That message can be null here, unlike in ResponseCallback.
                        callback.onApiFailure(result.getCode(), result.getMsg());
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    /**
     * Sends only the order id in the Gson body. Any 2xx reply with a body is delivered whole,
     * without a business-code check.
     */
    public Call cancelOrder(long orderId, final ApiCallback callback) {
        CancelRequest request = new CancelRequest(orderId);
        RequestBody body = RequestBody.create(new Gson().toJson(request), jsonMediaType);
        Call<CancelResult> call = apiService.cancelOrder(body);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String message = t.getMessage() == null ? "Unknown error" : t.getMessage();
                callback.onApiFailure(0, message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    CancelResult result = (CancelResult) response.body();
                    if (result != null) {
                        callback.onApiResponse(result);
                    } else {
                        callback.onApiFailure(0, "Empty response");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    /**
     * Any exception while filling the body is swallowed. The request still goes out with whatever
     * fields were set.
     */
    public Call redeemCode(long memberId, String code, long instanceId, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId);
            json.put("redeemCode", code);
            json.put("phoneId", instanceId);
        } catch (Exception exception) {
            // ignore
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.renewRedeemCode(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    public Call redeemCodes(long memberId, List<String> codes,int versionCode, final ApiCallback callback) {
        // The code list becomes a JSON array of strings.
        JSONArray codeArr = new JSONArray(codes);
        JSONObject json = new JSONObject();
        try {
            // The clientChannel field is always the fixed text "Android".
            json.put("memberId", memberId);
            json.put("redeemCodes", codeArr);
            json.put("clientChannel", "Android");
            json.put("versionCode", Long.valueOf(versionCode));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.redeemCodeBatch(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    public Call redeemCodesToPhones(int versionCode, long memberId, List<String> codes, Map<Long, Integer> phoneCounts, final ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", memberId);
        // Gson writes the code list as a JSON array and the map as a JSON object of phone id to
        // count. versionCode is widened to long, matching the Long.valueOf used in
        // the JSONObject-built bodies.
        params.put("redeemCodes", codes);
        // Gson writes a Map<Long, Integer> with its keys as strings. Example: {12: 2, 15: 1} is
        // sent as {"12":2,"15":1}. The HashMap does not fix the order of the fields in the body.
        params.put("phoneIds", phoneCounts);
        params.put("clientChannel", "Android");
        params.put("versionCode", (long) versionCode);
        RequestBody body = RequestBody.create(gson.toJson(params), jsonMediaType);
        Call<BaseResult> call = apiService.renewBatch(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    public Call replacePhoneDevices(long[] phoneIds, String identifier, int backupFlag, int versionCode, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // The primitive id array becomes a numeric JSON array. It is also passed on its own as
            // a call argument.
            json.put("phoneIds", new JSONArray(phoneIds));
            json.put("backupFlag", backupFlag);
            json.put("identifier", identifier);
            json.put("clientChannel", "Android");
            json.put("versionCode", Long.valueOf(versionCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<ReplacePhoneDeviceListResult> call = apiService.replacePhoneBatch(phoneIds, body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public ReplacePhoneDeviceListItem parseResult(BaseResult result) {
                return convert((ReplacePhoneDeviceListResult) result);
            }

            private ReplacePhoneDeviceListItem convert(ReplacePhoneDeviceListResult result) {
                // A missing data field reaches onApiResponse as null, not as a failure.
                if (result.getData() == null) {
                    return null;
                }
                return result.getData();
            }

        });
        return call;
    }

    /**
     * Sends one phone id and the identifier. The whole BaseResult is delivered.
     */
    public Call retryMigratePhone(long phoneId, String identifier, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("phoneId", phoneId);
            json.put("identifier", identifier);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.retryMigratePhone(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Posts to payWithAliPay with its own Callback. A transport failure gives code 0 and
     * networkTips.
     */
    public Call getPayInfo(long specId, long priceId, long finalPrice, int buyNum, int activationType, List<Long> phoneIds, int versionCode, final ApiCallback callback) {
        // The client channel is always the fixed text "Android".
        PayInfoRequest request = new PayInfoRequest(specId, priceId, finalPrice, buyNum, activationType, phoneIds, "Android", versionCode);
        RequestBody body = RequestBody.create(new Gson().toJson(request), jsonMediaType);
        Call<BuyInfoResult> call = apiService.payWithAliPay(body);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onApiFailure(0, getNetworkTips());
            }

            @Override
            public void onResponse(Call call, Response response) {

                if (response.isSuccessful()) {
                    BuyInfoResult result = (BuyInfoResult) response.body();
                    // Only business code 0 succeeds here, stricter than ResponseCallback. Example:
                    // a body with code 200 goes to onApiFailure(200, msg).
                    if (result != null && result.getCode() == 0) {
                        if (result.getData() != null) {
                            BuyInfoResponse.DataBean dataBean = result.getData();
                            BuyInfoResponse buyInfoResponse = new BuyInfoResponse(0, dataBean, "");
                            if (buyInfoResponse.getData() != null) {
                                BuyInfoResponse.DataBean data = buyInfoResponse.getData();
                                callback.onApiResponse(data);
                            } else {
                                // A success without usable data is delivered as
                                // onApiResponse(null), not as a failure.
                                callback.onApiResponse(null);
                            }
                        } else {
                            callback.onApiResponse(null);
                        }
                    } else {
                        // A 2xx reply with no body gives onApiFailure(0, "Empty response"). A
                        // non-zero business code gives that code and the reply's message.
                        callback.onApiFailure(result == null ? 0 : result.getCode(), result == null ? "Empty response" : result.getMsg());
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    /**
     * Same as getPayInfo, on the same payWithAliPay service, but the body also carries
     * discountStepId. Success needs business code 0, and it delivers the data bean or null.
     */
    public Call getPayInfoStep(long specId, long priceId, long discountStepId, long finalPrice, int buyNum, int activationType, List<Long> phoneIds, int versionCode, final ApiCallback callback) {
        PayInfoStepRequest request = new PayInfoStepRequest(specId, priceId, discountStepId, finalPrice, buyNum, activationType, phoneIds, "Android", versionCode);
        RequestBody body = RequestBody.create(new Gson().toJson(request), jsonMediaType);
        Call<BuyInfoResult> call = apiService.payWithAliPay(body);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onApiFailure(0, getNetworkTips());
            }

            @Override
            public void onResponse(Call call, Response response) {

                if (response.isSuccessful()) {
                    BuyInfoResult result = (BuyInfoResult) response.body();
                    if (result != null && result.getCode() == 0) {
                        if (result.getData() != null) {
                            BuyInfoResponse.DataBean dataBean = result.getData();
                            BuyInfoResponse buyInfoResponse = new BuyInfoResponse(0, dataBean, "");
                            if (buyInfoResponse.getData() != null) {
                                BuyInfoResponse.DataBean data = buyInfoResponse.getData();
                                callback.onApiResponse(data);
                            } else {
                                callback.onApiResponse(null);
                            }
                        } else {
                            callback.onApiResponse(null);
                        }
                    } else {
                        callback.onApiFailure(result == null ? 0 : result.getCode(), result == null ? "Empty response" : result.getMsg());
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    public Call createWxPayOrder(long specId, long priceId, long discountStepId, long finalPrice, int buyNum, int activationType, List<Long> phoneIds, int versionCode, final ApiCallback callback) {
        RequestBody body;
        // A negative discountStepId selects PayInfoRequest, which carries no step id. Zero or
        // above selects PayInfoStepRequest. Both bodies go to payWithWxApp, and the reply passes
        // through ResponseCallback unchanged.
        if (discountStepId < 0) {
            PayInfoRequest request = new PayInfoRequest(specId, priceId, finalPrice, buyNum, activationType, phoneIds, "Android", versionCode);
            body = RequestBody.create(new Gson().toJson(request), jsonMediaType);
        } else {
            PayInfoStepRequest request = new PayInfoStepRequest(specId, priceId, discountStepId, finalPrice, buyNum, activationType, phoneIds, "Android", versionCode);
            body = RequestBody.create(new Gson().toJson(request), jsonMediaType);
        }
        Call<WxPayOrderResult> call = apiService.payWithWxApp(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public WxPayOrderResult parseResult(BaseResult result) {
                return convert((WxPayOrderResult) result);
            }

            private WxPayOrderResult convert(WxPayOrderResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * The codes go under "itemIds" as a numeric JSON array. The whole BaseResult is delivered.
     */
    public Call retryPushItem(List<Long> fileCodes, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("itemIds", new JSONArray(fileCodes));
        } catch (JSONException e) {
            MLog.e(e.getMessage());
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.retryPushItem(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Sends one record id. A null recordId leaves the body as "{}", because JSONObject.put drops
     * null values.
     */
    public Call retryPushFile(Long recordId, final ApiCallback callback) {

        JSONObject json = new JSONObject();
        try {
            json.put("recordId", recordId);
        } catch (JSONException e) {
            MLog.e(e.getMessage());
        }

        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.retryPushFile(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    public Call pushFile(String recordId, String instanceIds, final ApiCallback callback) {

        JSONObject json = new JSONObject();
        try {
            // instanceIds is sent as one string as given, not as an array. The recordId argument
            // goes under "fileId".
            json.put("instanceIds", instanceIds);
            json.put("fileId", recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<PushFileResult> call = apiService.pushDeviceFile(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public PushFileResult parseResult(BaseResult result) {
                return convert((PushFileResult) result);
            }

            private PushFileResult convert(PushFileResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Delivers the whole FilePushResult after the usual checks.
     */
    public Call listPushFiles(int page, int size, List<Long> statuses, final ApiCallback callback) {
        // The statuses go as a list argument, with page and size.
        Call<FilePushResult> call = apiService.listPushFiles(statuses, page, size);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public FilePushResult parseResult(BaseResult result) {
                return convert((FilePushResult) result);
            }

            private FilePushResult convert(FilePushResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Sends no arguments. The whole FileCountResult is delivered.
     */
    public Call getFileCount(final ApiCallback callback) {
        Call<FileCountResult> call = apiService.getPushingCount();
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public FileCountResult parseResult(BaseResult result) {
                return convert((FileCountResult) result);
            }

            private FileCountResult convert(FileCountResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * recordId goes first as an argument, then page and size. The whole FileDetailsResult is
     * delivered.
     */
    public Call getFileDetails(int page, int size, String recordId, final ApiCallback callback) {
        Call<FileDetailsResult> call = apiService.listPushItems(recordId, page, size);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public FileDetailsResult parseResult(BaseResult result) {
                return convert((FileDetailsResult) result);
            }

            private FileDetailsResult convert(FileDetailsResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Sends only the checksum, with no file part. The md5 goes under "md5", while uploadFile sends
     * it as "md5Client". pushPath and fileType match uploadFile, and the GenericFileItem is
     * delivered.
     */
    public Call uploadDeviceFileMd5(String md5, final ApiCallback callback) {
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("pushPath", "/sdcard/")
                .addFormDataPart("fileType", "3")
                .addFormDataPart("md5", md5)
                .build();
        Call<UploadMd5Result> call = apiService.uploadDeviceFileMd5(requestBody);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public GenericFileItem parseResult(BaseResult result) {
                return convert((UploadMd5Result) result);
            }

            private GenericFileItem convert(UploadMd5Result result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * The form carries uploadTerminal "2", the caller's type as text, and the md5. Only the
     * GenericFileItem from the reply is delivered.
     */
    public Call uploadFileMd5(String md5, int type, final ApiCallback callback) {
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadTerminal", "2")
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("md5", md5)
                .build();
        Call<UploadMd5Result> call = apiService.uploadFileMd5(requestBody);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public GenericFileItem parseResult(BaseResult result) {
                return convert((UploadMd5Result) result);
            }

            private GenericFileItem convert(UploadMd5Result result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * Same body shape as startApps, sent to stopInstance.
     */
    public Call stopApps(List<Long> instanceIds, String packageName, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("instanceIds", new JSONArray(instanceIds));
            json.put("packageName", packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.stopInstance(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Same body shape as startApps, sent to uninstallApk.
     */
    public Call uninstallApps(List<Long> instanceIds, String packageName, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("instanceIds", new JSONArray(instanceIds));
            json.put("packageName", packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.uninstallApk(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    public Call installApk(List<Long> instanceIds, long deviceFileId, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("instanceIds", new JSONArray(instanceIds));
            // deviceFileId is sent under "appId", next to the instance id array. The whole
            // AsyncJobResult is delivered.
            json.put("appId", deviceFileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<AsyncJobResult> call = apiService.installApk(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public AsyncJobResult parseResult(BaseResult result) {
                return convert((AsyncJobResult) result);
            }

            private AsyncJobResult convert(AsyncJobResult result) {
                return result;
            }

        });
        return call;
    }

    public Call uploadApkMd5(String md5, final ApiCallback callback) {
        // The md5 check of the app type (2): resultId above 0 names an app already on the server.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uploadTerminal", "2")
                .addFormDataPart("type", "2")
                .addFormDataPart("md5", md5)
                .build();
        Call<UploadApkMd5Result> call = apiService.uploadApkMd5(requestBody);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public ApkFileItem parseResult(BaseResult result) {
                return ((UploadApkMd5Result) result).getData();
            }

        });
        return call;
    }

    public Call uploadApk(String md5, File file, final ApiCallback callback, ProgressRequestBody.ProgressListener progressListener) {
        // The APK itself goes with the call, with its md5; progressListener hears how much is sent.
        ProgressRequestBody apkBody = new ProgressRequestBody(file, MediaType.parse("application/vnd.android.package-archive"));
        apkBody.setProgressListener(progressListener);
        // Besides the file, the form carries apkMd5 and uploadTerminal "2". Only the ApkFileItem
        // from the reply is delivered, as in uploadApkMd5.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), apkBody)
                .addFormDataPart("apkMd5", md5)
                .addFormDataPart("uploadTerminal", "2")
                .build();
        Call<UploadApkMd5Result> call = apiService.uploadApk(requestBody);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public ApkFileItem parseResult(BaseResult result) {
                return ((UploadApkMd5Result) result).getData();
            }

        });
        return call;
    }

    /**
     * Only the OrderHistoryResponse inside the reply is delivered. It is null when the reply has
     * no data.
     */
    public Call getOrderHistory(int page, int pageSize, final ApiCallback callback) {
        Call<HistoryBuyResult> call = apiService.listOrders(page, pageSize);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public OrderHistoryResponse parseResult(BaseResult result) {
                return convert((HistoryBuyResult) result);
            }

            private OrderHistoryResponse convert(HistoryBuyResult result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * Only the RecyclePhoneData inside the reply is delivered.
     */
    public Call getRecyclePhones(int page, int pageSize, final ApiCallback callback) {
        Call<RecyclePhoneResult> call = apiService.listRecyclePhones(page, pageSize);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public RecyclePhoneData parseResult(BaseResult result) {
                return convert((RecyclePhoneResult) result);
            }

            private RecyclePhoneData convert(RecyclePhoneResult result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * name goes under "appVersion" and channel under "channelCode". Only the VersionInfo is
     * delivered, and it is null when the reply has no data.
     */
    public Call getVersionInfo(String name, String channel, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appVersion", name);
            json.put("channelCode", channel);
        } catch (JSONException e) {
            MLog.e(e.getMessage());
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<VersionInfoResult> call = apiService.checkAppVersion(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public VersionInfo parseResult(BaseResult result) {
                return convert((VersionInfoResult) result);
            }

            private VersionInfo convert(VersionInfoResult result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * Only the request's code is sent, as a call argument.
     */
    public Call getDictData(DictDataRequest request, final ApiCallback callback) {
        Call<DictDataResult> call = apiService.getDictData(request.getCode());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // A transport failure and an unusable reply both give code 0 with the same fixed
                // Chinese text. The caller cannot tell them apart.
                callback.onApiFailure(0, "网络连接失败，请检查网络设置");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A 2xx reply with a body is delivered as is, without a business-code check.
                    DictDataResult result = (DictDataResult) response.body();
                    Log.e("lyt", "授权协议"+String.valueOf(result));
                    callback.onApiResponse(result);
                } else {
                    callback.onApiFailure(0, "网络连接失败，请检查网络设置");
                }
            }

        });
        return call;
    }

    /**
     * Uses its own Callback. Any 2xx reply with a body is delivered whole as FinalPrice, with no
     * business-code check, and a transport failure gives code 0 with networkTips.
     */
    public Call getMealPrice(Long priceId, int buyNum, final ApiCallback callback) {
        Call<FinalPrice> call = apiService.calculatePriceByNum(priceId, buyNum);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onApiFailure(0, getNetworkTips());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    FinalPrice result = (FinalPrice) response.body();
                    if (result != null) {
                        callback.onApiResponse(result);
                    } else {
                        callback.onApiFailure(0, "Empty response");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    /**
     * Same handling as getMealPrice. The type is the only argument, and the whole MealInfoResult
     * is delivered.
     */
    public Call getMealInfo(int type, final ApiCallback callback) {
        Call<MealInfoResult> call = apiService.getMealInfo(type);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onApiFailure(0, getNetworkTips());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    MealInfoResult result = (MealInfoResult) response.body();
                    if (result != null) {
                        callback.onApiResponse(result);
                    } else {
                        callback.onApiFailure(0, "Empty response");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    public Call applyOneKey(String modelId, List<Long> phoneIds, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // The phone ids go as a numeric array, and modelId goes under id.
            json.put("phoneIds", new JSONArray(phoneIds));
            json.put("id", modelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        // The whole OneKeyResult is delivered after the usual status and business-code checks.
        Call<OneKeyResult> call = apiService.renewOneKey(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public OneKeyResult parseResult(BaseResult result) {
                return convert((OneKeyResult) result);
            }

            private OneKeyResult convert(OneKeyResult result) {
                return result;
            }

        });
        return call;
    }

    public Call listNewPhones(List<String> phoneIds, final ApiCallback callback) {
        // phoneIds goes through unchanged as a list argument. Only the data list is delivered.
        Call<ListNewPhoneResult> call = apiService.listModelLibrary(phoneIds);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public List parseResult(BaseResult result) {
                return convert((ListNewPhoneResult) result);
            }

            private List convert(ListNewPhoneResult result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * Only the ChangePasswdResult is delivered, after the usual checks.
     */
    public Call changePassword(ChangePasswdRequest request, final ApiCallback callback) {
        RequestBody body = RequestBody.create(gson.toJson(request), jsonMediaType);
        // The password-change fields but the new password go as arguments; all of them are in the
        // serialized body.
        Call<ChangePasswdResult> call = apiService.updatePhonePassword(request.getPhone(), request.getCode(), request.getUuid(), body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public ChangePasswdResult parseResult(BaseResult result) {
                return convert((ChangePasswdResult) result);
            }

            private ChangePasswdResult convert(ChangePasswdResult result) {
                return result;
            }

        });
        return call;
    }

    public Call checkPhone(long memberId,String phoneId, final ApiCallback callback) {
        List<Long> phoneIds = new ArrayList<>();
        // phoneId must hold a decimal number that fits in a long. Otherwise Long.parseLong throws
        // NumberFormatException here, before any request is built, and no Call is returned.
        phoneIds.add(Long.parseLong(phoneId));
        // The single id is wrapped in a one-element list. Example: "123" becomes phoneIds [123] in
        // the Gson body.
        CheckCloudRequest request = new CheckCloudRequest(memberId, phoneIds);
        RequestBody body = RequestBody.create(gson.toJson(request), jsonMediaType);
        Call<CheckCodeResult> call = apiService.checkPhone(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public CheckCodeResult parseResult(BaseResult result) {
                return convert((CheckCodeResult) result);
            }

            private CheckCodeResult convert(CheckCodeResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Page and size are sent as strings. The whole PointsResult is delivered.
     */
    public Call getPoints(int page, int size, final ApiCallback callback) {
        Call<PointsResult> call = apiService.listPoints(String.valueOf(page), String.valueOf(size));
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public PointsResult parseResult(BaseResult result) {
                return convert((PointsResult) result);
            }

            private PointsResult convert(PointsResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Records an uploaded app. App details come from proto, the APK URL and name from osaData, and
     * the icon URL from osaData2. uploadTerminal goes as the number 2 here, not the text used in
     * the multipart forms.
     */
    public Call recordInstallFile(UploadFileData proto, OssData osaData, OssData osaData2, String currentUserName, final ApiCallback callback) {
        ALog.d(this, "data:" + proto.toString());
        String s = osaData.getName();
        // Takes the text after the last "/". Example: "dir/sub/demo.apk" gives "demo.apk". A name
        // with no slash makes lastIndexOf return -1, so the whole name is kept. A null name throws
        // before any request is built.
        String fileName = s.substring(s.lastIndexOf("/") + 1);

        JSONObject json = new JSONObject();
        try {
            json.put("appName", proto.getName());
            json.put("packageName", proto.getPkg());
            json.put("versionCode", proto.getVersionCode());
            json.put("appVersion", proto.getAppVersion());
            json.put("apkSize", proto.getSize());
            json.put("apkUrl", osaData.getUrl());
            json.put("apkMd5", proto.getMd5());
            json.put("icon", osaData2.getUrl());
            json.put("fileName", fileName);
            json.put("uploadTerminal", 2);
            json.put("currentUserName", currentUserName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<RecordFileResult> call = apiService.uploadAppFile(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public RecordFileData parseResult(BaseResult result) {
                return convert((RecordFileResult) result);
            }

            private RecordFileData convert(RecordFileResult result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * Records an uploaded file: the md5 and size from proto, the URL and filePath from osaData,
     * and phone under "currentUserName".
     */
    public Call recordUploadFile(UploadFileData proto, OssData osaData, String phone, int fileType, final ApiCallback callback) {
        ALog.d(this, "data:" + proto.toString());
        ALog.d(this, "file:" + osaData.toString());
        String s = osaData.getName();
        String substring = s.substring(s.lastIndexOf("/") + 1);

        JSONObject json = new JSONObject();
        try {
            json.put("md5", proto.getMd5());
            json.put("url", osaData.getUrl());
            json.put("fileSize", proto.getSize());
            json.put("originalFilename", proto.getName());
            json.put("fileType", fileType);
            json.put("filePath", osaData.getFilePath());
            json.put("currentUserName", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<RecordFileResult> call = apiService.uploadFile(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public RecordFileData parseResult(BaseResult result) {
                return convert((RecordFileResult) result);
            }

            private RecordFileData convert(RecordFileResult result) {
                return result.getData();
            }

        });
        return call;
    }

    public Call changePhoneName(ChangePhoneNameRequest request, final ApiCallback callback) {
        RequestBody body = RequestBody.create(gson.toJson(request), jsonMediaType);
        // Relation id, relation type and alias go as arguments and in the Gson body.
        Call<ChangePhoneNameResult> call = apiService.updatePhoneAlias(request.getRelationId(), request.getRelationType(), request.getAlias(), body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public String parseResult(BaseResult result) {
                return convert((ChangePhoneNameResult) result);
            }

            private String convert(ChangePhoneNameResult result) {
                // As in authCloudPhone, a reply without data is delivered as the text "Data is
                // null", not as a failure.
                if (result.getData() == null) {
                    return "Data is null";
                }
                return result.getData();
            }

        });
        return call;
    }

    /**
     * phone and type go as call arguments. Only the SmsCodeTimesItem is delivered.
     */
    public Call getSmsCodeTimes(String phone, int type, final ApiCallback callback) {
        Call<SmsCodeTimesResult> call = apiService.getSmsCodeTimes(phone, type);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public SmsCodeTimesItem parseResult(BaseResult result) {
                return convert((SmsCodeTimesResult) result);
            }

            private SmsCodeTimesItem convert(SmsCodeTimesResult result) {
                return result.getData();
            }

        });
        return call;
    }

    /**
     * Member id, page number and page size come from the request as call arguments. Any 2xx reply
     * with a body is delivered whole, without a business-code check.
     */
    public Call getRedeemList(RedeemListRequest request, final ApiCallback callback) {
        Call<RedeemListResult> call = apiService.listRedeemCodes(request.getMemberId(), request.getPageNo(), request.getPageSize());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String message = t.getMessage() == null ? "Unknown error" : t.getMessage();
                callback.onApiFailure(0, message);
            }

            @Override
            public void onResponse(Call call, Response response) {

                if (response.isSuccessful()) {
                    RedeemListResult result = (RedeemListResult) response.body();
                    if (result != null) {
                        callback.onApiResponse(result);
                    } else {
                        callback.onApiFailure(0, "Empty response");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    /**
     * Sends no arguments. Any 2xx reply with a body is delivered whole as TabSizeResult, and a
     * null body gives onApiFailure(0, "Empty response").
     */
    public Call getTabSize(final ApiCallback callback) {
        Call<TabSizeResult> call = apiService.getTabNum();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String message = t.getMessage() == null ? "Unknown error" : t.getMessage();
                callback.onApiFailure(0, message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    TabSizeResult result = (TabSizeResult) response.body();
                    if (result != null) {
                        callback.onApiResponse(result);
                    } else {
                        callback.onApiFailure(0, "Empty response");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    public Call authPermission(AuthPermissionRequest request, final ApiCallback callback) {
        // Every filter is a call argument and there is no body. The whole AuthPermissionResult is
        // delivered after the usual checks.
        Call<AuthPermissionResult> call = apiService.listPhonePermissions(request.getVersion(),
                request.getMemberId(), request.getPageNo(), request.getPageSize(), request.getPhoneId(),
                request.getAccreditType(), request.getPhoneTagName(), request.getCpuCore(), request.getMemory(),
                request.getStorage(), request.getSystemVersion());
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public AuthPermissionResult parseResult(BaseResult result) {
                return convert((AuthPermissionResult) result);
            }

            private AuthPermissionResult convert(AuthPermissionResult result) {
                return result;
            }

        });
        return call;
    }

    public Call authToPermission(AuthToPermissionRequest request, final ApiCallback callback) {
        // Takes the same filter arguments as authPermission but calls listAccreditedPhones, and
        // delivers the whole AuthToPermissionResult.
        Call<AuthToPermissionResult> call = apiService.listAccreditedPhones(request.getVersion(),
                request.getMemberId(), request.getPageNo(), request.getPageSize(), request.getPhoneId(),
                request.getAccreditType(), request.getPhoneTagName(), request.getCpuCore(), request.getMemory(),
                request.getStorage(), request.getSystemVersion());
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public AuthToPermissionResult parseResult(BaseResult result) {
                return convert((AuthToPermissionResult) result);
            }

            private AuthToPermissionResult convert(AuthToPermissionResult result) {
                return result;
            }

        });
        return call;
    }

    public Call revokeAuthPhones(CanCelMutlPhonesRequest request, final ApiCallback callback) {
        RequestBody body = RequestBody.create(gson.toJson(request), jsonMediaType);
        // The relation id list and type go as arguments, and the whole request is also the Gson
        // body.
        Call<RevokeAuthPhoneResult> call = apiService.recallPhoneAuthBatch(request.getRelationIds(), request.getRelationType(), body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public RevokeAuthPhoneResult parseResult(BaseResult result) {
                return convert((RevokeAuthPhoneResult) result);
            }

            private RevokeAuthPhoneResult convert(RevokeAuthPhoneResult result) {
                return result;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onApiFailure(0, getNetworkTips());
            }

            // Replaces the base handling. Any 2xx reply is delivered as its body, even a null one,
            // without a business-code check. Transport failures give code 0 with networkTips
            // instead of -1.
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    RevokeAuthPhoneResult result = (RevokeAuthPhoneResult) response.body();
                    callback.onApiResponse(result);
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    public Call revokeAuthPhone(RevokeAuthPhoneRequest request, final ApiCallback callback) {
        RequestBody body = RequestBody.create(gson.toJson(request), jsonMediaType);
        // Relation id, type and the two tag flags go as arguments and in the Gson body. Replies
        // are handled as in revokeAuthPhones.
        Call<RevokeAuthPhoneResult> call = apiService.recallPhoneAuth(request.getRelationId(), request.getRelationType(),
                request.getRemovePhoneTag(), request.getStopPhoneTag(), body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public RevokeAuthPhoneResult parseResult(BaseResult result) {
                return convert((RevokeAuthPhoneResult) result);
            }

            private RevokeAuthPhoneResult convert(RevokeAuthPhoneResult result) {
                return result;
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onApiFailure(0, getNetworkTips());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    RevokeAuthPhoneResult result = (RevokeAuthPhoneResult) response.body();
                    callback.onApiResponse(result);
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }
        });
        return call;
    }

    public Call batchAuthCloudPhones(AuthCloudPhoneBatchRequest request, final ApiCallback callback) {
        RequestBody body = RequestBody.create(gson.toJson(request), jsonMediaType);
        // Only the Gson body is sent, with no separate arguments. The whole BatchAuthResult is
        // delivered.
        Call<BatchAuthResult> call = apiService.grantPhoneAuthBatch(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BatchAuthResult parseResult(BaseResult result) {
                return convert((BatchAuthResult) result);
            }

            private BatchAuthResult convert(BatchAuthResult result) {
                return result;
            }

        });
        return call;
    }

    public Call rebootInstances(List<Long> instances, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // The list becomes a numeric JSON array. Example: [3, 9] is sent as
            // {"instanceIds":[3,9]}.
            json.put("instanceIds", new JSONArray(instances));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.rebootInstance(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * The single id is sent as a one-element array of strings. For example, "7" becomes ["7"],
     * whereas rebootInstances sends numbers.
     */
    public Call rebootInstance(String instanceId, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            array.put(instanceId);
            json.put("instanceIds", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.rebootInstance(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    public Call getGroupNames(GroupItemRequest request, final ApiCallback callback) {
        // Member id, page number, page size and name are call arguments. Any 2xx reply with a body
        // is delivered whole, without a business-code check.
        Call<GroupNameResult> call = apiService.listPhoneTags(request.getMemberId(), request.getPageNo(), request.getPageSize(), request.getName());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                String message = t.getMessage() == null ? "Unknown error" : t.getMessage();
                callback.onApiFailure(0, message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    GroupNameResult result = (GroupNameResult) response.body();
                    if (result != null) {
                        callback.onApiResponse(result);
                    } else {
                        callback.onApiFailure(0, "Empty response");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    public Call setDpi(List<String> phoneIds, int density, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // The phone ids go under uuidList.
            json.put("uuidList", new JSONArray(phoneIds));
            json.put("density", density);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        // The whole SetDpiResult is delivered after the usual status and business-code checks.
        Call<SetDpiResult> call = apiService.setDensity(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public SetDpiResult parseResult(BaseResult result) {
                return convert((SetDpiResult) result);
            }

            private SetDpiResult convert(SetDpiResult result) {
                return result;
            }

        });
        return call;
    }

    public Call submitFeedback(String title, String content, final ApiCallback callback) {
        // feedbackSource "2" is sent both in the body and as a query argument
        JSONObject json = new JSONObject();
        try {
            json.put("feedbackTitle", title);
            json.put("feedbackSource", "2");
            json.put("feedbackContent", content);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        // The title and content also go as call arguments, next to the JSON body.
        Call<FeedBackResult> call = apiService.submitFeedback(title, "2", content, body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public Long parseResult(BaseResult result) {
                return convert((FeedBackResult) result);
            }

            private Long convert(FeedBackResult result) {
                // The reply's content is not read. On success the caller always receives 0L.
                return 0L;
            }

        });
        return call;
    }

    /**
     * Sends a single phone id with backupFlag and identifier, while replacePhoneDevices sends an
     * id array plus the client fields.
     */
    public Call replacePhone(long phoneId, String identifier, int backupFlag, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("phoneId", phoneId);
            json.put("backupFlag", backupFlag);
            json.put("identifier", identifier);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.replacePhone(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    public Call updatePhoneRunningState(long[] phoneIds, String identifier, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // The phone ids go as a numeric array.
            json.put("phoneIds", new JSONArray(phoneIds));
            json.put("identifier", identifier);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole BaseResult is delivered after the usual checks.
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.updatePhoneRunningState(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    public Call queryPhoneDevices(long[] ids, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // The ids go under "boundIds". A reply without data reaches onApiResponse as null.
            json.put("boundIds", new JSONArray(ids));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<QueryPhoneDeviceListResult> call = apiService.queryPhoneBoundStatus(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public List parseResult(BaseResult result) {
                return convert((QueryPhoneDeviceListResult) result);
            }

            private List convert(QueryPhoneDeviceListResult result) {
                if (result.getData() == null) {
                    return null;
                }
                return result.getData();
            }

        });
        return call;
    }

    /**
     * Sends a text search with spec, sort and optional tag filters. The tag list follows the same
     * unset rule as getCloudDeviceList.
     */
    public Call searchCloudPhoneList(String searchText, int specId, int sortType, String phoneTagName, int page,
                                     int pageSize, String memberId, int versionCode,
                                     final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId);
            json.put("pageNo", page);
            json.put("pageSize", pageSize);
            json.put("sortType", sortType);
            json.put("specId", specId);

            // accreditedFlag is always set to 2, regardless of any argument.
            json.put("accreditedFlag", 2);

            json.put("searchText", searchText);
            json.put("clientChannel", "Android");
            json.put("versionCode", Long.valueOf(versionCode));

            if (!StringUtils.equalsNull(phoneTagName)) {
                JSONArray array = new JSONArray();
                array.put(phoneTagName);
                json.put("phoneTagNames", array);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Logs the full request body, including memberId and the search text, at error level.
        Log.e("lyt", json.toString());
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        // As in getFilteredCloudPhones, the arguments carry page and a fixed 100, while the body
        // carries pageSize. The reply's total is stored on the first item.
        Call<CloudDeviceResult> call = apiService.listCloudPhones(page, 100, body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public List<CloudPhoneItem> parseResult(BaseResult result) {
                return convert((CloudDeviceResult) result);
            }

            private List<CloudPhoneItem> convert(CloudDeviceResult result) {
                CloudPhonePage cloudPhonePage = result.getData();
                if (cloudPhonePage == null) {
                    return Collections.EMPTY_LIST;
                }
                List<CloudPhoneItem> list = cloudPhonePage.getList();
                if (list.size() > 0) {
                    list.get(0).setTotal(cloudPhonePage.getTotal());
                }
                return list;
            }

        });
        return call;
    }

    /**
     * priceId, buyNum and stepId go as call arguments. Any 2xx reply with a body is delivered
     * whole as FinalPrice, without a business-code check.
     */
    public Call getFinalPrice(Long priceId, int buyNum, int stepId, final ApiCallback callback) {
        Call<FinalPrice> call = apiService.calculateFinalPrice(priceId, buyNum, stepId);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onApiFailure(0, getNetworkTips());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    FinalPrice result = (FinalPrice) response.body();
                    if (result != null) {
                        callback.onApiResponse(result);
                    } else {
                        callback.onApiFailure(0, "Empty response");
                    }
                } else {
                    callback.onApiFailure(response.code(), response.message());
                }
            }

        });
        return call;
    }

    public Call applyOneKeyReset(List<Long> ids, final ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // Only the id array is sent. The whole BaseResult is delivered after the usual checks.
            json.put("phoneIds", new JSONArray(ids));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(json.toString(), jsonMediaType);
        Call<BaseResult> call = apiService.resetPhoneBatch(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

    /**
     * Sends no arguments. Only the STSTokenData is delivered, and it is null when the reply has no
     * data.
     */
    public Call getStsToken(final ApiCallback callback) {
        Call<STSTokenResult> call = apiService.getStsToken();
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public STSTokenData parseResult(BaseResult result) {
                return convert((STSTokenResult) result);
            }

            private STSTokenData convert(STSTokenResult result) {
                return result.getData();
            }

        });
        return call;
    }

    public Call deleteAccount(final ApiCallback callback) {
        // The body has no content, and only the JSON media type is set. The whole BaseResult is
        // delivered after the usual checks.
        RequestBody body = RequestBody.create("", jsonMediaType);
        Call<BaseResult> call = apiService.deleteMember(body);
        call.enqueue(new ResponseCallback(callback) {

            @Override
            public BaseResult parseResult(BaseResult result) {
                return result;
            }

        });
        return call;
    }

}
