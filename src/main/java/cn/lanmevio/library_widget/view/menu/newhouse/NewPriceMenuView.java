/*
 * A two-tab price filter panel for new-home listings. The left tab offers total-price presets and
 * the right tab average-price presets, both in a three-column multi-select grid, next to a min/max
 * custom range in 万. setMenuData supplies both preset lists, and tab clicks swap the grid
 * contents. The OK button turns either the typed range or the checked presets into a
 * NewPriceMenuResultBean for the OnPriceMenuListener, with a typed range taking precedence; reset
 * returns to the total tab and reports null. menuType, minValue and maxValue hold the last
 * confirmed choice so setMenuData and restoreState can put the tab and range back.
 */
package cn.lanmevio.library_widget.view.menu.newhouse;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.PriceBean;
import cn.lanmevio.library_widget.bean.menu.NewHouseMultiMenuBean;
import cn.lanmevio.library_widget.bean.menu.NewPriceMenuResultBean;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PriceMenuAdapter;
import cn.lanmevio.library_widget.R;

/**
 * 新房筛选Menu--售价
 */
public class NewPriceMenuView extends LinearLayoutCompat implements View.OnClickListener {

    /**
     * Type codes copied into the result bean's type so the listener can tell a total-price choice
     * from an average-price one; menuType always holds one of the two.
     */
    public final static int TYPE_TOTAL_PRICE = 4097;
    public final static int TYPE_AVERAGE_PRICE = 4098;
    public Context context;
    public AppCompatTextView titleLeft, titleRight;
    public FrameLayout leftIndicator, rightIndicator;
    public AppCompatEditText minPriceInput, maxPriceInput;
    public RecyclerView priceList;
    public AppCompatTextView resetButton, okButton;
    /**
     * Last confirmed choice, written by the OK and reset branches and read by setMenuData and
     * restoreState; minValue and maxValue are whole numbers, with 0 meaning that end of the range
     * is open or unset.
     */
    public int menuType = TYPE_TOTAL_PRICE, minValue, maxValue;
    public PriceMenuAdapter menuAdapter;
    /**
     * Preset lists from setMenuData: priceItems feeds the left tab and averagePriceItems the
     * right; both stay null until data arrives.
     */
    public List<PriceBean> priceItems;
    public List<PriceBean> averagePriceItems;
    public OnPriceMenuListener onPriceMenuListener;

