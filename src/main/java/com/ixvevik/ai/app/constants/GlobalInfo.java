/*
 * Persists user profile fields, counters and app flags as key/value pairs in one private
 * SharedPreferences file named PREFERENCES_GLOBAL_NAME, through paired static setters and getters
 * that each touch exactly one key. Setters open an editor, put a single value and commit it
 * synchronously; getters read the same key and fall back to a hard-coded default when it was never
 * written. Every method is static synchronized, so all of them share the GlobalInfo.class lock and
 * run one at a time within the process. No fields hold state; the preferences file is the only
 * shared state, and any Context of the app reaches the same file by name.
 */
package com.ixvevik.ai.app.constants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All members are static, so callers pass a Context to each call instead of creating an instance.
 */
public class GlobalInfo {
    //存储用户名称
    public synchronized static void setUserName(Context context, String userName) {
        // The file is reopened by name on every call; the platform hands back one cached
        // SharedPreferences object per name, so only the first call loads it from disk.
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A null userName is treated by the editor as removing the key, so a later getUserName
        // returns the "" default rather than null.
        editor.putString("PREFERENCES_GLOBAL_USER_NAME", userName);
        // commit writes to disk on the calling thread before returning, and its boolean success
        // result is dropped; since the class lock is held meanwhile, every other getter and setter
        // here waits for the write.
        editor.commit();
    }

    /**
     * Returns "" when nothing was stored, so callers test for emptiness, not null; an explicitly
     * stored "" looks the same as a missing name.
     */
    public synchronized static String getUserName(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        return pref.getString("PREFERENCES_GLOBAL_USER_NAME", "");
    }

