/*
 * Lists deductions as plain strings, one row each, showing each string unchanged.
 */
package unnamed;

import android.content.Context;

/** 扣款: one deduction a row. */
public class CostAdapter extends TextRowAdapter<String> {
    public CostAdapter(Context context) {
        super(context);
    }

    @Override
    protected String rowText(String item) {
        return item;
    }
}
