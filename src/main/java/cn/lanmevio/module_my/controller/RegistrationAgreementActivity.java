/*
 * Displays the platform registration agreement as a static layout; callers start it with the
 * Intent from createIntent, and onCreate only inflates my_activity_registration_agreement.
 */
package cn.lanmevio.module_my.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.lanmevio.library_base.base.BaseActivity;

import cn.lanmevio.module_my.R;

/***
 * 功能描述：平台注册协议
 */
public class RegistrationAgreementActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, RegistrationAgreementActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_registration_agreement);
    }
}
