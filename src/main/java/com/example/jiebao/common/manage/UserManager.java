/*
 * Keeps the signed-in user's data as one lazily created shared instance. The access token lives
 * only in a field, so it is lost when the process ends. Every other value is read from and written
 * to preferences through PrefUtil on each call, with no caching here. init must run with a Context
 * before any preference accessor is used, since each one goes through getContext. logout clears
 * the token and asks PrefUtil to clear stored keys, and isLogin checks both stores together.
 */
package com.example.jiebao.common.manage;

import android.content.Context;
import android.text.TextUtils;

import com.example.jiebao.common.constant.Constant;
import com.example.jiebao.common.utils.PrefUtil;

import java.lang.ref.WeakReference;

/**
 * 负责用户的退出和用户信息的管理
 */
public class UserManager {

    /**
     * Weak, so this long-lived instance does not keep the given Context from being collected; once
     * the Context is collected, getContext throws.
     */
    private WeakReference<Context> mContext;

    /**
     * Starts empty, so isLogin stays false in a new process until setAccessToken is called.
     */
    private String token = "";

    private UserManager(){

    }

    /**
     * Throws NullPointerException both before init has run and after the referenced Context has
     * been collected.
     */
    public Context getContext() {

        if (mContext == null || mContext.get() == null) {
            throw new NullPointerException("context is null");
        }

        return mContext.get();
    }

    public void init(Context context){
        mContext = new WeakReference<>(context);
    }

    public void setCorpId(String corpId) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_CORP_ID", corpId);
    }

    public String getCorpId() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_CORP_ID", "");
    }

    public String getAccessToken() {
        return token;
    }

    public void setAccessToken(String accessToken) {
        this.token = accessToken;
    }

    public String getRefreshToken() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_REFRESH_TOKEN", "");
    }

    public void setRefreshToken(String refreshToken) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_REFRESH_TOKEN", refreshToken);
    }

    public String getAuthString() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_AUTH_CODE", "");
    }

    public void setAuthString(String authString) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_AUTH_CODE", authString);
    }

    public String getUid() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_USER_ID", "");
    }

    public void setUid(String uid) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_USER_ID", uid);
    }

    /**
     * Returns 86 when no area code has been stored yet.
     */
    public int getAreaCode() {
        return PrefUtil.getIntValue(getContext(), "PREF_KEY_AREACODE", 86);
    }

    public void setAreaCode(int areaCode) {
        PrefUtil.setIntValue(getContext(), "PREF_KEY_AREACODE", areaCode);
    }

    public String getAccount() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_ACCOUNT", "");
    }

    public void setAccount(String account) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_ACCOUNT", account);
    }

    public void setPassword(String password) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_PASSWORD", password);
    }

    public String getPassword() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_PASSWORD", "");
    }

    public String getAvatarUrl() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_AVATAR_URL", "");
    }

    public void setAvatarUrl(String avatarUrl) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_AVATAR_URL", avatarUrl);
    }

    public String getNickname() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_LOGIN_USER_NICK_NAME", "");
    }

    public void setNickname(String nickname) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_LOGIN_USER_NICK_NAME", nickname);
    }

    /**
     * Returns 0 when nothing has been stored; callers decide what each number means.
     */
    public int getGender() {
        return PrefUtil.getIntValue(getContext(), "PREF_KEY_GENDER", 0);
    }

    public void setGender(int gender) {
        PrefUtil.setIntValue(getContext(), "PREF_KEY_GENDER", gender);
    }

    public String getBirthday() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_BIRTHDAY", "");
    }

    public void setBirthday(String birthday) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_BIRTHDAY", birthday);
    }

    public String getIndustry() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_INDUSTRY", "");
    }

    public void setIndustry(String industry) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_INDUSTRY", industry);
    }

    public String getCompany() {
        return PrefUtil.getStringValue(getContext(), "PREF_KEY_COMPANY", "");
    }

    public void setCompany(String company) {
        PrefUtil.setStringValue(getContext(), "PREF_KEY_COMPANY", company);
    }

    /**
     * True if any of nickname, birthday or industry is an empty string; for example, a stored
     * nickname and birthday with no industry still gives true. Avatar, gender and company are not
     * checked.
     */
    public boolean isEmptyData(){
        return TextUtils.isEmpty(getNickname()) ||
                TextUtils.isEmpty(getBirthday()) ||
                TextUtils.isEmpty(getIndustry());
    }


    /**
     * Resets the in-memory token first, then passes PrefUtil.clear the Constant class, the text
     * PREF_KEY and three key names; what is removed or kept is decided inside PrefUtil.
     */
    public void logout() {
        token = "";
        PrefUtil.clear(mContext.get(), Constant.class, "PREF_KEY", new String[]{"PREF_KEY_CORP_ID",
                "PREF_KEY_PRODUCT_ID", "PREF_KEY_DEFAULT_LANGUAGE"});
    }

    /**
     * Needs both a stored uid and an in-memory token. After a restart the uid "42" would still be
     * stored but the token is empty, so this returns false until setAccessToken runs again.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * The holder class is loaded on the first getInstance call, and JVM class initialization makes
     * the instance get created once even across threads.
     */
    private static class LazyHolder {
        private static final UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return LazyHolder.INSTANCE;
    }
}
