package cn.lanmevio.module_main.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.lanmevio.common.utils.ActivityUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.utils.eventbus.MainBottomMenuEvent;
import cn.lanmevio.common.utils.eventbus.MessageCountEvent;
import cn.lanmevio.common.utils.router.RouterActivityPath;
import cn.lanmevio.common.utils.router.RouterFragmentPath;
import cn.lanmevio.library_base.base.BaseActivity;
import cn.lanmevio.module_main.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: four bottom tabs (home, fast search, messages, my), each a routed fragment.
 * Extras: isFirst (passed to the home tab), type (1000 selects the message tab).
 */
@Route(path = RouterActivityPath.Main.PAGER_MAIN)
public class MainActivity extends BaseActivity {

    public static final int TYPE_MESSAGE = 1000;
    private static final int[] TAB_IDS = {R.id.tab_main_home, R.id.tab_main_fast, R.id.tab_main_message, R.id.tab_main_my};

    public boolean isFirst;
    public int type;
    public BottomNavigationView bottomMenu;
    public final Fragment[] fragments = new Fragment[TAB_IDS.length];
    public int current = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_main);
        StatusBarUtils.setStatusBar(this, R.color.white, true);
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        bottomMenu = findViewById(R.id.bnv_main_menu);
        bottomMenu.setOnItemSelectedListener(this::onTabSelected);
        bottomMenu.setOnItemReselectedListener(item -> EventBus.getDefault().post(new MainBottomMenuEvent(current)));
        EventBus.getDefault().register(this);
        selectType(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectType(intent);
    }

    private void selectType(Intent intent) {
        type = intent.getIntExtra("type", 0);
        bottomMenu.setSelectedItemId(TAB_IDS[type == TYPE_MESSAGE ? 2 : 0]);
        if (current < 0) {
            showTab(0);
        }
    }

    private boolean onTabSelected(@NonNull MenuItem item) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == item.getItemId()) {
                showTab(i);
            }
        }
        EventBus.getDefault().post(new MainBottomMenuEvent(current));
        return true;
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[index] == null) {
            fragments[index] = createTab(index);
            if (fragments[index] != null) {
                transaction.add(R.id.fl_main_content, fragments[index]);
            }
        }
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment != fragments[index]) {
                transaction.hide(fragment);
            }
        }
        if (fragments[index] != null) {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        current = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return (Fragment) ARouter.getInstance().build(RouterFragmentPath.Home.PAGER_HOME).withBoolean("isFirst", isFirst).navigation();
            case 1:
                return (Fragment) ARouter.getInstance().build(RouterFragmentPath.Fast.PAGER_FAST).navigation();
            case 2:
                return (Fragment) ARouter.getInstance().build(RouterFragmentPath.IM.PAGER_IM_CONVERSATION_LIST).navigation();
            default:
                return (Fragment) ARouter.getInstance().build(RouterFragmentPath.My.PAGER_MY).navigation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCount(MessageCountEvent event) {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long unread) {
                showBadge(event.getTotal() + unread);
            }

            @Override
            public void onError(int code, String desc) {
                showBadge(event.getTotal());
            }
        });
    }

    private void showBadge(long count) {
        if (count > 0) {
            BadgeDrawable badge = bottomMenu.getOrCreateBadge(R.id.tab_main_message);
            badge.setNumber((int) count);
            badge.setVisible(true);
        } else {
            bottomMenu.removeBadge(R.id.tab_main_message);
        }
    }

    @Override
    public void onBackPressed() {
        ActivityUtils.onAppExit(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
