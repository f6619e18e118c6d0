/*
 * Registers each activity with the shared AtyContainer when it is created and removes it when it
 * is destroyed, so the container holds the activities that are still alive.
 */
package cn.lanmevio.library_base.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.lanmevio.common.utils.AtyContainer;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AtyContainer.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AtyContainer.getInstance().removeActivity(this);
    }
}
