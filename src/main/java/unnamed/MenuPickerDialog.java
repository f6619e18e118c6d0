package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.lanmevio.module_my.bean.AddContractSingleMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with one wheel of options; 确定 reports the option the wheel shows.
 */
public class MenuPickerDialog extends Dialog {

    public interface OnMenuSelectListener {
        void onMenuSelect(AddContractSingleMenuBean menuBean);
    }

    private final Context context;
    private final List<AddContractSingleMenuBean> menuList = new ArrayList<>();
    private OnMenuSelectListener listener;
    public TextView titleView;
    public NumberPicker menuPicker;

    public MenuPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancelView = button("取消", "#666666");
        cancelView.setOnClickListener(v -> dismiss());
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView okView = button("确定", "#E53935");
        okView.setOnClickListener(v -> {
            dismiss();
            if (listener != null && !menuList.isEmpty()) {
                listener.onMenuSelect(menuList.get(menuPicker.getValue()));
            }
        });
        titleBar.addView(cancelView);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(okView);
        root.addView(titleBar);
        menuPicker = new NumberPicker(context);
        menuPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        menuPicker.setWrapSelectorWheel(false);
        root.addView(menuPicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setMenuList(List<AddContractSingleMenuBean> list) {
        menuList.clear();
        if (list != null) {
            menuList.addAll(list);
        }
        String[] labels = new String[Math.max(1, menuList.size())];
        labels[0] = "";
        for (int i = 0; i < menuList.size(); i++) {
            labels[i] = menuList.get(i) == null ? "" : menuList.get(i).label;
        }
        menuPicker.setDisplayedValues(null);
        menuPicker.setMinValue(0);
        menuPicker.setMaxValue(labels.length - 1);
        menuPicker.setDisplayedValues(labels);
    }

    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView button(String text, String color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }
}
