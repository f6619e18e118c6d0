/*
 * Builds the collapsible section of an add-customer form for optional details and gathers its
 * inputs into one AddCustomerOtherBean. Construction inflates the layout and creates that bean;
 * setMenuData then builds a picker dialog for each non-empty menu list, and each dialog's callback
 * writes both the row's label and the matching bean field. Region, community and house picks form
 * a chain: choosing regions clears communities and houses, and choosing communities clears houses.
 * The community and house lists arrive from the host through setCommunities and setHouses after
 * OnViewListener asks for them. getData copies the four numeric text fields into the bean before
 * returning it, and reset clears everything and collapses the section.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_my.bean.AddCustomerLocationDistrictBean;
import cn.lanmevio.module_my.bean.AddCustomerLocationStreetBean;
import cn.lanmevio.module_my.bean.AddCustomerMenuBean;
import cn.lanmevio.module_my.bean.AddCustomerOtherBean;
import cn.lanmevio.module_my.bean.AddMultipleMenuBean;
import cn.lanmevio.module_my.bean.AddSingleMenuBean;
import cn.lanmevio.module_my.bean.CustomerCommunityBean;
import cn.lanmevio.module_my.bean.CustomerHouseBean;

import java.util.List;

import cn.lanmevio.module_my.R;
import unnamed.MultipleMenuDialog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.RegionDialog;
import unnamed.SingleMenuDialog;

/**
 * Compound view that is its own click handler for the expand toggle and every picker row; onClick
 * dispatches on the clicked view's id.
 */
public class AddCustomerOtherView extends LinearLayoutCompat implements View.OnClickListener {

    public Context context;

    /**
     * Host callback for the two rows whose options this view cannot list itself; it stays null
     * until setOnViewListener, and while it is null those rows do nothing after their
     * empty-selection checks.
     */
    public OnViewListener viewListener;

    /**
     * Implemented by the host; the view's state only changes when the host answers by calling
     * setCommunities or setHouses with the chosen items.
     */
    public interface OnViewListener {
        /**
         * Receives the id lists from otherData.getRegionIdList together with the communities
         * chosen so far, which is null when none are chosen or after a region change cleared them.
         */
        void onRegionSelected(List<List<String>> data, List<CustomerCommunityBean> list);

        /**
         * Receives the ids from otherData.getCommunityIdList together with the houses chosen so
         * far, null when none are chosen or after an upstream change cleared them.
         */
        void onCommunityHouseSelected(List<String> data, List<CustomerHouseBean> list);
    }

    /**
     * Range inputs; each gets a TextWatcher in initViews, and their text is read only in getData.
     */
    public AppCompatEditText minTotalPriceEdit;
    public AppCompatEditText maxTotalPriceEdit;
    public AppCompatEditText minAreaEdit;
    public AppCompatEditText maxAreaEdit;

    /**
     * Created in setMenuData only when the matching menu list is non-empty; while a dialog is
     * null, clicking its row does nothing.
     */
    public SingleMenuDialog houseTypeDialog;
    public RegionDialog locationDialog;
    public MultipleMenuDialog roomDialog;
    public SingleMenuDialog payTypeDialog;
    public SingleMenuDialog sourceDialog;
    public SingleMenuDialog transactionTimeDialog;

    /**
     * The last non-null menu set given to setMenuData; reset calls resetData on it.
     */
    public AddCustomerMenuBean menuData;

    /**
     * Accumulates every selection; created in initData, filled by the dialog callbacks,
     * setCommunities, setHouses and getData, and cleared by reset.
     */
    public AddCustomerOtherBean otherData;

