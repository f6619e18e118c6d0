/*
 * Stores the logged-in user's profile, token and session, plus two on/off switches, in one private
 * SharedPreferences file. It also keeps static in-memory copies of the profile, token and session.
 * The user getters return the static copy when it is set and otherwise read preferences and fill
 * the copy, so later calls skip disk until the copy is changed. saveUserInfo writes the token and
 * the profile JSON and passes the uid to TagAliasOperatorHelper. clearUserInfo drops the copies,
 * calls the same helper and deletes both keys. Every write uses commit, which is synchronous and
 * returns whether storage accepted it.
 */
package cn.lanmevio.common.utils.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.lanmevio.common.utils.push.TagAliasBean;
import cn.lanmevio.common.utils.push.TagAliasOperatorHelper;

import com.google.gson.Gson;

public class UserUtils {

	/**
	 * Cached profile; null means it is not loaded yet or was cleared, and getUserInfo then reloads
	 * it from preferences.
	 */
	public static UserBean mUserBean;
	public static String mToken;
	public static String mSession;
	public static String PREFERENCE_NAME = "lanmevio_user_sp";
	public static String VALUE_USER_INFO_KEY = "lanmevio_user_info_key";
	public static String VALUE_USER_TOKEN_KEY = "lanmevio_user_token_key";
	public static String VALUE_USER_SESSION_KEY = "session_key";
	// 推送状态key
	public static String VALUE_USER_PUSH_STATUS_KEY = "lanmevio_user_push_status_key";
	// 推荐状态key
	public static String VALUE_USER_RECOMMEND_STATUS_KEY = "lanmevio_user_recommend_status_key";

	/**
	 * commit blocks until the change is written and returns false if the write fails; every helper
	 * here shares the PREFERENCE_NAME file.
	 */
	public static boolean putString(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public static String getString(Context context, String key, String defValue) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sp.getString(key, defValue);
	}

	public static boolean putBoolean(Context context, String key, Boolean value) {
		// 获取SharedPreferences对象
		Context ctx = context;
		SharedPreferences sp = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		// 获取SharedPreferences对象
		Context ctx = context;
		SharedPreferences sp = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}


	public static boolean remove(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		return editor.commit();
	}

	/**
	 * The order matters: the token is saved first, so mToken is set even if the later JSON write
	 * fails. The returned flag reflects only the profile JSON write, and the token write's result
	 * is ignored.
	 */
	public static boolean saveUserInfo(Context context, UserBean userBean) {
		if (userBean == null) {
			return false;
		}

		saveUserToken(context, userBean.token);

		Context ctx = context;
		TagAliasBean bean = new TagAliasBean();
		bean.action = 2; // action操作
		bean.isAliasAction = true;
		// The alias is the uid in decimal, so uid 1024 becomes "1024".
		bean.alias = String.valueOf(userBean.uid);
		TagAliasOperatorHelper.getInstance().handleAction(ctx,1,bean);
		// The in-memory copy is set before the JSON is written, so getUserInfo and isLogin see the
		// new user even when commit returns false.
		mUserBean = userBean;
		return putString(context, VALUE_USER_INFO_KEY, new Gson().toJson(userBean));
	}

	public static UserBean getUserInfo(Context context) {
		if (mUserBean != null) {
			return mUserBean;
		}

		// A null default means a missing key and an empty stored string both end in the null
		// return below.
		String jsonString = getString(context, VALUE_USER_INFO_KEY, null);
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}

		// Gson matches JSON keys to UserBean's field names as declared (such as "agent_id"); keys
		// that are absent leave 0 or null.
		mUserBean = new Gson().fromJson(jsonString, UserBean.class);
		return mUserBean;
	}

	public static boolean saveUserToken(Context context, String token) {
		mToken = token;
		return putString(context, VALUE_USER_TOKEN_KEY, token);
	}

	public static boolean saveUserSession(Context context, String session) {
		mSession = session;
		return putString(context, VALUE_USER_SESSION_KEY, session);
	}

	public static String getUserSession(Context context) {
		// An empty cached session counts as unset, so a stored "" is read again from preferences
		// on every call.
		if (!TextUtils.isEmpty(mSession)){
			return mSession;
		}
		mSession = getString(context, VALUE_USER_SESSION_KEY, "");
		return mSession;
	}

	public static String getUserToken(Context context) {
		// As with the session, an empty token is not treated as cached, and a missing key yields
		// "" rather than null.
		if (!TextUtils.isEmpty(mToken)) {
			return mToken;
		}

		final String token = getString(context, VALUE_USER_TOKEN_KEY, "");
		mToken = token;
		return mToken;
	}

	/**
	 * Only the profile and token are cleared; the session and both switches stay stored.
	 */
	public static boolean clearUserInfo(Context context) {
		mUserBean=null;
		mToken=null;
		Context ctx = context;
		TagAliasBean bean = new TagAliasBean();
		bean.action = 3; // action操作
		bean.isAliasAction = true;
		TagAliasOperatorHelper.getInstance().handleAction(ctx,1,bean);
		// With &&, the token key is removed only if removing the profile key succeeded.
		return remove(context, VALUE_USER_INFO_KEY) && remove(context, VALUE_USER_TOKEN_KEY);
	}

	/**
	 * Being logged in means a cached profile or a non-empty stored profile JSON; the token is not
	 * consulted.
	 */
	public static boolean isLogin(Context context) {
		boolean isLogin;
		if (mUserBean != null) {
			return true;
		}

		isLogin = !TextUtils.isEmpty(getString(context, VALUE_USER_INFO_KEY, null));

		return isLogin;
	}

	public static boolean setPushStatus(Context context,boolean isOpen){
		return putBoolean(context,VALUE_USER_PUSH_STATUS_KEY,isOpen);
	}

	public static boolean getPushStatus(Context context){
		// The default is true, so push stays on until it is explicitly set to false; the recommend
		// switch below works the same way.
		return getBoolean(context,VALUE_USER_PUSH_STATUS_KEY,true);
	}

	public static boolean setRecommendStatus(Context context,boolean isOpen){
		return putBoolean(context,VALUE_USER_RECOMMEND_STATUS_KEY,isOpen);
	}

	public static boolean getRecommendStatus(Context context){
		return getBoolean(context,VALUE_USER_RECOMMEND_STATUS_KEY,true);
	}
}
