/*
 * Rebuilds the whole form on each setData call: five radio-group rows from the bean's option
 * lists, a follow-time label and a content box, each filled from the saved record when there is
 * one. The groups and their option lists sit in two parallel lists indexed 0 to 4. Each radio
 * button's tag is its position, so selected can map a checked button back to its option.
 * getResultData reads the current choices and returns null, with a toast, when follow style or
 * content is missing.
 */
package cn.lanmevio.module_my.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.lanmevio.common.view.ToastUtil;
import cn.lanmevio.module_my.R;
import cn.lanmevio.module_my.bean.FollowParamBean;
import cn.lanmevio.module_my.bean.FollowParamResultBean;

/**
 * 写跟进 of a customer: one choice from each option list (阶段, 需求, 联系人, 跟进方式, 内容类型), the
 * follow time and the content; an edited record comes in filled.
 */
public class CustomerFollowUpEditView extends LinearLayout {
    /**
     * Row labels by index; their order must match the addOptions calls and the selected reads in
     * getResultData.
     */
    private static final String[] TITLES = {"跟进阶段", "客户需求", "联系人", "跟进方式", "内容类型"};

    /**
     * Parallel to options: entry i of each list belongs to the same row.
     */
    private final List<RadioGroup> groups = new ArrayList<>();
    private final List<List<FollowParamBean.FollowParamChildBean>> options = new ArrayList<>();
    private TextView timeView;
    private EditText contentEdit;
    private Date followTime;
    /**
     * True only while setData builds the form; the listeners ignore changes while it is set.
     */
    private boolean filling;
    /**
     * Set by any change made after setData finishes, and reset to false at its end.
     */
    private boolean edited;

    public CustomerFollowUpEditView(Context context) {
        this(context, null);
    }

    public CustomerFollowUpEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(FollowParamBean bean) {
        removeAllViews();
        groups.clear();
        options.clear();
        filling = true;
        FollowParamBean.InfoBean info = bean.info_app;
        // With no saved record, 0 is passed, and 0 preselects nothing in any row.
        addOptions(0, bean.steps, info == null ? 0 : info.sales_line_step_id);
        addOptions(1, bean.demands, info == null ? 0 : info.demand_id);
        addOptions(2, bean.contacts, info == null ? 0 : info.customer_contact_id);
        addOptions(3, bean.fllow_style, info == null ? 0 : info.type_dict_id);
        addOptions(4, bean.content_type_app, info == null ? 0 : info.content_type);

        // Defaults to now, which is kept when there is no saved time or the saved time does not
        // parse.
        followTime = new Date();
        if (info != null && !TextUtils.isEmpty(info.fllow_time)) {
            try {
                // The saved time is parsed with seconds but shown below only to the minute.
                followTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(info.fllow_time);
            } catch (ParseException ignored) {
            }
        }
        timeView = label("跟进时间  " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(followTime));
        addView(timeView);

        addView(label("跟进内容"));
        contentEdit = new EditText(getContext());
        // A fixed id gives the box a stable identity for saving view state.
        contentEdit.setId(R.id.et_customer_follow_up_content);
        contentEdit.setHint("请输入跟进内容");
        contentEdit.setMinLines(3);
        if (info != null && info.content != null) contentEdit.setText(info.content);
        contentEdit.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (!filling) edited = true;
            }
        });
        addView(contentEdit);
        // Both flags are reset last, so the form starts out unedited.
        filling = false;
        edited = false;
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(getResources().getColor(R.color.crm_customers_text));
        view.setPadding(0, 16, 0, 8);
        return view;
    }

    private void addOptions(int index, List<FollowParamBean.FollowParamChildBean> list, int selectedId) {
        // A null list still yields a label and an empty group, which keeps the indexes aligned
        // with TITLES.
        List<FollowParamBean.FollowParamChildBean> items = list == null ? new ArrayList<>() : list;
        addView(label(TITLES[index]));
        RadioGroup group = new RadioGroup(getContext());
        group.setOrientation(HORIZONTAL);
        for (int i = 0; i < items.size(); i++) {
            FollowParamBean.FollowParamChildBean item = items.get(i);
            RadioButton button = new RadioButton(getContext());
            // Each button needs its own id for RadioGroup to track which one is checked.
            button.setId(generateViewId());
            // Uses the title, falling back to the name when the title is empty.
            button.setText(TextUtils.isEmpty(item.title) ? item.name : item.title);
            // The position in items, which selected reads back to find the option.
            button.setTag(i);
            group.addView(button);
            // An id of 0 never preselects, so an option whose id is 0 cannot be restored.
            if (selectedId != 0 && item.id == selectedId) button.setChecked(true);
        }
        group.setOnCheckedChangeListener((g, id) -> {
            if (!filling) edited = true;
        });
        groups.add(group);
        options.add(items);
        addView(group);
    }

    public boolean isEdited() {
        return edited;
    }

    private FollowParamBean.FollowParamChildBean selected(int index) {
        RadioGroup group = groups.get(index);
        // With nothing checked the id is -1, which finds no view, so the result is null.
        RadioButton button = group.findViewById(group.getCheckedRadioButtonId());
        return button == null ? null : options.get(index).get((Integer) button.getTag());
    }

    /** The chosen values; null (with a toast of what is missing) while a choice or the content is missing. */
    public FollowParamResultBean getResultData() {
        // Null until setData has built the form.
        if (contentEdit == null) return null;
        FollowParamResultBean result = new FollowParamResultBean();
        result.step = selected(0);
        result.demand = selected(1);
        result.contact = selected(2);
        result.followStyle = selected(3);
        result.contentType = selected(4);
        result.content = contentEdit.getText().toString().trim();
        result.followTime = followTime;
        // Only follow style and content are required, so the other four choices may come back
        // null. Follow style is checked first, so when both are missing only its message shows.
        String missing = result.followStyle == null ? "请选择跟进方式"
                : TextUtils.isEmpty(result.content) ? "请输入跟进内容" : null;
        if (missing != null) {
            ToastUtil.show(getContext(), R.mipmap.ic_toast_error, missing, Toast.LENGTH_SHORT);
            return null;
        }
        return result;
    }
}
