/*
 * Launch screen that collects privacy consent before any third-party SDK starts, then loads a
 * session and checks for an app update. onCreate reads two stored flags. onStart picks one of
 * three paths: show the consent dialog, start up once, or re-check after an update attempt. The
 * update check's callbacks start a one-second timer, and that timer's finish sends the user to the
 * guide on first launch or to the main screen otherwise, then closes this activity.
 */
package cn.lanmevio.module_main.ui.launcher;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;

import cn.lanmevio.common.CommonApplication;
import cn.lanmevio.common.utils.AppUtils;
import cn.lanmevio.common.utils.PreferencesUtils;
import cn.lanmevio.common.utils.UpdateAppUtil;
import cn.lanmevio.common.utils.im.IMUtils;
import cn.lanmevio.common.utils.statusbar.Eyes;
import cn.lanmevio.common.utils.user.UserBean;
import cn.lanmevio.common.utils.user.UserUtils;
import cn.lanmevio.common.web.AgreementWebActivity;
import cn.lanmevio.library_base.base.BaseMVPActivity;
import cn.lanmevio.module_main.bean.SessionBean;
import cn.lanmevio.module_main.ui.guide.GuideActivity;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import unnamed.PrivacyDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.SplashPresenter;
import unnamed.SplashView;
import unnamed.UpdateChecker;
import unnamed.UpdateListener;

public class SplashActivity extends BaseMVPActivity<SplashView, SplashPresenter> implements SplashView {

	/**
	 * Preference keys: the consent flag is written on dialog dismiss, and the first-launch flag is
	 * cleared in navigateNext.
	 */
	public static final String PRIVACY_SHOWN_KEY = "is_show_privacy_key";
	public static final String FIRST_LAUNCH_KEY = "is_first_key";

	public boolean isFirstLaunch;
	public boolean isPrivacyShown;
	public CountDownTimer countDownTimer;
	public PrivacyDialog privacyDialog;
	/**
	 * Set true when startup runs, so later onStart calls do not repeat SDK setup, session loading
	 * or the version check.
	 */
	private boolean isStarted;
	/**
	 * Set by onUpdate so the next onStart, after returning from the installer, runs checkVersion
	 * again.
	 */
	private boolean isUpdating;

	private void initCountDownTimer() {
		// Runs for 1000 ms with 30 ms ticks that do nothing; only onFinish matters. It is created
		// here but started only from checkVersion's callbacks.
		countDownTimer = new CountDownTimer(1000, 30) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				navigateNext();
			}
		};
	}

	private void initSdk() {
		// Runs only after consent: either from the dialog's dismiss or from onStart when consent
		// is already stored.
		UMConfigure.init(this, 1, null);
		//自动统计页面启动
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		UMConfigure.setProcessEvent(true);

		// 同意百度地图 SDK 隐私政策
		SDKInitializer.setAgreePrivacy(CommonApplication.getInstance(), true);

		JPushInterface.setDebugMode(false);
		JCollectionAuth.setAuth(CommonApplication.getInstance(), true);
		JPushInterface.init(this);

		loginIm();

	}

	private void loginIm() {
		UserBean bean = UserUtils.getUserInfo(this);
		// With no stored user there is no uid, so IM login is skipped until a later launch.
		if (null != bean) {
			IMUtils.login(this, String.valueOf(bean.uid));
		}
	}

    private void navigateNext() {
		if (isFirstLaunch) {
			// Clearing the flag before leaving means the guide is shown on one launch only.
			PreferencesUtils.putBoolean(this, FIRST_LAUNCH_KEY, false);
			startActivity(GuideActivity.newIntent(this));
		} else {
			ARouter.getInstance()
					.build("/main/Main")
					.withBoolean("isFirst", true)
					.navigation();
		}
		// Both branches finish the splash, so back from the next screen does not return here.
		finish();
	}

	private void checkVersion() {
		new UpdateChecker.Builder()
				.setActivity(this)
				.setUpdateUtil(new UpdateAppUtil())
				.setUpdateUrl("https://api.estate.example/base/version")
				.setUpdateCallback(updateAppBean -> {
					// Either the update callback or onContinue starts the timer; whichever fires
					// leads to navigateNext one second later.
					if (null == countDownTimer) {
						return;
					}
					countDownTimer.start();
				}).build().checkUpdate(this, AppUtils.getVersionCode(this), new UpdateListener() {
			@Override
			public void onUpdate() {
				// The download and the installer take over; coming back checks again.
				isUpdating = true;
			}

			@Override
			public void onContinue() {
				isUpdating = false;
				if (null == countDownTimer) {
					return;
				}
				countDownTimer.start();
			}
		});

	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Eyes.setStatusBarLightMode(this, Color.TRANSPARENT);
		initCountDownTimer();

		// Missing keys default to first launch true and consent not given, so a fresh install
		// takes the guide and dialog paths.
		isFirstLaunch = PreferencesUtils.getBoolean(this, FIRST_LAUNCH_KEY, true);
		isPrivacyShown = PreferencesUtils.getBoolean(this, PRIVACY_SHOWN_KEY, false);
	}

	@Override
	public void onDestroy() {
		if (null == countDownTimer) {
			return;
		}
		countDownTimer.cancel();
		super.onDestroy();
	}

	@Override
    public void onStart() {
    	super.onStart();
		if (!isPrivacyShown) {
			// onStart also runs when returning from an agreement page opened from the dialog; this
			// return stops a second dialog from stacking on the one still showing.
			if (privacyDialog != null && privacyDialog.isShowing()) {
				return;
			}
			privacyDialog = new PrivacyDialog(this).builder();
			privacyDialog.setCallback(new PrivacyDialog.Callback() {
				@Override
				public void onUserAgreementClick() {
					startActivity(AgreementWebActivity.newInstance(SplashActivity.this, "https://test2020.estate.example/internal/registerMes", "示例房产网员工版用户使用协议"));

				}

				@Override
				public void onPrivacyPolicyClick() {
					startActivity(AgreementWebActivity.newInstance(SplashActivity.this, "https://test2020.estate.example/m/internal/privacyPolicy", "示例房产网员工版隐私政策"));
				}
			});
			// Any dismissal counts as consent here. For example, on a fresh install the dismiss
			// handler persists consent and then runs the same startup as the isStarted branch
			// below.
			privacyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					isPrivacyShown = true;
					isStarted = true;
					initSdk();
					PreferencesUtils.putBoolean(SplashActivity.this, PRIVACY_SHOWN_KEY, true);
					presenter.loadSession(SplashActivity.this, true);
					checkVersion();
				}
			});
			privacyDialog.show();
		} else if (!isStarted) {
			isStarted = true;
			initSdk();
			presenter.loadSession(this, true);
			checkVersion();
		} else if (isUpdating) {
			// Cleared before re-checking, so the check runs once per return from the installer;
			// onUpdate sets the flag again if the user retries.
			isUpdating = false;
			checkVersion();
		}
	}

	@Override
    public SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    public void onSessionLoaded(SessionBean bean) {
    	// A null result leaves any stored session unchanged.
    	if(null == bean) {
    		return;
		}
		UserUtils.saveUserSession(SplashActivity.this, bean.session_id);
    }

    @Override
    public void onSessionError(int errorCode, String msg) {


    }
}
