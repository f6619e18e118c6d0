/*
 * Shows a community's unit price and a computed selling price, and lets the user type their own
 * price to return to the caller. onCreate injects area, communityPrice and communityPriceType from
 * the intent before initData reads them. initData asks the presenter to calculate the selling
 * price, and the answer comes back through showSellingPrice or onCalculatePriceError. The text
 * watcher cleans up input as it is typed, and confirm parses it and returns a positive value as
 * the "price" extra.
 */
package cn.lanmevio.module_fast.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import cn.lanmevio.common.utils.KeyboardUtils;
import cn.lanmevio.common.utils.StatusBarUtils;
import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.library_base.base.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.DisposalPricePresenter;
import unnamed.DisposalPriceView;
import cn.lanmevio.module_fast.R;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/fast/disposalPrice")
public class DisposalPriceActivity extends BaseMVPActivity<DisposalPriceView, DisposalPricePresenter> implements DisposalPriceView, View.OnClickListener {

    public AppCompatImageView backIcon;
    public AppCompatEditText priceEdit;
    public AppCompatTextView confirmButton;
    public AppCompatTextView unitPriceText;
    public AppCompatTextView unitPriceUnitText;
    public AppCompatTextView sellingPriceText;
    public AppCompatTextView sellingPriceUnitText;

    @Autowired
    public String area;
    @Autowired
    public String communityPrice;
    @Autowired
    public int communityPriceType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, R.color.c_white, true);
        setContentView(R.layout.fast_activity_disposal_price);
        // Injection must come before initData, which reads area, communityPrice and
        // communityPriceType.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    private void initView() {
        backIcon = findViewById(R.id.iv_disposal_price_back);
        priceEdit = findViewById(R.id.et_disposal_price_search_edit);
        confirmButton = findViewById(R.id.tv_disposal_price_search_ok);
        unitPriceText = findViewById(R.id.tv_disposal_price_unit_price);
        unitPriceUnitText = findViewById(R.id.tv_disposal_price_unit_price_unit);
        sellingPriceText = findViewById(R.id.tv_disposal_price_selling_price);
        sellingPriceUnitText = findViewById(R.id.tv_disposal_price_selling_price_unit);

        KeyboardUtils.openKeyBoard(priceEdit);
        priceEdit.addTextChangedListener(textWatcher);
        backIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     *  展示小区单价并计算售价
     */
    private void initData() {
        if (!TextUtils.isEmpty(communityPrice)) {
            unitPriceUnitText.setVisibility(View.VISIBLE);
            sellingPriceUnitText.setVisibility(View.VISIBLE);
            // The presenter gets the area and unit price, and its result arrives through
            // showSellingPrice or onCalculatePriceError.
            presenter.calculatePrice(this, area, communityPrice, communityPriceType, true);
            // Unit suffixes are shown first, then the unit-price suffix is hidden again when the
            // price is the placeholder text "暂无".
            if ("暂无".equals(communityPrice)) {
                unitPriceUnitText.setVisibility(View.GONE);
            } else {
                unitPriceUnitText.setVisibility(View.VISIBLE);
            }
            unitPriceText.setText(communityPrice);
        } else {
            // With no unit price, both values show "暂无", both unit suffixes are hidden, and no
            // calculation is requested.
            unitPriceText.setText("暂无");
            sellingPriceText.setText("暂无");
            unitPriceUnitText.setVisibility(View.GONE);
            sellingPriceUnitText.setVisibility(View.GONE);
        }
    }

    @Override
    public DisposalPricePresenter createPresenter() {
        return new DisposalPricePresenter();
    }

    @Override
    public void showSellingPrice(String actualPrice) {
        // The selling-price suffix is hidden for the placeholder result and shown for any real
        // value.
        if ("暂无".equals(actualPrice)) {
            sellingPriceUnitText.setVisibility(View.GONE);
        } else {
            sellingPriceUnitText.setVisibility(View.VISIBLE);
        }
        sellingPriceText.setText(actualPrice);
    }

    @Override
    public void onCalculatePriceError(int code, String msg) {
        ToastUtil.show(DisposalPriceActivity.this, R.mipmap.ic_toast_error, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_disposal_price_back) {
            finish();
        } else if (id == R.id.tv_disposal_price_search_ok) {
            String text = priceEdit.getText().toString();
            // An empty field closes the screen without setResult, so the caller gets
            // RESULT_CANCELED.
            if (TextUtils.isEmpty(text)) {
                finish();
            } else {
                double price;
                try {
                    price = Double.valueOf(text);
                } catch (Exception e) {
                    // Text that does not parse as a number leaves the screen open with no message.
                    return;
                }
                // Zero and negative prices are rejected silently, so "0" and "0." can be typed but
                // not confirmed.
                if (price <= 0) {
                    return;
                }
                Intent intent = new Intent();
                // The raw text is returned rather than the parsed double, e.g. "1.50" comes back
                // as "1.50".
                intent.putExtra("price", text);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     *  价格输入监听
     */
    public TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            String value = s.toString();
            if (TextUtils.isEmpty(value)) {
                return;
            }
            // Each setText below re-enters afterTextChanged with the new value, and this line then
            // moves the cursor to the end.
            priceEdit.setSelection(value.length());
            if (".".equals(value)) {
                priceEdit.setText("");
                return;
            }
            // "0" and "0." are allowed in-between states on the way to values like "0.5".
            if ("0".equals(value)) {
                return;
            }
            if ("0.".equals(value)) {
                return;
            }
            if (value.startsWith(".")) {
                // A leading dot gets a zero in front, e.g. ".5" becomes "0.5".
                value = "0" + value;
                priceEdit.setText(value);
                return;
            }
            // && binds tighter than ||: a leading zero with no dot, or a "00." start, loses one
            // zero per pass, e.g. "005" becomes "05" then "5", and "00.3" becomes "0.3".
            if (!value.contains(".") && value.startsWith("0") || value.startsWith("00.")) {
                value = value.substring(1);
                priceEdit.setText(value);
                return;
            }
            double data;
            try {
                data = Double.valueOf(value);
            } catch (Exception e) {
                return;
            }
            if (data > 9999999.999999) {
                // Values above the limit are replaced by the largest allowed value,
                // 9999999.999999.
                priceEdit.setText("9999999.999999");
            }
            int index = value.indexOf(".");
            // index is -1 when there is no dot, so there are no decimals to trim.
            if (index <= 0) {
                return;
            }
            // Beyond six decimals, the character at index + 7 is removed, e.g. "1.1234567" (dot at
            // 1, 7 decimals) drops the trailing 7. The delete triggers the watcher again until six
            // decimals remain.
            if (value.length() - index - 1 > 6) {
                s.delete(index + 6 + 1, index + 6 + 2);
            }
        }
    };
}
