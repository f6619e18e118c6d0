package cn.lanmevio.library_widget.view.menu.house;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.library_widget.bean.MultiConditionBean;
import cn.lanmevio.library_widget.bean.MultiMenuResultBean;

/**
 * The house filter bar of the home house lists. A tab tap goes to the switch listener, which opens
 * the page (showMenu) once its host has made room; the sell-off type shows the pages in its own
 * colours. The two list screens name the same calls differently, so each call has both names here.
 */
public class HouseNewMenuView extends HouseMenuView {
    public static final int TYPE_SELL_OFF = 1;
    public static final int NEW_HOUSE = 2;

    public OnSwitchChangeListener onSwitchChangeListener;
    public SwitchChangeListener switchChangeListener;
    public PriceMenuListener newPriceMenuListener;

    public HouseNewMenuView(@NonNull Context context) {
        this(context, null);
    }

    public HouseNewMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        super.setOnPriceMenuListener((HouseMenuView.PriceMenuListener) result -> {
            if (newPriceMenuListener != null) newPriceMenuListener.onPriceMenuResult(result);
        });
    }

    @Override
    protected void onTabClick(int index) {
        if (openPage == index || (onSwitchChangeListener == null && switchChangeListener == null)) {
            super.onTabClick(index);
            return;
        }
        if (onSwitchChangeListener != null) onSwitchChangeListener.onSwitchChange(index);
        if (switchChangeListener != null) switchChangeListener.onSwitchChanged(index);
    }

    public void setSellOffType(int type) {
        menuType = type;
        boolean sellOff = type == TYPE_SELL_OFF;
        locationMenuView.updateStyle(sellOff);
        houseTypeMenuView.updateStyle(sellOff);
        priceAdapter.setSelectMode(sellOff);
        sortAdapter.setSelectMode(sellOff);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.onSwitchChangeListener = listener;
    }

    public void setOnSwitchChangeListener(SwitchChangeListener listener) {
        this.switchChangeListener = listener;
    }

    public void setOnPriceMenuListener(PriceMenuListener listener) {
        this.newPriceMenuListener = listener;
    }

    public void bindContentView(FragmentActivity activity, View listView) {
        bindListView(activity, listView);
    }

    public void openMenu(int index) {
        showMenu(index);
    }

    public void resetMenu() {
        closeMenu();
    }

    public void reset() {
        closeMenu();
    }

    public void setConditions(MultiConditionBean conditions) {
        setConditionData(conditions);
    }

    public void markSortUsed() {
        updateSortTab();
    }

    /** The filter the host built (from its route arguments) replaces the one read from the lists. */
    public void setMenuResult(MultiMenuResultBean result) {
        if (result != null) menuResult = result;
    }

    public interface OnSwitchChangeListener {
        void onSwitchChange(int index);
    }

    public interface SwitchChangeListener {
        void onSwitchChanged(int index);
    }

    public interface PriceMenuListener {
        void onPriceMenuResult(MultiMenuResultBean result);
    }
}
