/*
 * Builds a price filter panel where the user either ticks preset price options in a three-column
 * grid or types a minimum and a maximum, then confirms or resets. The two inputs exclude each
 * other: typing into either box clears the grid's checks through the text watcher, and checking a
 * grid option blanks both boxes through the adapter callback. Pressing OK turns whichever input is
 * active into a DiscountPriceMenuResultBean and hands it to the OnPriceMenuListener, while reset
 * sends null. The last confirmed typed bounds stay in minPrice and maxPrice, so restoreSelection
 * can put them back into the boxes when the panel is shown again.
 */
package cn.lanmevio.library_widget.view.menu.discounthouse;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.lanmevio.library_widget.bean.PriceBean;
import cn.lanmevio.library_widget.bean.discount.DiscountHouseMultiMenuBean;
import cn.lanmevio.library_widget.bean.discount.DiscountPriceMenuResultBean;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PriceMenuAdapter;
import cn.lanmevio.library_widget.R;

public class DiscountPriceMenuView extends LinearLayoutCompat implements View.OnClickListener {

    public Context context;
    public AppCompatEditText minPriceEdit;
    public AppCompatEditText maxPriceEdit;
    public RecyclerView priceRecyclerView;
    public AppCompatTextView resetView;
    public AppCompatTextView okView;
    public OnPriceMenuListener priceListener;
    public PriceMenuAdapter priceAdapter;
    /**
     * Last confirmed typed lower bound, where 0 means none; it is zeroed when a preset is
     * confirmed and on reset, and restoreSelection reads it to refill the box.
     */
    public int minPrice;
    /**
     * Upper counterpart of minPrice; 0 stands for an open upper bound and is also the second
     * element sent by the min-only result.
     */
    public int maxPrice;
    /**
     * The list last passed to setMenuData, kept so restoreSelection can hand it back to the
     * adapter.
     */
    public List<PriceBean> priceList;
    /**
     * 输入框文本变化监听器
     * <p>
     * 输入框内容长度为1时，取消价格列表中的选中状态
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // A length of exactly 1 is reached on the first typed digit, or when deleting down to one
        // character, so the grid is cleared as soon as manual entry starts; the setText("") calls
        // elsewhere leave length 0 and so never trigger a clear.
        @Override
        public void afterTextChanged(Editable s) {
            // 输入框内容长度为1时
            if (s.length() == 1) {
                // 取消已选中的价格选项
                priceAdapter.clearChecked();
            }
        }
    };

    public DiscountPriceMenuView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DiscountPriceMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams lp;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height.
        lp = new LinearLayout.LayoutParams(-1, -2);

        // Inflated with no parent, so the layout root's own layout params are not applied; the lp
        // passed to addView supplies them instead.
        View view = LayoutInflater.from(context).inflate(R.layout.view_discount_price_menu, null);
        minPriceEdit = view.findViewById(R.id.et_discount_price_menu_min_price);
        maxPriceEdit = view.findViewById(R.id.et_discount_price_menu_max_price);
        priceRecyclerView = view.findViewById(R.id.rv_discount_price_menu_list);
        // Three preset price options per row.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setOrientation(RecyclerView.VERTICAL);
        priceRecyclerView.setLayoutManager(manager);
        priceAdapter = new PriceMenuAdapter(context);
        priceRecyclerView.setAdapter(priceAdapter);
        resetView = view.findViewById(R.id.tv_discount_price_menu_reset);
        okView = view.findViewById(R.id.tv_discount_price_menu_ok);

        resetView.setOnClickListener(this);
        okView.setOnClickListener(this);
        minPriceEdit.addTextChangedListener(textWatcher);
        maxPriceEdit.addTextChangedListener(textWatcher);
        // Picking a preset blanks both boxes so a stale typed range cannot override it on OK;
        // because the text becomes empty rather than one character long, the watcher does not
        // clear the grid again.
        priceAdapter.setOnPriceCheckedListener(new PriceMenuAdapter.OnPriceCheckedListener() {
            @Override
            public void onPriceChecked() {
                minPriceEdit.setText("");
                maxPriceEdit.setText("");
            }
        });
        addView(view, lp);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Reset clears the stored bounds, both boxes and the grid, and passes null to tell the
        // listener that no price filter applies.
        if (id == R.id.tv_discount_price_menu_reset) {
            minPrice = 0;
            maxPrice = 0;
            minPriceEdit.setText("");
            maxPriceEdit.setText("");
            priceAdapter.resetSelection();
            if (priceListener != null) {
                priceListener.onPriceSelected(null);
            }
        } else if (id == R.id.tv_discount_price_menu_ok) {
            // Without a listener, OK does nothing: the stored bounds and the grid state stay as
            // they were.
            if (priceListener == null) {
                return;
            }
            String minPriceStr = minPriceEdit.getText().toString();
            String maxPriceStr = maxPriceEdit.getText().toString();
            // An empty box counts as 0, and the branches below treat any value not above 0 as no
            // bound.
            int inputMinPrice = TextUtils.isEmpty(minPriceStr)
                    ? 0 : Integer.parseInt(minPriceStr);
            int inputMaxPrice = TextUtils.isEmpty(maxPriceStr)
                    ? 0 : Integer.parseInt(maxPriceStr);

            // Typed values take priority; the grid is read only when neither box holds a positive
            // number.
            if (inputMinPrice <= 0 && inputMaxPrice <= 0) {
                // 说明没有手动输入的价格
                // 清空结果
                minPrice = 0;
                maxPrice = 0;
                // 从adapter里面获取价格选择
                List<PriceBean> dataList = priceAdapter.getCheckedPrices();
                // Nothing typed and nothing checked sends null, the same as reset.
                if (dataList == null || dataList.size() <= 0) {
                    priceListener.onPriceSelected(null);
                    return;
                }
                DiscountPriceMenuResultBean resultBean = new DiscountPriceMenuResultBean();
                // With several options checked, the label is the fixed multi-select text; with
                // one, it is that option's own name.
                if (dataList.size() > 1) {
                    resultBean.name = "多选";
                } else {
                    PriceBean priceBean = dataList.get(0);
                    resultBean.name = priceBean.name;
                }

                List<List<Integer>> value = new ArrayList<>();
                // Each checked option contributes its val list as one range and null entries are
                // skipped, so value can hold fewer ranges than dataList has items.
                for (int i = 0; i < dataList.size(); i++) {
                    PriceBean bean = dataList.get(i);
                    if (bean == null) {
                        continue;
                    }
                    value.add(bean.val);
                }
                resultBean.value = value;
                priceListener.onPriceSelected(resultBean);
                // Returns before the resetSelection call at the end of the method, so the grid
                // keeps its checks after a preset is confirmed.
                return;
            } else if (inputMinPrice > 0 && inputMaxPrice > 0) {
                // Bounds typed in reverse are swapped: min 300 and max 100 give minPrice 100,
                // maxPrice 300, the label "100-300万" and value [[100, 300]].
                if (inputMinPrice > inputMaxPrice) {
                    minPrice = inputMaxPrice;
                    maxPrice = inputMinPrice;
                } else {
                    minPrice = inputMinPrice;
                    maxPrice = inputMaxPrice;
                }
                DiscountPriceMenuResultBean resultBean = new DiscountPriceMenuResultBean();
                resultBean.name = minPrice + "-" + maxPrice + "万";
                List<List<Integer>> value = new ArrayList<>();
                List<Integer> range = new ArrayList<>();
                range.add(minPrice);
                range.add(maxPrice);
                value.add(range);
                resultBean.value = value;
                priceListener.onPriceSelected(resultBean);
            } else if (inputMinPrice > 0) {
                minPrice = inputMinPrice;
                maxPrice = 0;
                DiscountPriceMenuResultBean resultBean = new DiscountPriceMenuResultBean();
                resultBean.name = minPrice + "万以上";
                List<List<Integer>> value = new ArrayList<>();
                List<Integer> range = new ArrayList<>();
                range.add(minPrice);
                range.add(maxPrice);
                value.add(range);
                resultBean.value = value;
                priceListener.onPriceSelected(resultBean);
            } else if (inputMaxPrice > 0) {
                minPrice = 0;
                maxPrice = inputMaxPrice;
                DiscountPriceMenuResultBean resultBean = new DiscountPriceMenuResultBean();
                resultBean.name = maxPrice + "万以下";
                List<List<Integer>> value = new ArrayList<>();
                List<Integer> range = new ArrayList<>();
                range.add(minPrice);
                range.add(maxPrice);
                value.add(range);
                resultBean.value = value;
                priceListener.onPriceSelected(resultBean);
            }
            // 清空价格选择
            priceAdapter.resetSelection();
        }
    }

    /**
     * 设置价格菜单点击监听器
     *
     * @param listener 价格菜单选择回调接口，用于接收用户选择的价格信息
     */
    public void setOnPriceMenuListener(OnPriceMenuListener listener) {
        this.priceListener = listener;
    }

