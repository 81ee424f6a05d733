/*
 * Keeps login and UI state in one private SharedPreferences file named owl-login, through one
 * shared instance whose methods each open that file and read or write a single key. Setters use
 * apply(), which updates the in-memory value at once and writes to disk in the background without
 * reporting errors. For that reason, the setters that return boolean always return true. Getters
 * fall back to fixed defaults when a key is absent, and clearAll removes every key, so each getter
 * goes back to its default.
 */
package api;

import android.content.Context;

public class LoginPrefs {

    /**
     * Created eagerly when the class loads, and getInstance returns this same object. The class
     * has no instance fields, so all state lives in the preferences file rather than in this
     * object.
     */
    public static final LoginPrefs instance = new LoginPrefs();

    public static LoginPrefs getInstance() {
        return instance;
    }

    /**
     * Each key is written with one typed putter and must be read with the matching getter. Reading
     * memberId with getInt, for example, would throw ClassCastException.
     */
    public void setMemberId(Context context, long memberId) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putLong("memberId", memberId)
                .apply();
    }

    /**
     * Passing null to putString removes the key, so getMemberPhone then returns the empty-string
     * default.
     */
    public void setMemberPhone(Context context, String memberPhone) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putString("memberPhone", memberPhone)
                .apply();
    }

    public void setPasswd(Context context, String passwd) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putString("passwd", passwd)
                .apply();
    }

    /**
     * Returns true even though apply() gives no outcome, and the value reaches disk later than
     * this call returns.
     */
    public boolean setRefreshToken(Context context, String refreshToken) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putString("refreshToken", refreshToken)
                .apply();
        return true;
    }

    public boolean setRegistrationId(Context context, String registrationId) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putString("registrationId", registrationId)
                .apply();
        return true;
    }

    public void setIsShowType(Context context, int isShowType) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putInt("isShowType", isShowType)
                .apply();
    }

    public void setSmsCode(Context context, String smsCode) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putString("smsCode", smsCode)
                .apply();
    }

    public void setUuid(Context context, String uuid) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putString("uuid", uuid)
                .apply();
    }

    public void setSortType(Context context, int sortType) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putInt("sortType", sortType)
                .apply();
    }

    public void setSortType1(Context context, int sortType1) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putInt("sortType1", sortType1)
                .apply();
    }

    public boolean setToken(Context context, String token) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putString("token", token)
                .apply();
        return true;
    }

    /**
     * The boxed Long is unboxed for putLong, so a null argument throws NullPointerException.
     */
    public void setIsUpdateVersion(Context context, Long isUpdateVersion) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putLong("isUpdateVersion", isUpdateVersion)
                .apply();
    }

    public void setUser(Context context, String user) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putString("user", user)
                .apply();
    }

    /**
     * Returns a boxed Boolean that is never null, because false stands in for a missing key,
     * including after clearAll.
     */
    public Boolean isLogin(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getBoolean("isLogin", false);
    }

    /**
     * Clears every key in owl-login, including firstLogin and memberId. Afterwards isFirstLogin
     * returns true, getMemberId returns -1, and the string getters return empty strings.
     */
    public void clearAll(Context context) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }

    public String getChangePhone(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getString("changePhone", "");
    }

    public String getChangeUuid(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getString("changeUuid", "");
    }

    public String getChannelCode(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getString("channelCode", "");
    }

    public String getClipboard(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getString("clipboard", "");
    }

    /**
     * Defaults to true when the key was never written, so a new store or a cleared one counts as a
     * first login until setFirstLogin(false) is called.
     */
    public boolean isFirstLogin(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getBoolean("firstLogin", true);
    }

    /**
     * -1 signals that no member id is stored, as happens before setMemberId or after clearAll.
     */
    public long getMemberId(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getLong("memberId", -1);
    }

    public String getMemberPhone(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getString("memberPhone", "");
    }

    public String getPasswd(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getString("passwd", "");
    }

    public String getRefreshToken(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getString("refreshToken", "");
    }

    public int getIsShowType(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getInt("isShowType", 0);
    }

    public String getSmsCode(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getString("smsCode", "");
    }

    public String getUuid(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getString("uuid", "");
    }

    /**
     * sortType and sortType1 are separate keys, each with its own default of 0, and writing one
     * never changes the other.
     */
    public int getSortType(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getInt("sortType", 0);
    }

    public int getSortType1(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getInt("sortType1", 0);
    }

    public String getToken(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getString("token", "");
    }

    /**
     * Defaults to 0 when the key is unset, and the primitive long is boxed for the return, so the
     * result is never null.
     */
    public Long getIsUpdateVersion(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getLong("isUpdateVersion", 0);
    }

    public String getUser(Context context) {
        return context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .getString("user", "");
    }

    /**
     * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException instead
     * of storing anything.
     */
    public void setIsLogin(Context context, Boolean isLogin) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isLogin", isLogin)
                .apply();
    }

    public void setChangePhone(Context context, String changePhone) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putString("changePhone", changePhone)
                .apply();
    }

    public void setChangeUuid(Context context, String changeUuid) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putString("changeUuid", changeUuid)
                .apply();
    }

    public void setChannelCode(Context context, String channelCode) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putString("channelCode", channelCode)
                .apply();
    }

    public void setClipboard(Context context, String clipboard) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putString("clipboard", clipboard)
                .apply();
    }

    public void setFirstLogin(Context context, boolean firstLogin) {
        context.getSharedPreferences("owl-login", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("firstLogin", firstLogin)
                .apply();
    }
}