    //存储用户objectId
    public synchronized static void setUserObjectId(Context context, String id) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Each key here is written and read with one value type only; storing a different type
        // under an existing key would make the typed getter throw ClassCastException.
        editor.putString("PREFERENCES_GLOBAL_USER_OBJECT_ID", id);
        editor.commit();
    }

    /**
     * An unset id and an empty stored id both come back as "", so emptiness is the only "no id"
     * signal.
     */
    public synchronized static String getUserObjectId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        return pref.getString("PREFERENCES_GLOBAL_USER_OBJECT_ID", "");
    }

    //存储用户手机号
    public synchronized static void setUserPhone(Context context, String phone) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Kept as a String, so leading zeros and a leading plus sign survive, which an int key
        // would lose.
        editor.putString("PREFERENCES_GLOBAL_USER_PHONE", phone);
        editor.commit();
    }

    public synchronized static String getUserPhone(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        return pref.getString("PREFERENCES_GLOBAL_USER_PHONE", "");
    }

    //存储用户QQ号
    public synchronized static void setUserQQ(Context context, String qq) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("PREFERENCES_GLOBAL_USER_QQ", qq);
        editor.commit();
    }

    /**
     * Same "" default as the other identity strings, so an absent value needs no null check.
     */
    public synchronized static String getUserQQ(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        return pref.getString("PREFERENCES_GLOBAL_USER_QQ", "");
    }

    //存储登陆状态
    public synchronized static void setLoginStatus(Context context, int status) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Any int is accepted without a range check and read back unchanged.
        editor.putInt("PREFERENCES_GLOBAL_LOGIN_STATUS", status);
        editor.commit();
    }

    //获取登录状态
    public synchronized static int getLoginStatus(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // A never-written status reads as 1, so a fresh install and an explicit
        // setLoginStatus(context, 1) cannot be told apart here.
        return pref.getInt("PREFERENCES_GLOBAL_LOGIN_STATUS", 1);
    }

    //存储头像URL
    public synchronized static void setHeadImageUrl(Context context, String url) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Passing null removes the key, after which getHeadImageUrl falls back to its fixed
        // default address instead of returning null.
        editor.putString("PREFERENCES_GLOBAL_HEAD_IMAGE_URL", url);
        editor.commit();
    }

    //获得头像URL
    public synchronized static String getHeadImageUrl(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Unlike most string getters here, an unset value yields a fixed default image address
        // rather than "", so callers always get something loadable.
        return pref.getString("PREFERENCES_GLOBAL_HEAD_IMAGE_URL", "http://images.example/app_headview_default.jpg");
    }

    //存储baidu ai token
    public synchronized static void setBaiduAIToken(Context context, String token) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Only the token text is stored; no issue time goes with it, so this class cannot tell a
        // stale token from a fresh one.
        editor.putString("PREFERENCES_GLOBAL_BAIDU_AI_TOKEN", token);
        editor.commit();
    }

    //获得baidu ai token
    public synchronized static String getBaiduAIToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        return pref.getString("PREFERENCES_GLOBAL_BAIDU_AI_TOKEN", "");
    }

    //存储广告显示控制
    public synchronized static void setIsShowADs(Context context, boolean isShowAds) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Takes a primitive boolean, so no null can reach putBoolean here.
        editor.putBoolean("PREFERENCES_GLOBAL_IS_SHOW_ADS", isShowAds);
        editor.commit();
    }

    //获取广告显示控制
    public synchronized static Boolean getIsShowADs(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Defaults to true, so ads are on until setIsShowADs(context, false) is committed; the
        // primitive result is boxed into a Boolean that is never null.
        return pref.getBoolean("PREFERENCES_GLOBAL_IS_SHOW_ADS", true);
    }

    //存储纬度
    public synchronized static void setLatitude(Context context, String latitude) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Coordinates are stored as the exact text passed and returned unchanged by getLatitude,
        // so no numeric conversion or rounding happens here.
        editor.putString("PREFERENCES_GLOBAL_LATITUDE", latitude);
        editor.commit();
    }

    //获取纬度
    public synchronized static String getLatitude(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // An unset coordinate reads as "", and Double.parseDouble("") throws
        // NumberFormatException, so check for emptiness before converting.
        return pref.getString("PREFERENCES_GLOBAL_LATITUDE", "");
    }

    //存储经度
    public synchronized static void setLongitude(Context context, String longitude) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("PREFERENCES_GLOBAL_LONGITUDE", longitude);
        editor.commit();
    }

    //获取经度
    public synchronized static String getLongitude(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Same "" default as the latitude, so both need the same emptiness check.
        return pref.getString("PREFERENCES_GLOBAL_LONGITUDE", "");
    }

    //存储粉丝数
    public synchronized static void setCurrentFansNumber(Context context, int fansNumber) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The value is replaced, not added to; an increment needs a get followed by a set, and the
        // lock is released between the two calls, so that pair is not atomic.
        editor.putInt("PREFERENCES_GLOBAL_CURRENT_FANS_NUMBER", fansNumber);
        editor.commit();
    }

    //获取粉丝数
    public synchronized static int getCurrentFansNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // A user with no stored count reads as 0.
        return pref.getInt("PREFERENCES_GLOBAL_CURRENT_FANS_NUMBER", 0);
    }

    //存储点赞数
    public synchronized static void setCurrentPraiseNumber(Context context, int praiseNumber) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("PREFERENCES_GLOBAL_CURRENT_PRAISE_NUMBER", praiseNumber);
        editor.commit();
    }

    //获取点赞数
    public synchronized static int getCurrentPraiseNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        return pref.getInt("PREFERENCES_GLOBAL_CURRENT_PRAISE_NUMBER", 0);
    }

    //存储留言数
    public synchronized static void setCurrentMessageNumber(Context context, int messageNumber) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The key string says LEAVE_MSG while the methods say Message; only the key literal
        // reaches disk, so renaming it would leave values saved under the old key unread.
        editor.putInt("PREFERENCES_GLOBAL_CURRENT_LEAVE_MSG_NUMBER", messageNumber);
        editor.commit();
    }

    //获取留言数
    public synchronized static int getCurrentMessageNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        return pref.getInt("PREFERENCES_GLOBAL_CURRENT_LEAVE_MSG_NUMBER", 0);
    }

    //存储评论数
    public synchronized static void setCurrentCommentNumber(Context context, int commentNumber) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("PREFERENCES_GLOBAL_CURRENT_COMMENT_NUMBER", commentNumber);
        editor.commit();
    }

    //获取评论数
    public synchronized static int getCurrentCommentNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Starts at 0 like the fans, praise and message counters.
        return pref.getInt("PREFERENCES_GLOBAL_CURRENT_COMMENT_NUMBER", 0);
    }

    //存储bmob InstallationId
    public synchronized static void setBmobInstallationId(Context context, String bmobInstallationId) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Stored as an opaque string with no format check.
        editor.putString("PREFERENCES_GLOBAL_BMOBINSTALLATION_ID", bmobInstallationId);
        editor.commit();
    }

    //获得bmob InstallationId
    public synchronized static String getBmobInstallationId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        return pref.getString("PREFERENCES_GLOBAL_BMOBINSTALLATION_ID", "");
    }

    //存储是否通知用户
    public synchronized static void setNotifyUser(Context context, Boolean isNotify) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // isNotify is a boxed Boolean unboxed for putBoolean, so passing null throws
        // NullPointerException before anything is written.
        editor.putBoolean("PREFERENCES_GLOBAL_MESSAGE_NOTIFY_USER", isNotify);
        editor.commit();
    }

    //获取是否通知用户
    public synchronized static boolean isNotifyUser(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Defaults to true, so notification stays on until explicitly turned off.
        return pref.getBoolean("PREFERENCES_GLOBAL_MESSAGE_NOTIFY_USER", true);
    }

    //存储聊天发送对象
    public synchronized static void setChatToUserId(Context context, String userId) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A null userId removes the key, so getChatToUserId then returns "".
        editor.putString("PREFERENCES_GLOBAL_CHAT_TO_USERID", userId);
        editor.commit();
    }

    //获取聊天发送对象
    public synchronized static String getChatToUserId(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        return pref.getString("PREFERENCES_GLOBAL_CHAT_TO_USERID", "");
    }

    //设置是不是会员
    public synchronized static void setIsMember(Context context, boolean isMember) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Primitive parameter, so unlike setNotifyUser no null can be passed.
        editor.putBoolean("PREFERENCES_GLOBAL_IS_MEMBER", isMember);
        editor.commit();
    }

    //获取是不是会员
    public synchronized static Boolean getIsMember(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Defaults to false, so membership is only reported after setIsMember(context, true) has
        // been committed.
        return pref.getBoolean("PREFERENCES_GLOBAL_IS_MEMBER", false);
    }

    //存储 推啊 url
    public synchronized static void setTuiAADurl(Context context, String url) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Unset reads as "", not a default address as with the head image.
        editor.putString("PREFERENCES_GLOBAL_TUIA_URL", url);
        editor.commit();
    }

    //获取 推啊 url
    public synchronized static String getTuiAADurl(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        return pref.getString("PREFERENCES_GLOBAL_TUIA_URL", "");
    }

    //设置是否需要检查权限
    public synchronized static void setNeedCheckPermission(Context context, Boolean needCheck) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // needCheck is a boxed Boolean; null throws NullPointerException on unboxing and nothing
        // is committed.
        editor.putBoolean("PREFERENCES_GLOBAL_IS_NEED_CHECK_PERMISSION", needCheck);
        editor.commit();
    }

    //获取是否需要检查权限
    public synchronized static boolean getNeedCheckPermission(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Defaults to true, so the check is requested until setNeedCheckPermission(context, false)
        // is committed.
        return pref.getBoolean("PREFERENCES_GLOBAL_IS_NEED_CHECK_PERMISSION", true);
    }

    //设置是不是第一次登陆
    public synchronized static void setFirstLogin(Context context, Boolean isFirst) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // isFirst is unboxed for putBoolean, so a null argument throws NullPointerException.
        editor.putBoolean("PREFERENCES_GLOBAL_IS_FIRST_LOGIN", isFirst);
        editor.commit();
    }

    //获取是不是第一次登陆
    public synchronized static boolean getFirstLogin(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Reads true on a fresh install and false once setFirstLogin(context, false) is committed;
        // clearing app data deletes the file and brings back true.
        return pref.getBoolean("PREFERENCES_GLOBAL_IS_FIRST_LOGIN", true);
    }

    //设置是否是第一次使用人脸融合
    public synchronized static void setFirstUseFaceMerge(Context context, Boolean isFirst) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Boxed parameter like setFirstLogin: null throws NullPointerException before the write.
        editor.putBoolean("PREFERENCES_GLOBAL_IS_FIRST_FACE_MERGE", isFirst);
        editor.commit();
    }

    //获取是否是第一次使用人脸融合
    public synchronized static boolean getFirstUseFaceMerge(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Defaults to true until the first face-merge use writes false.
        return pref.getBoolean("PREFERENCES_GLOBAL_IS_FIRST_FACE_MERGE", true);
    }

    //存储最新美颜分数
    public synchronized static void setCurrentBeauty(Context context, int beauty) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // No clamping: setCurrentBeauty(context, 150) then getCurrentBeauty returns 150.
        editor.putInt("PREFERENCES_GLOBAL_CURRENT_BEAUTY", beauty);
        editor.commit();
    }

    //获取美颜分数
    public synchronized static int getCurrentBeauty(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // An unset score reads as 80, not 0, so a never-stored score looks like a real mid-range
        // value.
        return pref.getInt("PREFERENCES_GLOBAL_CURRENT_BEAUTY", 80);
    }

    //存储最新人脸融合性别
    public synchronized static void setCurrentSex(Context context, String sex) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Any text is stored; nothing restricts it to the "male" default or any other set of
        // values.
        editor.putString("PREFERENCES_GLOBAL_CURRENT_SEX", sex);
        editor.commit();
    }

    //获取最新人脸融合性别
    public synchronized static String getCurrentSex(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Falls back to "male" when no sex was stored.
        return pref.getString("PREFERENCES_GLOBAL_CURRENT_SEX", "male");
    }

    //存储当前积分
    public synchronized static void setCurrentPoints(Context context, int currentPoints) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Stored as given with no lower bound, so a negative balance is kept as-is.
        editor.putInt("PREFERENCES_GLOBAL_CURRENT_POINTS", currentPoints);
        editor.commit();
    }

    //获取当前积分
    public synchronized static int getCurrentPoints(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // A fresh install reads 100 points; after setCurrentPoints(context, 40) it reads 40.
        return pref.getInt("PREFERENCES_GLOBAL_CURRENT_POINTS", 100);
    }

    //存储当前融合次数
    public synchronized static void setMergeCount(Context context, int count) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Overwrites the stored count; it does not increment it.
        editor.putInt("PREFERENCES_GLOBAL_MERGE_NUMBER", count);
        editor.commit();
    }

    //获取当前融合次数
    public synchronized static int getMergeCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // An unset count reads as 1, not 0, unlike the counters above that start at 0.
        return pref.getInt("PREFERENCES_GLOBAL_MERGE_NUMBER", 1);
    }

    //设置是否同意隐私政策
    public synchronized static void setAgreePrivacyPolicy(Context context, boolean agree) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Primitive flag, written synchronously by commit.
        editor.putBoolean("PREFERENCES_GLOBAL_PRIVACY_POLICY", agree);
        editor.commit();
    }

    //获取是否同意隐私政策
    public synchronized static Boolean getAgreePrivacyPolicy(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Defaults to false, so agreement is only reported after setAgreePrivacyPolicy(context,
        // true) is committed.
        return pref.getBoolean("PREFERENCES_GLOBAL_PRIVACY_POLICY", false);
    }

    //设置是否同意用户公约
    public synchronized static void setAgreeUserConceal(Context context, boolean agree) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Same pattern as the privacy flag, under its own key.
        editor.putBoolean("PREFERENCES_GLOBAL_USER_CONCEAL", agree);
        editor.commit();
    }

    //获取是否同意用户公约
    public synchronized static Boolean getAgreeUserConceal(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Defaults to false, matching the privacy-policy flag.
        return pref.getBoolean("PREFERENCES_GLOBAL_USER_CONCEAL", false);
    }

    //存储华为是否上架
    public synchronized static void setIsHuaWeiUp(Context context, boolean hUp) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Primitive flag with its own key, separate from the other two store flags below.
        editor.putBoolean("PREFERENCES_GLOBAL_HUAWEI_UP", hUp);
        editor.commit();
    }

    //获取华为是否上架
    public synchronized static Boolean getIsHuaWeiUp(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Defaults to true; each of the three store flags reads true until it is explicitly set
        // false.
        return pref.getBoolean("PREFERENCES_GLOBAL_HUAWEI_UP", true);
    }

    //存储VIVo是否上架
    public synchronized static void setIsViVoUp(Context context, boolean vUp) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Same write pattern as setIsHuaWeiUp, under a separate key.
        editor.putBoolean("PREFERENCES_GLOBAL_VIVO_UP", vUp);
        editor.commit();
    }

    //获取VIVo是否上架
    public synchronized static Boolean getIsViVoUp(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Defaults to true like the other store flags.
        return pref.getBoolean("PREFERENCES_GLOBAL_VIVO_UP", true);
    }

    //存储OPPO是否上架
    public synchronized static void setIsOPPOUp(Context context, boolean oUp) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Last of the three store flags, under its own key.
        editor.putBoolean("PREFERENCES_GLOBAL_OPPO_UP", oUp);
        editor.commit();
    }

    //获取OPPO是否上架
    public synchronized static Boolean getIsOPPOUp(Context context) {
        SharedPreferences pref = context.getSharedPreferences("PREFERENCES_GLOBAL_NAME", Context.MODE_PRIVATE);
        // Defaults to true, so an unset flag reads the same as a stored true.
        return pref.getBoolean("PREFERENCES_GLOBAL_OPPO_UP", true);
    }
}
