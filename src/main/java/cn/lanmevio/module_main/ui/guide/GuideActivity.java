/*
 * Shows the first-launch guide as a swipeable pager whose pages come from GuidePagerAdapter. The
 * content view and status bar are set first, then the pager is wired up.
 */
package cn.lanmevio.module_main.ui.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.library_base.base.BaseActivity;

import unnamed.GuidePagerAdapter;
import cn.lanmevio.module_main.R;

public class GuideActivity extends BaseActivity {

    public ViewPager viewPager;
    public GuidePagerAdapter adapter;

    public static Intent newIntent(Context context){
        return new Intent(context, GuideActivity.class);
    }

    private void initView(){
        viewPager = findViewById(R.id.vp_guide_content);
        // Keeps up to three pages on either side of the current one alive instead of destroying
        // them while the user swipes.
        viewPager.setOffscreenPageLimit(3);
        adapter = new GuidePagerAdapter(getSupportFragmentManager(),1);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_guide);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        // Must follow setContentView, because findViewById in initView searches the content view;
        // called earlier, viewPager would be null.
        initView();
    }
}
