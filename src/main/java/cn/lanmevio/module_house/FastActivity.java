/*
 * Activity that only sets the fast_activity_fast layout when created.
 */
package cn.lanmevio.module_house;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 功能：主测试Activity。作检查用
 */
public class FastActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_activity_fast);
    }
}
