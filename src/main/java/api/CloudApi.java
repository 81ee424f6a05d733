/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method ties one server
 * path under /app-api/ to a Call, and the configured converter parses the response into the named
 * result type. The paths fall into member, trade, system and infra areas. Calling a method sends
 * nothing: the returned Call runs only when executed or enqueued, and each Call can run once.
 * Paths begin with a slash, so Retrofit resolves them against the base URL's host and drops any
 * path segment the base URL carries. Several paths are declared more than once, with different
 * parameters or result types, so callers can pick the shape they need.
 */
package api;

import com.zenrivan.android.api.model.AsyncJobResult;
import com.zenrivan.android.api.model.JobStatusResult;
import com.zenrivan.android.api.model.BaseResult;
import com.zenrivan.android.api.model.UploadApkMd5Result;
import com.zenrivan.android.api.model.CloudDeviceResult;
import com.zenrivan.android.api.model.FileCountResult;
import com.zenrivan.android.api.model.FileDetailsResult;
import com.zenrivan.android.api.model.FilePushResult;
import com.zenrivan.android.api.model.LoginResult;
import com.zenrivan.android.api.model.LogoutResult;
import com.zenrivan.android.api.model.NotifyResult;
import com.zenrivan.android.api.model.PushFileResult;
import com.zenrivan.android.api.model.RecordFileResult;
import com.zenrivan.android.api.model.STSTokenResult;
import com.zenrivan.android.api.model.SearchDeviceResult;
import com.zenrivan.android.api.model.UploadHeadImgResult;
import com.zenrivan.android.api.model.UploadMd5Result;
import com.zenrivan.android.api.model.VersionInfoResult;
import com.zenrivan.android.api.model.auth.AuthCloudPhonePerResult;
import com.zenrivan.android.api.model.auth.AuthPermissionResult;
import com.zenrivan.android.api.model.auth.AuthToPermissionResult;
import com.zenrivan.android.api.model.auth.BatchAuthResult;
import com.zenrivan.android.api.model.auth.ConfigResult;
import com.zenrivan.android.api.model.auth.RevokeAuthPhoneResult;
import com.zenrivan.android.api.model.auth.SelfInfoResult;
import com.zenrivan.android.api.model.buy.BuyInfoResult;
import com.zenrivan.android.api.model.buy.CancelResult;
import com.zenrivan.android.api.model.buy.FinalPrice;
import com.zenrivan.android.api.model.buy.MealInfoResult;
import com.zenrivan.android.api.model.buy.WxPayOrderResult;
import com.zenrivan.android.api.model.group.AddNewGroupNameResult;
import com.zenrivan.android.api.model.group.BindBatchGroupNameResult;
import com.zenrivan.android.api.model.group.ChangeGroupNameResult;
import com.zenrivan.android.api.model.group.DeleteGroupNameResult;
import com.zenrivan.android.api.model.group.GroupNameResult;
import com.zenrivan.android.api.model.group.TabSizeResult;
import com.zenrivan.android.api.model.group.UnBindGroupNameResult;
import com.zenrivan.android.api.model.login.CaptchaImageResult;
import com.zenrivan.android.api.model.login.ChangePasswdResult;
import com.zenrivan.android.api.model.login.CheckCaptchaResult;
import com.zenrivan.android.api.model.login.CheckCodeResult;
import com.zenrivan.android.api.model.login.CheckSmsCodeResult;
import com.zenrivan.android.api.model.login.LoginPhoneResult;
import com.zenrivan.android.api.model.login.PhoneCodeResult;
import com.zenrivan.android.api.model.login.SmsCodeTimesResult;
import com.zenrivan.android.api.model.phone.ChangePhoneNameResult;
import com.zenrivan.android.api.model.phone.CustomerResult;
import com.zenrivan.android.api.model.phone.PhoneCloudResult;
import com.zenrivan.android.api.model.phone.QueryPhoneDeviceListResult;
import com.zenrivan.android.api.model.phone.ReplacePhoneDeviceListResult;
import com.zenrivan.android.api.model.phone.SearchListResult;
import com.zenrivan.android.api.model.phone.SetDpiResult;
import com.zenrivan.android.api.model.redeem.DictDataResult;
import com.zenrivan.android.api.model.redeem.RedeemListResult;
import com.zenrivan.android.api.model.redeem.SearchDataResult;
import com.zenrivan.android.api.model.token.RefreshTokenResult;
import com.zenrivan.android.services.MessageListResult;
import com.zenrivan.android.services.MessageRead;
import com.zenrivan.android.services.MessageUnRead;
import com.zenrivan.android.ui.mine.renew.ExchangeResult;
import com.zenrivan.android.ui.mine.renew.FeedBackResult;
import com.zenrivan.android.ui.mine.renew.HistoryBuyResult;
import com.zenrivan.android.ui.mine.renew.ListNewPhoneResult;
import com.zenrivan.android.ui.mine.renew.OneKeyResult;
import com.zenrivan.android.ui.mine.renew.OrderMoreInfoResult;
import com.zenrivan.android.ui.mine.renew.PointsResult;
import com.zenrivan.android.ui.mine.renew.RecyclePhoneResult;
import com.zenrivan.android.ui.mine.renew.RenewCloudResult;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CloudApi {

    @GET("/app-api/member/member/currentMemberInfo")
    Call<SelfInfoResult> getCurrentMemberInfo();

    /**
     * Paging values are Strings here and are sent verbatim, so "1" and "20" become
     * pageNo=1&pageSize=20. Nothing checks on the client that they are numeric.
     */
    @GET("/app-api/member/integral/page")
    Call<PointsResult> listPoints(@Query("pageNo") String pageNo,
                                  @Query("pageSize") String pageSize);

    @GET("/app-api/trade/duration-config/list")
    Call<ConfigResult> listDurationConfigs();

    /**
     * specId is put into the path and URL-encoded, so 42 yields
     * /app-api/trade/order/renew/phones/42.
     */
    @GET("/app-api/trade/order/renew/phones/{specId}")
    Call<RenewCloudResult> listRenewPhones(@Path("specId") long specId);

    @POST("/app-api/trade/phone/new-member-receive")
    Call<BaseResult> receiveNewMemberPhone();

    @GET("/app-api/trade/phone-spec/buy-home")
    Call<MealInfoResult> getMealInfo(@Query("type") int type);

    /**
     * Shares its endpoint with calculatePriceByNum and is the variant that also sends stepId. For
     * example, priceId 7, buyNum 3 and stepId 2 give ?priceId=7&buyNum=3&stepId=2.
     */
    @GET("/app-api/trade/meal-price/cal-final-price")
    Call<FinalPrice> calculateFinalPrice(@Query("priceId") long priceId, @Query("buyNum") int buyNum, @Query("stepId") int stepId);

    /**
     * Leaves stepId out entirely rather than sending zero, so the server receives only priceId and
     * buyNum.
     */
    @GET("/app-api/trade/meal-price/cal-final-price")
    Call<FinalPrice> calculatePriceByNum(@Query("priceId") long priceId, @Query("buyNum") int buyNum);

    /**
     * This method and payWithWxApp both post to wx-pay-app. This one adds traceId and finalPrice
     * as query parameters next to the body, while payWithWxApp sends only the body.
     */
    @POST("/app-api/trade/pay/wx-pay-app")
    Call<WxPayOrderResult> createWxPayOrder(@Query("traceId") long traceId, @Query("finalPrice") long finalPrice, @Body RequestBody requestBody);

    @POST("/app-api/trade/pay/wx-pay-app")
    Call<WxPayOrderResult> payWithWxApp(@Body RequestBody requestBody);

    /**
     * Same split as the wx-pay-app pair: this variant adds traceId and finalPrice in the query,
     * and payWithAliPay sends the body alone. Both parse into BuyInfoResult.
     */
    @POST("/app-api/trade/pay/ali-pay-app")
    Call<BuyInfoResult> createAliPayOrder(@Query("traceId") long traceId, @Query("finalPrice") long finalPrice, @Body RequestBody requestBody);

    @POST("/app-api/trade/pay/ali-pay-app")
    Call<BuyInfoResult> payWithAliPay(@Body RequestBody requestBody);

    @POST("/app-api/trade/order/cancel-order")
    Call<CancelResult> cancelOrder(@Body RequestBody requestBody);

    /**
     * Unlike listPoints, paging here uses primitive longs, so both values are always present in
     * the URL.
     */
    @GET("/app-api/trade/order/app-page")
    Call<HistoryBuyResult> listOrders(@Query("pageNo") long pageNo,
                                      @Query("pageSize") long pageSize);

    /**
     * traceId goes into the path, not the query, so 99 requests /app-api/trade/order/detail/99.
     */
    @GET("/app-api/trade/order/detail/{traceId}")
    Call<OrderMoreInfoResult> getOrderDetail(@Path("traceId") long traceId);

    @GET("/app-api/system/notify-message/my-page")
    Call<MessageListResult> listMyMessages(@Query("pageNo") String pageNo,
                                           @Query("pageSize") String pageSize);

    @POST("/app-api/trade/phone/check")
    Call<CheckCodeResult> checkPhone(@Body RequestBody requestBody);

    @POST("/app-api/trade/redeem-code/renew-batch")
    Call<BaseResult> renewBatch(@Body RequestBody requestBody);

    @POST("/app-api/trade/redeem-code/renew")
    Call<BaseResult> renewRedeemCode(@Body RequestBody requestBody);

    @POST("/app-api/trade/phone/reset-batch")
    Call<BaseResult> resetPhoneBatch(@Body RequestBody requestBody);

    @POST("/app-api/trade/phone/replace")
    Call<BaseResult> replacePhone(@Body RequestBody requestBody);

    @POST("/app-api/trade/phone-bound/retry-migrate")
    Call<BaseResult> retryMigratePhone(@Body RequestBody requestBody);

    @GET("/app-api/trade/phone/tab-num")
    Call<TabSizeResult> getTabNum();

    @POST("/app-api/trade/phone/searchList")
    Call<SearchDeviceResult> searchPhones(@Body RequestBody requestBody);

    /**
     * owlId travels as a query parameter while other search criteria go in the body. A null owlId
     * drops the parameter.
     */
    @POST("/app-api/trade/phone/search")
    Call<SearchDataResult> searchByOwlId(@Query("owlId") String owlId, @Body RequestBody requestBody);

    /**
     * The boolean flags are written as the text true or false, for example
     * removePhoneTag=true&stopPhoneTag=false. Both are always sent because they are primitives.
     */
    @POST("/app-api/trade/phone-accredit/recall")
    Call<RevokeAuthPhoneResult> recallPhoneAuth(@Query("relationId") long relationId, @Query("relationType") int relationType, @Query("removePhoneTag") boolean removePhoneTag, @Query("stopPhoneTag") boolean stopPhoneTag, @Body RequestBody requestBody);

    /**
     * The array repeats its key, so {3, 5} gives phoneIds=3&phoneIds=5. An empty array sends no
     * phoneIds at all, yet the body is still required.
     */
    @POST("/app-api/trade/phone/replace-batch")
    Call<ReplacePhoneDeviceListResult> replacePhoneBatch(@Query("phoneIds") long[] phoneIds, @Body RequestBody requestBody);

    @POST("/app-api/trade/phone-bound/query-status")
    Call<QueryPhoneDeviceListResult> queryPhoneBoundStatus(@Body RequestBody requestBody);

    @POST("/app-api/trade/phone/updPhoneStateRunning")
    Call<BaseResult> updatePhoneRunningState(@Body RequestBody requestBody);

    @POST("/app-api/trade/phone/update-alias")
    Call<ChangePhoneNameResult> updatePhoneAlias(@Query("relationId") long relationId, @Query("relationType") int relationType, @Query("alias") String alias, @Body RequestBody requestBody);

    @POST("/app-api/trade/redeem-code/getCodes")
    Call<ExchangeResult> getRedeemCodes(@Body RequestBody requestBody);

    @POST("/app-api/trade/redeem-code/redeem-batch")
    Call<BaseResult> redeemCodeBatch(@Body RequestBody requestBody);

    @GET("/app-api/trade/phone/phoneNames")
    Call<SearchListResult> listPhoneNames();

    /**
     * All four parameters are Strings. A null name removes the name parameter from the URL, while
     * an empty string sends name= with no value.
     */
    @GET("/app-api/trade/phone-tag/page")
    Call<GroupNameResult> listPhoneTags(@Query("memberId") String memberId,
                                        @Query("pageNo") String pageNo,
                                        @Query("pageSize") String pageSize,
                                        @Query("name") String name);

    /**
     * memberId is a primitive long here, unlike the String memberId that listPhoneTags takes, so
     * this method always sends it.
     */
    @POST("/app-api/trade/phone-tag/create")
    Call<AddNewGroupNameResult> createPhoneTag(@Query("memberId") long memberId, @Query("name") String name, @Body RequestBody requestBody);

    @POST("/app-api/trade/phone-tag/update")
    Call<ChangeGroupNameResult> updatePhoneTag(@Query("memberId") long memberId, @Query("phoneTagId") long phoneTagId, @Query("name") String name, @Body RequestBody requestBody);

    @POST("/app-api/trade/phone-tag/delete")
    Call<DeleteGroupNameResult> deletePhoneTag(@Query("memberId") long memberId, @Query("phoneTagId") long phoneTagId, @Body RequestBody requestBody);

    /**
     * phoneIds expands to one phoneIds entry per list element, and every phone is bound to the
     * single phoneTagId given.
     */
    @POST("/app-api/trade/phone-tag/bind-batch")
    Call<BindBatchGroupNameResult> bindPhoneTagBatch(@Query("memberId") long memberId, @Query("phoneTagId") long phoneTagId, @Query("phoneIds") List<Long> phoneIds, @Body RequestBody requestBody);

    /**
     * Unbinds one phone per call. For several phones, one request must be made for each phoneId.
     */
    @POST("/app-api/trade/phone-tag/unbind")
    Call<UnBindGroupNameResult> unbindPhoneTag(@Query("memberId") long memberId, @Query("phoneTagId") long phoneTagId, @Query("phoneId") long phoneId, @Body RequestBody requestBody);

    @GET("/app-api/trade/phone-tag/phone-tree")
    Call<PhoneCloudResult> getPhoneTree();

    @POST("/app-api/trade/phone-accredit/accredit-batch")
    Call<BatchAuthResult> grantPhoneAuthBatch(@Body RequestBody requestBody);

    /**
     * Each relationId in the list becomes its own relationId parameter, and the single
     * relationType applies to all of them.
     */
    @POST("/app-api/trade/phone-accredit/recall-batch")
    Call<RevokeAuthPhoneResult> recallPhoneAuthBatch(@Query("relationId") List<Long> relationId, @Query("relationType") int relationType, @Body RequestBody requestBody);

    /**
     * memberId is an int here, whereas other methods take long ids. expireTime is passed as a
     * string exactly as given, with no date handling on the client.
     */
    @POST("/app-api/trade/phone-accredit/accredit")
    Call<AuthCloudPhonePerResult> grantPhoneAuth(@Query("memberId") int memberId, @Query("memberPhone") String memberPhone, @Query("subMemberPhone") String subMemberPhone, @Query("relationId") long relationId, @Query("relationType") int relationType, @Query("accreditType") int accreditType, @Query("expireTime") String expireTime, @Body RequestBody requestBody);

    /**
     * Eleven String query parameters, any of which may be null to leave it out, so callers pass
     * only the ones they need.
     */
    @GET("/app-api/trade/phone-accredit/accredit-phone-list")
    Call<AuthPermissionResult> listPhonePermissions(@Query("version") String version,
                                                    @Query("memberId") String memberId,
                                                    @Query("pageNo") String pageNo,
                                                    @Query("pageSize") String pageSize,
                                                    @Query("phoneId") String phoneId,
                                                    @Query("accreditType") String accreditType,
                                                    @Query("phoneTagName") String phoneTagName,
                                                    @Query("cpuCore") String cpuCore,
                                                    @Query("memory") String memory,
                                                    @Query("storage") String storage,
                                                    @Query("systemVersion") String systemVersion);

    /**
     * Takes the same query set as listPhonePermissions but calls the accredited-phone-list path
     * and parses into AuthToPermissionResult.
     */
    @GET("/app-api/trade/phone-accredit/accredited-phone-list")
    Call<AuthToPermissionResult> listAccreditedPhones(@Query("version") String version,
                                                      @Query("memberId") String memberId,
                                                      @Query("pageNo") String pageNo,
                                                      @Query("pageSize") String pageSize,
                                                      @Query("phoneId") String phoneId,
                                                      @Query("accreditType") String accreditType,
                                                      @Query("phoneTagName") String phoneTagName,
                                                      @Query("cpuCore") String cpuCore,
                                                      @Query("memory") String memory,
                                                      @Query("storage") String storage,
                                                      @Query("systemVersion") String systemVersion);

    @GET("/app-api/trade/redeem-code/app-page")
    Call<RedeemListResult> listRedeemCodes(@Query("memberId") String memberId,
                                           @Query("pageNo") String pageNo,
                                           @Query("pageSize") String pageSize);

    /**
     * The paging key is pageNum, not the pageNo used elsewhere, and the request sends both query
     * paging and a body.
     */
    @POST("/app-api/trade/phone/app-page")
    Call<CloudDeviceResult> listCloudPhones(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body RequestBody requestBody);

    @GET("/app-api/system/dict-data/get")
    Call<DictDataResult> getDictData(@Query("code") String code);

    /**
     * Each phone id string becomes a separate phoneIds query entry.
     */
    @GET("/app-api/infra/model-library/list-v3")
    Call<ListNewPhoneResult> listModelLibrary(@Query("phoneIds") List<String> phoneIds);

    @POST("/app-api/infra/renew/renew-v3")
    Call<OneKeyResult> renewOneKey(@Body RequestBody requestBody);

    @HTTP(hasBody = true, method = "DELETE", path = "/app-api/member/member/delete")
    Call<BaseResult> deleteMember(@Body RequestBody requestBody);

    @GET("/app-api/system/notify-message/get-unread-count")
    Call<MessageUnRead> getUnreadMessageCount();

    @POST("/app-api/system/notify-message/update-read")
    Call<MessageRead> markMessageRead(@Body RequestBody requestBody);

    /**
     * Carries no parameters or body, so it asks for every message to be marked read in a single
     * request.
     */
    @POST("/app-api/system/notify-message/update-all-read")
    Call<MessageRead> markAllMessagesRead();

    @POST("/app-api/system/app-version-ctrl/check")
    Call<VersionInfoResult> checkAppVersion(@Body RequestBody requestBody);

    /**
     * Seven String filters; a null filter is omitted rather than sent empty.
     */
    @GET("/app-api/system/customer-service/page")
    Call<CustomerResult> listCustomerServices(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize, @Query("weChatContact") String weChatContact, @Query("qrCode") String qrCode, @Query("status") String status, @Query("createTime") String createTime, @Query("type") String type);

    /**
     * The feedback title, source and text go into the URL-encoded query string, not the body, and
     * the body must still be non-null.
     */
    @POST("/app-api/system/user-feedback/feedback")
    Call<FeedBackResult> submitFeedback(@Query("feedbackTitle") String feedbackTitle, @Query("feedbackSource") String feedbackSource, @Query("feedbackContent") String feedbackContent, @Body RequestBody requestBody);

    /**
     * msgType repeats for each list element, for example [1, 4] gives msgType=1&msgType=4, and
     * status is always sent because it is a primitive.
     */
    @GET("/app-api/system/notify-msg-manager/page")
    Call<NotifyResult> listNotifyMessages(@Query("pageNo") long pageNo, @Query("pageSize") long pageSize, @Query("nowDateTime") String nowDateTime, @Query("msgType") List<Long> msgType, @Query("status") long status);

    @POST("/app-api/system/logcat/record")
    Call<BaseResult> recordLogcat(@Body RequestBody requestBody);

    @POST("/app-api/member/captcha/valid-sms-code")
    Call<CheckSmsCodeResult> validSmsCode(@Body RequestBody requestBody);

    @GET("/app-api/member/captcha/sms-code-times")
    Call<SmsCodeTimesResult> getSmsCodeTimes(@Query("phone") String phone, @Query("type") int type);

    /**
     * uploadAppV2 is also declared as uploadApk. The request is the same, but this one parses into
     * RecordFileResult and uploadApk into UploadApkMd5Result.
     */
    @POST("/app-api/member/file/uploadAppV2")
    Call<RecordFileResult> uploadAppFile(@Body RequestBody requestBody);

    @POST("/app-api/member/file/uploadFileV2")
    Call<RecordFileResult> uploadFile(@Body RequestBody requestBody);

    @GET("/app-api/member/captcha/captchaImage")
    Call<CaptchaImageResult> getCaptchaImage();

    @POST("/app-api/member/captcha/sendSmsCode")
    Call<PhoneCodeResult> sendSmsCode(@Query("mobile") String mobile, @Body RequestBody requestBody);

    /**
     * sms-login is declared twice. This variant sends only version in the query, plus the body,
     * and parses into LoginResult.
     */
    @POST("/app-api/member/auth/sms-login")
    Call<LoginResult> loginBySms(@Query("version") String version, @Body RequestBody requestBody);

    /**
     * This variant puts the phone, codes, both uuids and clientSource in the query string and
     * parses the reply into LoginPhoneResult.
     */
    @POST("/app-api/member/auth/sms-login")
    Call<LoginPhoneResult> loginByPhone(
            @Query("phone") String phone,
            @Query("smsCode") String smsCode,
            @Query("code") String code,
            @Query("smsUuid") String smsUuid,
            @Query("uuid") String uuid,
            @Query("clientSource") String clientSource,
            @Body RequestBody requestBody
    );

    @GET("/app-api/trade/phone/app-recycle-page")
    Call<RecyclePhoneResult> listRecyclePhones(@Query("pageNo") long pageNo,
                                               @Query("pageSize") long pageSize);

    @POST("/app-api/member/auth/logout")
    Call<LogoutResult> logout();

    /**
     * The refresh token travels as a query parameter, and a body is still required by the
     * signature.
     */
    @POST("/app-api/member/auth/refresh-token")
    Call<RefreshTokenResult> refreshToken(@Query("refreshToken") String refreshToken, @Query("clientSource") String clientSource, @Body RequestBody requestBody);

    @POST("/app-api/member/member/updateAvatar")
    Call<UploadHeadImgResult> updateAvatar(@Body RequestBody requestBody);

    /**
     * The only PUT in this interface. id and nickName go in the query alongside the body.
     */
    @PUT("/app-api/member/member/update-client")
    Call<BaseResult> updateClientInfo(@Query("id") long id, @Query("nickName") String nickName, @Body RequestBody requestBody);

    /**
     * phone, code and uuid travel in the query, and the body must still be non-null.
     */
    @POST("/app-api/member/member/update-phone-password")
    Call<ChangePasswdResult> updatePhonePassword(@Query("phone") String phone, @Query("code") String code, @Query("uuid") String uuid, @Body RequestBody requestBody);

    @POST("/app-api/member/auth/valid-captcha")
    Call<CheckCaptchaResult> validCaptcha(@Body RequestBody requestBody);

    @POST("/app-api/member/deviceFileUpload/updateFile")
    Call<UploadMd5Result> updateDeviceFile(@Body RequestBody requestBody);

    /**
     * Posts to the deviceFileUpload area, whereas uploadFileMd5 and uploadApkMd5 post to
     * file/uploadMD5.
     */
    @POST("/app-api/member/deviceFileUpload/uploadMD5")
    Call<UploadMd5Result> uploadDeviceFileMd5(@Body RequestBody requestBody);

    @POST("/app-api/member/file/uploadMD5")
    Call<UploadMd5Result> uploadFileMd5(@Body RequestBody requestBody);

    /**
     * Same path as uploadFileMd5, but the response is parsed into UploadApkMd5Result.
     */
    @POST("/app-api/member/file/uploadMD5")
    Call<UploadApkMd5Result> uploadApkMd5(@Body RequestBody requestBody);

    @POST("/app-api/member/file/uploadAppV2")
    Call<UploadApkMd5Result> uploadApk(@Body RequestBody requestBody);

    /**
     * statusList repeats per element, so [1, 2] gives statusList=1&statusList=2 next to the page
     * parameters.
     */
    @GET("/app-api/member/file/push-page")
    Call<FilePushResult> listPushFiles(@Query("statusList") List<Long> statusList, @Query("pageNo") long pageNo, @Query("pageSize") long pageSize);

    /**
     * recordId is a String, and a null value drops it from the query.
     */
    @GET("/app-api/member/file/push-item-page")
    Call<FileDetailsResult> listPushItems(@Query("recordId") String recordId,
                                          @Query("pageNo") long pageNo,
                                          @Query("pageSize") long pageSize);

    @GET("/app-api/member/file/pushing-count")
    Call<FileCountResult> getPushingCount();

    @POST("/app-api/member/file/push-fail-retry")
    Call<BaseResult> retryPushFile(@Body RequestBody requestBody);

    @POST("/app-api/member/file/push-item-fail-retry")
    Call<BaseResult> retryPushItem(@Body RequestBody requestBody);

    @POST("/app-api/member/deviceFileUpload/pushFile")
    Call<PushFileResult> pushDeviceFile(@Body RequestBody requestBody);

    /**
     * Returns AsyncJobResult, while the stop, start, uninstall and reboot calls beside it return
     * BaseResult.
     */
    @POST("/app-api/infra/cacloud/install")
    Call<AsyncJobResult> installApk(@Body RequestBody requestBody);

    @POST("/app-api/infra/cacloud/stop")
    Call<BaseResult> stopInstance(@Body RequestBody requestBody);

    @POST("/app-api/infra/cacloud/start")
    Call<BaseResult> startInstance(@Body RequestBody requestBody);

    @POST("/app-api/infra/cacloud/uninstall-apk-package")
    Call<BaseResult> uninstallApk(@Body RequestBody requestBody);

    @POST("/app-api/infra/cacloud/reboot-instance")
    Call<BaseResult> rebootInstance(@Body RequestBody requestBody);

    @POST("/app-api/infra/density/setDensity")
    Call<SetDpiResult> setDensity(@Body RequestBody requestBody);

    @GET("/app-api/infra/file/get_sts_token_for_oss_upload")
    Call<STSTokenResult> getStsToken();

    /**
     * jobId is a String, and a null value omits it from the query.
     */
    @GET("/app-api/infra/cacloud/query-job")
    Call<JobStatusResult> queryJob(@Query("jobId") String jobId);
}