    public NewPriceMenuView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public NewPriceMenuView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent, so the layout root's own layout params are dropped; the view
        // is attached at the end of this method with full width and wrapped height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_new_price_menu, null);
        titleLeft = view.findViewById(R.id.tv_new_price_menu_title_left);
        leftIndicator = view.findViewById(R.id.fl_new_price_menu_title_left_indicator);
        titleRight = view.findViewById(R.id.tv_new_price_menu_title_right);
        rightIndicator = view.findViewById(R.id.fl_new_price_menu_title_right_indicator);
        minPriceInput = view.findViewById(R.id.et_new_price_menu_min_price);
        maxPriceInput = view.findViewById(R.id.et_new_price_menu_max_price);
        priceList = view.findViewById(R.id.rv_new_price_menu_list);
        // Presets sit three to a row and scroll vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        priceList.setLayoutManager(gridLayoutManager);
        menuAdapter = new PriceMenuAdapter(context);
        // Several presets can be checked at once, and OK then sends one value range per checked
        // item.
        menuAdapter.setMultiSelect(true);
        priceList.setAdapter(menuAdapter);
        resetButton = view.findViewById(R.id.tv_new_price_menu_reset);
        okButton = view.findViewById(R.id.tv_new_price_menu_ok);

        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Both inputs share one watcher, so typing in either one can clear the grid's checks.
        minPriceInput.addTextChangedListener(priceTextWatcher);
        maxPriceInput.addTextChangedListener(priceTextWatcher);
        // Empties both range inputs when the adapter reports a clear; the empty text has length 0,
        // so the watcher does not in turn clear the checks.
        menuAdapter.setOnClearListener(new PriceMenuAdapter.OnClearListener() {
            @Override
            public void onClear() {
                minPriceInput.setText("");
                maxPriceInput.setText("");
            }
        });
        addView(view, layoutParams);
    }

    /**
     * 点击
     * @param v  View
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The highlighted title and the visible indicator mark the active tab, and OK later reads
        // the left indicator's visibility to choose menuType, so the two must be switched
        // together.
        if (viewId == R.id.tv_new_price_menu_title_left) {
            titleLeft.setTextColor(ContextCompat.getColor(context, R.color.c_059256));
            leftIndicator.setVisibility(View.VISIBLE);
            titleRight.setTextColor(ContextCompat.getColor(context, R.color.c_666666));
            rightIndicator.setVisibility(View.INVISIBLE);
            // A typed range and checked presets never carry over when the other tab's list is
            // loaded.
            minPriceInput.setText("");
            maxPriceInput.setText("");
            menuAdapter.clearCheck();
            menuAdapter.setData(priceItems);
        } else if (viewId == R.id.tv_new_price_menu_title_right) {
            titleLeft.setTextColor(ContextCompat.getColor(context, R.color.c_666666));
            leftIndicator.setVisibility(View.INVISIBLE);
            titleRight.setTextColor(ContextCompat.getColor(context, R.color.c_059256));
            rightIndicator.setVisibility(View.VISIBLE);
            minPriceInput.setText("");
            maxPriceInput.setText("");
            menuAdapter.clearCheck();
            menuAdapter.setData(averagePriceItems);
        } else if (viewId == R.id.tv_new_price_menu_reset) {
            // Reset clears the stored choice, reuses the left-tab branch to reload the total-price
            // list, then calls resetCheck and reports a null result.
            menuType = TYPE_TOTAL_PRICE;
            minValue = 0;
            maxValue = 0;
            onClick(titleLeft);
            minPriceInput.setText("");
            maxPriceInput.setText("");
            menuAdapter.resetCheck();
            if (onPriceMenuListener != null) onPriceMenuListener.onMenuResult(null);
        } else if (viewId == R.id.tv_new_price_menu_ok) {
            // Without a listener, OK does nothing at all, not even updating menuType.
            if (onPriceMenuListener == null) return;
            // Every tab switch, setMenuData and restoreState leave the left indicator visible only
            // while the total tab is active.
            if (leftIndicator.getVisibility() == View.VISIBLE) {
                menuType = TYPE_TOTAL_PRICE;
            } else {
                menuType = TYPE_AVERAGE_PRICE;
            }
            String minStr = minPriceInput.getText().toString(), maxStr = maxPriceInput.getText().toString();
            int min, max;
            // Empty text counts as 0, which the checks below treat as no bound.
            if (TextUtils.isEmpty(minStr)) min = 0;
            else min = Integer.parseInt(minStr);
            if (TextUtils.isEmpty(maxStr)) max = 0;
            else max = Integer.parseInt(maxStr);
            // Checked presets are used only when neither input holds a positive number, for
            // example min empty and max 0.
            if (min <= 0 && max <= 0) {
                minValue = 0;
                maxValue = 0;
                // Name is the single preset's label, or 多选 for two or more; value holds one val
                // list per non-null checked item, in getCheckedList order.
                List<PriceBean> selectList = menuAdapter.getCheckedList();
                // With nothing checked the listener gets null, the same as after reset.
                if (selectList != null && selectList.size() > 0) {
                    NewPriceMenuResultBean resultBean = new NewPriceMenuResultBean();
                    if (selectList.size() > 1) resultBean.name = "多选";
                    else resultBean.name = selectList.get(0).name;
                    List<List<Integer>> valueList = new ArrayList<>();
                    PriceBean priceBean;
                    List<Integer> val;
                    for (int i = 0; i < selectList.size(); i++) {
                        priceBean = selectList.get(i);
                        if (priceBean != null) {
                            val = priceBean.val;
                            valueList.add(val);
                        }
                    }
                    resultBean.type = menuType;
                    resultBean.value = valueList;
                    onPriceMenuListener.onMenuResult(resultBean);
                } else onPriceMenuListener.onMenuResult(null);
            } else {
                // With both ends given, they are stored so that minValue ≤ maxValue: min 300 and
                // max 100 become 100 and 300, named 100-300万, with value [[100, 300]].
                if (min > 0 && max > 0) {
                    if (min > max) {
                        minValue = max;
                        maxValue = min;
                    } else {
                        minValue = min;
                        maxValue = max;
                    }
                    NewPriceMenuResultBean resultBean = new NewPriceMenuResultBean();
                    resultBean.name = minValue + "-" + maxValue + "万";
                    List<List<Integer>> menuList = new ArrayList<>();
                    List<Integer> listInt = new ArrayList<>();
                    listInt.add(minValue);
                    listInt.add(maxValue);
                    menuList.add(listInt);
                    resultBean.type = menuType;
                    resultBean.value = menuList;
                    onPriceMenuListener.onMenuResult(resultBean);
                } else {
                    // With only one end positive, 0 marks the open end: min 50 gives 50万以上 with
                    // [[50, 0]], and max 80 gives 80万以下 with [[0, 80]]. A negative entry on the
                    // other side counts as open too.
                    if (min > 0) {
                        minValue = min;
                        maxValue = 0;
                        NewPriceMenuResultBean resultBean = new NewPriceMenuResultBean();
                        resultBean.name = minValue + "万以上";
                        List<List<Integer>> menuList = new ArrayList<>();
                        List<Integer> listInt = new ArrayList<>();
                        listInt.add(minValue);
                        listInt.add(maxValue);
                        menuList.add(listInt);
                        resultBean.type = menuType;
                        resultBean.value = menuList;
                        onPriceMenuListener.onMenuResult(resultBean);
                    } else if (max > 0) {
                        minValue = 0;
                        maxValue = max;
                        NewPriceMenuResultBean resultBean = new NewPriceMenuResultBean();
                        resultBean.name = maxValue + "万以下";
                        List<List<Integer>> menuList = new ArrayList<>();
                        List<Integer> listInt = new ArrayList<>();
                        listInt.add(minValue);
                        listInt.add(maxValue);
                        menuList.add(listInt);
                        resultBean.type = menuType;
                        resultBean.value = menuList;
                        onPriceMenuListener.onMenuResult(resultBean);
                    }
                }
                // After a typed range is sent the checks are reset; the preset branch leaves them
                // as they are.
                menuAdapter.resetCheck();
            }
        }
    }

    /**
     * 数据回调
     */
    public interface OnPriceMenuListener {
        // 数据回调
        void onMenuResult(NewPriceMenuResultBean resultBean);
    }

    /**
     * 监听器
     * @param onPriceMenuListener
     */
    public void setOnPriceMenuListener(OnPriceMenuListener onPriceMenuListener) {
        this.onPriceMenuListener = onPriceMenuListener;
    }

    /**
     * 数据
     * @param dataList data
     */
    public void setMenuData(NewHouseMultiMenuBean dataList) {
        // Nothing changes when the data or its total-price list is null; the stored lists and the
        // shown tab stay as they were.
        if (dataList == null) return;
        List<PriceBean> totalPriceList = dataList.price_app;
        List<PriceBean> averagePriceList = dataList.average_price_app;
        if (totalPriceList == null) return;
        if (totalPriceList == null) return;
        priceItems = totalPriceList;
        averagePriceItems = averagePriceList;
        // The tab follows the last confirmed menuType instead of always opening on total price,
        // and checks are cleared before the new list is loaded.
        if (menuType == TYPE_TOTAL_PRICE) {
            titleLeft.setTextColor(ContextCompat.getColor(context, R.color.c_059256));
            leftIndicator.setVisibility(View.VISIBLE);
            titleRight.setTextColor(ContextCompat.getColor(context, R.color.c_666666));
            rightIndicator.setVisibility(View.INVISIBLE);
            menuAdapter.clearCheck();
            menuAdapter.setData(priceItems);
        } else {
            titleLeft.setTextColor(ContextCompat.getColor(context, R.color.c_666666));
            leftIndicator.setVisibility(View.INVISIBLE);
            titleRight.setTextColor(ContextCompat.getColor(context, R.color.c_059256));
            rightIndicator.setVisibility(View.VISIBLE);
            menuAdapter.clearCheck();
            menuAdapter.setData(averagePriceItems);
        }
    }

    /**
     * 恢复状态
     *
     */
    public void restoreState() {
        // Rebuilds the tab from menuType as setMenuData does, then refills the inputs from the
        // stored range, leaving a 0 end as an empty field.
        if (menuType == TYPE_TOTAL_PRICE) {
            titleLeft.setTextColor(ContextCompat.getColor(context, R.color.c_059256));
            leftIndicator.setVisibility(View.VISIBLE);
            titleRight.setTextColor(ContextCompat.getColor(context, R.color.c_666666));
            rightIndicator.setVisibility(View.INVISIBLE);
            menuAdapter.clearCheck();
            menuAdapter.setData(priceItems);
        } else {
            titleLeft.setTextColor(ContextCompat.getColor(context, R.color.c_666666));
            leftIndicator.setVisibility(View.INVISIBLE);
            titleRight.setTextColor(ContextCompat.getColor(context, R.color.c_059256));
            rightIndicator.setVisibility(View.VISIBLE);
            menuAdapter.clearCheck();
            menuAdapter.setData(averagePriceItems);
        }
        if (minValue > 0) minPriceInput.setText(String.valueOf(minValue));
        else minPriceInput.setText("");
        if (maxValue > 0) maxPriceInput.setText(String.valueOf(maxValue));
        else maxPriceInput.setText("");
        // Runs after the setText calls above: a one-character value such as 5 trips the watcher,
        // which clears the checks, so restoring them last keeps them.
        menuAdapter.restoreCheck();
    }

    /**
     * 监听
     */
    public TextWatcher priceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Fires only when the text length becomes exactly one, such as the first digit typed
            // or a deletion back to one digit, and then clears the checked presets.
            if (s.length() == 1) menuAdapter.clearCheck();
        }
    };
}