    /**
     * 设置价格菜单数据
     * <p>
     * 该方法用于初始化或更新价格筛选菜单的数据源
     *
     * @param menuData 包含价格列表的菜单数据对象
     */
    public void setMenuData(DiscountHouseMultiMenuBean menuData) {
        // A null bean or a null price list leaves both the adapter data and priceList untouched.
        if (menuData == null) {
            return;
        }
        if (menuData.price == null) {
            return;
        }
        priceList = menuData.price;
        priceAdapter.setData(menuData.price);
    }

    /**
     * 恢复筛选选项状态
     * <p>
     * 清空已选项，恢复之前选择的最大价格和最小价格
     */
    public void restoreSelection() {
        // 清空已选项
        priceAdapter.clearChecked();
        // 重新设置价格列表
        priceAdapter.setData(priceList);
        // 设置最小价格
        if (minPrice > 0) {
            // Setting the text fires the text watcher, so a one-digit value such as 5 makes it
            // call clearChecked again.
            minPriceEdit.setText(String.valueOf(minPrice));
        } else {
            minPriceEdit.setText("");
        }
        // 设置最大价格
        if (maxPrice > 0) {
            maxPriceEdit.setText(String.valueOf(maxPrice));
        } else {
            maxPriceEdit.setText("");
        }
        // 刷新adapter
        priceAdapter.refresh();
    }

    /**
     * 价格菜单选择回调接口
     * <p>
     * 该接口用于在用户选择价格范围后通知调用方
     */
    public interface OnPriceMenuListener {
        /**
         * 当用户选择价格后的回调方法
         *
         * @param result 选中的价格结果，包含具体的价格区间信息
         */
        void onPriceSelected(DiscountPriceMenuResultBean result);
    }

}