    public AppCompatImageView switchImage;
    public LinearLayoutCompat contentLayout;
    public FrameLayout houseTypeLayout;
    public AppCompatTextView houseTypeText;
    public FrameLayout locationLayout;
    public AppCompatTextView locationText;
    public FrameLayout intendedCommunityLayout;
    public AppCompatTextView intendedCommunityText;
    public FrameLayout intentionHouseLayout;
    public AppCompatTextView intentionHouseText;
    public FrameLayout roomLayout;
    public AppCompatTextView roomText;
    public FrameLayout payTypeLayout;
    public AppCompatTextView payTypeText;
    public FrameLayout sourceLayout;
    public AppCompatTextView sourceText;
    public FrameLayout transactionTimeLayout;
    public AppCompatTextView transactionTimeText;

    /**
     * Both constructors inflate and bind the views before creating otherData; setMenuData must
     * still be called afterwards for any picker row to open.
     */
    public AddCustomerOtherView(@NonNull Context context) {
        super(context);
        this.context = context;

        initViews();
        initData();
    }

    public AddCustomerOtherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
        initData();
    }

    /**
     * Copies the current text of the four range fields into otherData at call time and returns
     * that same field object, so later selections keep changing the bean the caller holds. An
     * empty field yields "".
     */
    public AddCustomerOtherBean getData() {
        otherData.minTotalPrice = minTotalPriceEdit.getText().toString();
        otherData.maxTotalPrice = maxTotalPriceEdit.getText().toString();
        otherData.minArea = minAreaEdit.getText().toString();
        otherData.maxArea = maxAreaEdit.getText().toString();
        return otherData;
    }

    /**
     * Tracks whether contentLayout is shown; flipped by the switch image and forced back to false
     * by reset.
     */
    public boolean expanded = false;

    /**
     * Handles every click registered in initViews by comparing the view id against each row's
     * layout id.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The open icon pairs with the hidden content and the close icon with the shown content;
        // reset restores the hidden pairing.
        if (viewId == R.id.iv_add_customer_other_switch) {
            if (expanded) {
                expanded = false;
                switchImage.setImageResource(R.drawable.my_ic_add_customer_extend_open);
                contentLayout.setVisibility(View.GONE);
            } else {
                expanded = true;
                switchImage.setImageResource(R.drawable.my_ic_add_customer_extend_close);
                contentLayout.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.fl_add_customer_other_house_type_layout) {
            // Covers both setMenuData not having run yet and the menu list for this row being null
            // or empty.
            if (houseTypeDialog == null) {
                return;
            }
            houseTypeDialog.show();
        } else if (viewId == R.id.fl_add_customer_other_location_layout) {
            if (locationDialog == null) {
                return;
            }
            locationDialog.show();
        } else if (viewId == R.id.fl_add_customer_other_intended_community_layout) {
            // Communities depend on regions: with no district chosen, a long toast asks the user
            // to pick the purchase region and the listener is not called.
            List<AddCustomerLocationDistrictBean> districtList = otherData.district;
            if (districtList == null || districtList.size() <= 0) {
                Toast.makeText(context, "请选择购房区域", Toast.LENGTH_LONG).show();
                return;
            }
            // The click also ends silently when no listener is set or the derived region id list
            // is null or empty.
            if (viewListener == null) {
                return;
            }
            List<List<String>> data = otherData.getRegionIdList();
            if (data == null) {
                return;
            }
            if (data.size() <= 0) {
                return;
            }
            viewListener.onRegionSelected(data, otherData.community);
        } else if (viewId == R.id.fl_add_customer_other_intention_house_layout) {
            // The same gating one level down: houses need at least one community, otherwise a
            // toast asks for an intended community first.
            List<CustomerCommunityBean> communityList = otherData.community;
            if (communityList == null || communityList.size() <= 0) {
                Toast.makeText(context, "请选择意向小区", Toast.LENGTH_LONG).show();
                return;
            }
            if (viewListener == null) {
                return;
            }
            // Ids come from otherData.getCommunityIdList; a null or empty result ends the click
            // without calling the host.
            List<String> data = otherData.getCommunityIdList();
            if (data == null) {
                return;
            }
            if (data.size() <= 0) {
                return;
            }
            viewListener.onCommunityHouseSelected(data, otherData.house);
        } else if (viewId == R.id.fl_add_customer_other_room_layout) {
            if (roomDialog == null) {
                return;
            }
            roomDialog.show();
        } else if (viewId == R.id.fl_add_customer_other_pay_type_layout) {
            if (payTypeDialog == null) {
                return;
            }
            payTypeDialog.show();
        } else if (viewId == R.id.fl_add_customer_other_source_layout) {
            if (sourceDialog == null) {
                return;
            }
            sourceDialog.show();
        } else if (viewId == R.id.fl_add_customer_other_transaction_time_layout) {
            if (transactionTimeDialog == null) {
                return;
            }
            transactionTimeDialog.show();
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the community and house rows inert after
     * their toasts.
     */
    public void setOnViewListener(OnViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Inflates with attachToRoot true so the layout's views become children of this view. All
     * lookups come before the watchers and click registrations because those reference the bound
     * fields.
     */
    private void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.my_view_add_customer_other, this, true);
        switchImage = root.findViewById(R.id.iv_add_customer_other_switch);
        contentLayout = root.findViewById(R.id.ll_add_customer_other_content);
        houseTypeLayout = root.findViewById(R.id.fl_add_customer_other_house_type_layout);
        houseTypeText = root.findViewById(R.id.tv_add_customer_other_house_type);
        locationLayout = root.findViewById(R.id.fl_add_customer_other_location_layout);
        locationText = root.findViewById(R.id.tv_add_customer_other_location);
        intendedCommunityLayout = root.findViewById(R.id.fl_add_customer_other_intended_community_layout);
        intendedCommunityText = root.findViewById(R.id.tv_add_customer_other_intended_community);
        intentionHouseLayout = root.findViewById(R.id.fl_add_customer_other_intention_house_layout);
        intentionHouseText = root.findViewById(R.id.tv_add_customer_other_intention_house);

        minTotalPriceEdit = root.findViewById(R.id.et_add_customer_other_min_total_price);
        maxTotalPriceEdit = root.findViewById(R.id.et_add_customer_other_max_total_price);
        minAreaEdit = root.findViewById(R.id.et_add_customer_other_min_area);
        maxAreaEdit = root.findViewById(R.id.et_add_customer_other_max_area);

        roomLayout = root.findViewById(R.id.fl_add_customer_other_room_layout);
        roomText = root.findViewById(R.id.tv_add_customer_other_room);
        payTypeLayout = root.findViewById(R.id.fl_add_customer_other_pay_type_layout);
        payTypeText = root.findViewById(R.id.tv_add_customer_other_pay_type);
        sourceLayout = root.findViewById(R.id.fl_add_customer_other_source_layout);
        sourceText = root.findViewById(R.id.tv_add_customer_other_source);
        transactionTimeLayout = root.findViewById(R.id.fl_add_customer_other_transaction_time_layout);
        transactionTimeText = root.findViewById(R.id.tv_add_customer_other_transaction_time);

        // Each amount field normalises leading zeros and dots, caps the value at 9999.99
        // and keeps at most two decimal places.
        minTotalPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after each edit, and every setText or s.delete below edits
                // the text again and re-enters this method. So each rule makes one change and
                // returns, and the next pass applies the next rule. Empty text is left alone so
                // the field can be cleared.
                String priceText = s.toString();
                if (TextUtils.isEmpty(priceText)) {
                    return;
                }
                // Keeps the cursor at the end so typing continues after any rewritten text.
                minTotalPriceEdit.setSelection(priceText.length());
                // A lone dot is cleared instead of being turned into "0.".
                if (".".equals(priceText)) {
                    minTotalPriceEdit.setText("");
                    return;
                }
                // "0" and "0." are kept as typed because they are valid starts of a decimal such
                // as 0.5.
                if ("0".equals(priceText)) {
                    return;
                }
                if ("0.".equals(priceText)) {
                    return;
                }
                // Exactly "0.00" becomes "0.01". "0.0" falls through the later rules unchanged: it
                // parses to 0, has one decimal and is not trimmed.
                if ("0.00".equals(priceText)) {
                    minTotalPriceEdit.setText("0.01");
                    return;
                }
                // A leading dot gets a zero in front: ".5" becomes "0.5".
                if (priceText.startsWith(".")) {
                    priceText = "0" + priceText;
                    minTotalPriceEdit.setText(priceText);
                    return;
                }
                // && binds tighter than ||, so this trims one leading zero either from a whole
                // number or from text starting "00.". For example, "05" becomes "5", "007" becomes
                // "07" and then "7" on the next pass, and "00.5" becomes "0.5".
                if (priceText.contains(".") == false && priceText.startsWith("0") ||
                        priceText.startsWith("00.")) {
                    priceText = priceText.substring(1);
                    minTotalPriceEdit.setText(priceText);
                    return;
                }
                double priceValue = 0;
                // Text that does not parse as a double is left unchanged.
                try {
                    priceValue = Double.valueOf(priceText);
                } catch (Exception e) {
                    return;
                }
                // Values above 9999.99 are replaced by "9999.99", for example when typing "12345".
                if (priceValue > 9999.99) {
                    minTotalPriceEdit.setText("9999.99");
                }
                // pointIndex is the dot's position and pointInterval is the number of digits after
                // it. For "12.345", pointIndex 2 and length 6 give 3 digits, so delete(5, 6)
                // leaves "12.34". A whole number has pointIndex -1 and returns here.
                int pointIndex = priceText.indexOf(".");
                if (pointIndex <= 0) {
                    return;
                }
                int pointInterval = priceText.length() - pointIndex - 1;
                if (pointInterval > 2) {
                    // Only the character at pointIndex + 3 is removed per pass, and re-entry
                    // repeats this until two decimals remain: "1.2345" becomes "1.235" and then
                    // "1.23".
                    s.delete(pointIndex + 3, pointIndex + 4);
                }
            }
        });

        // Same rules as the minimum-price watcher, applied to maxTotalPriceEdit; the four watchers
        // carry identical logic, so a rule change has to be made in each one.
        maxTotalPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String priceText = s.toString();
                if (TextUtils.isEmpty(priceText)) {
                    return;
                }
                maxTotalPriceEdit.setSelection(priceText.length());
                if (".".equals(priceText)) {
                    maxTotalPriceEdit.setText("");
                    return;
                }
                if ("0".equals(priceText)) {
                    return;
                }
                if ("0.".equals(priceText)) {
                    return;
                }
                if ("0.00".equals(priceText)) {
                    maxTotalPriceEdit.setText("0.01");
                    return;
                }
                if (priceText.startsWith(".")) {
                    priceText = "0" + priceText;
                    maxTotalPriceEdit.setText(priceText);
                    return;
                }
                if (priceText.contains(".") == false && priceText.startsWith("0") ||
                        priceText.startsWith("00.")) {
                    priceText = priceText.substring(1);
                    maxTotalPriceEdit.setText(priceText);
                    return;
                }
                double priceValue = 0;
                try {
                    priceValue = Double.valueOf(priceText);
                } catch (Exception e) {
                    return;
                }
                if (priceValue > 9999.99) {
                    maxTotalPriceEdit.setText("9999.99");
                }
                int pointIndex = priceText.indexOf(".");
                if (pointIndex <= 0) {
                    return;
                }
                int pointInterval = priceText.length() - pointIndex - 1;
                if (pointInterval > 2) {
                    s.delete(pointIndex + 3, pointIndex + 4);
                }
            }
        });

        // The same rules are applied to the minimum area, including the 9999.99 cap and turning
        // "0.00" into "0.01".
        minAreaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String priceText = s.toString();
                if (TextUtils.isEmpty(priceText)) {
                    return;
                }
                minAreaEdit.setSelection(priceText.length());
                if (".".equals(priceText)) {
                    minAreaEdit.setText("");
                    return;
                }
                if ("0".equals(priceText)) {
                    return;
                }
                if ("0.".equals(priceText)) {
                    return;
                }
                if ("0.00".equals(priceText)) {
                    minAreaEdit.setText("0.01");
                    return;
                }
                if (priceText.startsWith(".")) {
                    priceText = "0" + priceText;
                    minAreaEdit.setText(priceText);
                    return;
                }
                if (priceText.contains(".") == false && priceText.startsWith("0") ||
                        priceText.startsWith("00.")) {
                    priceText = priceText.substring(1);
                    minAreaEdit.setText(priceText);
                    return;
                }
                double priceValue = 0;
                try {
                    priceValue = Double.valueOf(priceText);
                } catch (Exception e) {
                    return;
                }
                if (priceValue > 9999.99) {
                    minAreaEdit.setText("9999.99");
                }
                int pointIndex = priceText.indexOf(".");
                if (pointIndex <= 0) {
                    return;
                }
                int pointInterval = priceText.length() - pointIndex - 1;
                if (pointInterval > 2) {
                    s.delete(pointIndex + 3, pointIndex + 4);
                }
            }
        });

        // The same rules again for the maximum area field.
        maxAreaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String priceText = s.toString();
                if (TextUtils.isEmpty(priceText)) {
                    return;
                }
                maxAreaEdit.setSelection(priceText.length());
                if (".".equals(priceText)) {
                    maxAreaEdit.setText("");
                    return;
                }
                if ("0".equals(priceText)) {
                    return;
                }
                if ("0.".equals(priceText)) {
                    return;
                }
                if ("0.00".equals(priceText)) {
                    maxAreaEdit.setText("0.01");
                    return;
                }
                if (priceText.startsWith(".")) {
                    priceText = "0" + priceText;
                    maxAreaEdit.setText(priceText);
                    return;
                }
                if (priceText.contains(".") == false && priceText.startsWith("0") ||
                        priceText.startsWith("00.")) {
                    priceText = priceText.substring(1);
                    maxAreaEdit.setText(priceText);
                    return;
                }
                double priceValue = 0;
                try {
                    priceValue = Double.valueOf(priceText);
                } catch (Exception e) {
                    return;
                }
                if (priceValue > 9999.99) {
                    maxAreaEdit.setText("9999.99");
                }
                int pointIndex = priceText.indexOf(".");
                if (pointIndex <= 0) {
                    return;
                }
                int pointInterval = priceText.length() - pointIndex - 1;
                if (pointInterval > 2) {
                    s.delete(pointIndex + 3, pointIndex + 4);
                }
            }
        });

        // All nine click targets route to onClick; a row not registered here would never open its
        // picker.
        switchImage.setOnClickListener(this);
        houseTypeLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        intendedCommunityLayout.setOnClickListener(this);
        intentionHouseLayout.setOnClickListener(this);
        roomLayout.setOnClickListener(this);
        payTypeLayout.setOnClickListener(this);
        sourceLayout.setOnClickListener(this);
        transactionTimeLayout.setOnClickListener(this);
    }

    /**
     * Null input is ignored and keeps any earlier dialogs. Each non-empty list builds a fresh
     * dialog that replaces the previous one, while a null or empty list leaves that dialog field
     * as it was, so a row can keep a picker from an earlier call.
     */
    public void setMenuData(AddCustomerMenuBean menuData) {
        if (menuData == null) {
            return;
        }
        this.menuData = menuData;
        // Each single-choice callback ignores a null pick, then shows the item's name and stores
        // the item in otherData.
        List<AddSingleMenuBean> houseTypeList = menuData.type;
        if (houseTypeList != null && houseTypeList.size() > 0) {
            houseTypeDialog = new SingleMenuDialog(context, R.style.AlertDialogStyle);
            houseTypeDialog.setTitle("房源类型");
            houseTypeDialog.setData(houseTypeList);
            houseTypeDialog.setOnSelectListener(new SingleMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(AddSingleMenuBean houseType) {
                    if (houseType == null) {
                        return;
                    }
                    houseTypeText.setText(houseType.name);
                    otherData.houseType = houseType;
                }
            });
        }
        List<AddCustomerLocationDistrictBean> locationList = menuData.region;
        if (locationList != null && locationList.size() > 0) {
            locationDialog = new RegionDialog(context, R.style.AlertDialogStyle);
            locationDialog.setButtons(
                    true, "取消",
                    "购房区域",
                    true, "确定");
            locationDialog.setData(locationList);
            locationDialog.setOnRegionSelectListener(new RegionDialog.OnRegionSelectListener() {
                @Override
                public void onRegionSelect(List<AddCustomerLocationDistrictBean> districts) {
                    if (districts == null) {
                        return;
                    }
                    // Builds the label as "district>street " for every non-null street of every
                    // non-null district; a district without a street list adds nothing. District A
                    // with streets X and Y shows "A>X A>Y ".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < districts.size(); i++) {
                        AddCustomerLocationDistrictBean districtBean = districts.get(i);
                        if (districtBean == null) {
                            continue;
                        }
                        List<AddCustomerLocationStreetBean> streetList = districtBean.childs;
                        if (streetList == null) {
                            continue;
                        }
                        for (int k = 0; k < streetList.size(); k++) {
                            AddCustomerLocationStreetBean streetBean = streetList.get(k);
                            if (streetBean == null) {
                                continue;
                            }
                            sb.append(districtBean.name);
                            sb.append(">");
                            sb.append(streetBean.name);
                            sb.append(" ");
                        }
                    }
                    locationText.setText(sb);
                    // A new region invalidates the later picks, so communities and houses are
                    // nulled in the bean and their labels blanked; the user must choose them
                    // again.
                    otherData.district = districts;
                    otherData.community = null;
                    otherData.house = null;
                    intendedCommunityText.setText("");
                    intentionHouseText.setText("");
                }
            });
        }
        // Multi-select picker for rooms; the callback stores the whole selected list.
        List<AddMultipleMenuBean> jushiList = menuData.jushi_dict_id;
        if (jushiList != null && jushiList.size() > 0) {
            roomDialog = new MultipleMenuDialog(context, R.style.AlertDialogStyle);
            roomDialog.setButtons(
                    true, "取消",
                    "期望居室（多选）",
                    true, "确定");
            roomDialog.setData(jushiList);
            roomDialog.setOnMultiSelectListener(new MultipleMenuDialog.OnMultiSelectListener() {
                @Override
                public void onMultiSelect(List<AddMultipleMenuBean> selectedList) {
                    // The dialog must pass a non-null list because it is iterated directly. Names
                    // are joined with "; ", chosen by loop index: A, B, C gives "A; B; C".
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < selectedList.size(); i++) {
                        AddMultipleMenuBean bean = selectedList.get(i);
                        if (bean == null) {
                            continue;
                        }
                        if (i == 0) {
                            sb.append(bean.name);
                        } else {
                            sb.append("; ");
                            sb.append(bean.name);
                        }
                    }
                    roomText.setText(sb.toString());
                    otherData.room = selectedList;
                }
            });
        }
        // Payment-method picker, following the same single-choice pattern.
        List<AddSingleMenuBean> payTypeList = menuData.pay_type;
        if (payTypeList != null && payTypeList.size() > 0) {
            payTypeDialog = new SingleMenuDialog(context, R.style.AlertDialogStyle);
            payTypeDialog.setTitle("付款方式");
            payTypeDialog.setData(payTypeList);
            payTypeDialog.setOnSelectListener(new SingleMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(AddSingleMenuBean payType) {
                    if (payType == null) {
                        return;
                    }
                    payTypeText.setText(payType.name);
                    otherData.payType = payType;
                }
            });
        }
        // Items from pay_money feed the picker whose choice is stored in otherData.source.
        List<AddSingleMenuBean> sourceList = menuData.pay_money;
        if (sourceList != null && sourceList.size() > 0) {
            sourceDialog = new SingleMenuDialog(context, R.style.AlertDialogStyle);
            sourceDialog.setTitle("资金到位情况");
            sourceDialog.setData(sourceList);
            sourceDialog.setOnSelectListener(new SingleMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(AddSingleMenuBean source) {
                    if (source == null) {
                        return;
                    }
                    sourceText.setText(source.name);
                    otherData.source = source;
                }
            });
        }
        // Items from pay_time feed the transaction-time picker.
        List<AddSingleMenuBean> transactionTimeList = menuData.pay_time;
        if (transactionTimeList != null && transactionTimeList.size() > 0) {
            transactionTimeDialog = new SingleMenuDialog(context, R.style.AlertDialogStyle);
            transactionTimeDialog.setTitle("预计成交时间");
            transactionTimeDialog.setData(transactionTimeList);
            transactionTimeDialog.setOnSelectListener(new SingleMenuDialog.OnSelectListener() {
                @Override
                public void onSelect(AddSingleMenuBean transactionTime) {
                    if (transactionTime == null) {
                        return;
                    }
                    transactionTimeText.setText(transactionTime.name);
                    otherData.transactionTime = transactionTime;
                }
            });
        }
    }

    /**
     * Called by the host after onRegionSelected; the list must be non-null because it is iterated
     * directly. Community titles are joined with "; ", for example "T1; T2".
     */
    public void setCommunities(List<CustomerCommunityBean> communityList) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < communityList.size(); i++) {
            CustomerCommunityBean community = communityList.get(i);
            if (community == null) {
                continue;
            }
            if (i == 0) {
                sb.append(community.title);
            } else {
                sb.append("; ");
                sb.append(community.title);
            }
        }
        intendedCommunityText.setText(sb.toString());
        // Storing new communities clears any chosen houses, since the house picker is driven by
        // the community ids.
        otherData.community = communityList;
        otherData.house = null;
        intentionHouseText.setText("");
    }

    /**
     * Called by the host after onCommunityHouseSelected; the list must be non-null. Titles are
     * joined with "; " and the list is stored as otherData.house, with no further field to clear.
     */
    public void setHouses(List<CustomerHouseBean> houseList) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < houseList.size(); i++) {
            CustomerHouseBean house = houseList.get(i);
            if (house == null) {
                continue;
            }
            if (i == 0) {
                sb.append(house.title);
            } else {
                sb.append("; ");
                sb.append(house.title);
            }
        }
        intentionHouseText.setText(sb.toString());
        otherData.house = houseList;
    }

    /**
     * Replaces otherData with an empty bean; calling it again later drops every stored selection
     * without touching the displayed labels.
     */
    public void initData() {
        otherData = new AddCustomerOtherBean();
    }

    /**
     * Requires setMenuData to have run with non-null menus first, because menuData is dereferenced
     * directly. Clearing the edit texts triggers their watchers, which return at once on empty
     * text.
     */
    public void reset() {
        menuData.resetData();
        otherData.resetData();
        houseTypeText.setText("");
        locationText.setText("");
        intendedCommunityText.setText("");
        intentionHouseText.setText("");
        minTotalPriceEdit.setText("");
        maxTotalPriceEdit.setText("");
        minAreaEdit.setText("");
        maxAreaEdit.setText("");
        roomText.setText("");
        payTypeText.setText("");
        sourceText.setText("");
        transactionTimeText.setText("");

        // Collapses the section so it matches the toggle's hidden state, and the next tap on the
        // switch expands it again.
        expanded = false;
        switchImage.setImageResource(R.drawable.my_ic_add_customer_extend_open);
        contentLayout.setVisibility(View.GONE);
    }

}
