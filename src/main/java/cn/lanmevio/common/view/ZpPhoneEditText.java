/*
 * A phone-number field that reformats its own text after each edit. The TextWatcher records
 * whether the edit deleted a single separator space. format() then keeps only the digits, drops
 * the digit before that space if one was deleted, cuts to 11 digits and reinserts spaces after the
 * 3rd and 7th digits. The cursor is restored by counting digits. isFormatting stops the watcher
 * from reacting to its own replace.
 */
package cn.lanmevio.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 手机号输入框：输入时按 3-4-4 分段显示（138 1234 5678），getPhoneText()取不带空格的号码
 */
public class ZpPhoneEditText extends AppCompatEditText {

    public static final int PHONE_LENGTH = 11;

    /**
     * True while format() rewrites the text, so the watcher ignores that edit.
     */
    public boolean isFormatting;
    /**
     * Set in beforeTextChanged, then used and cleared by the next format().
     */
    public boolean isDeleteSpace;

    public ZpPhoneEditText(Context context) {
        super(context);
        init();
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZpPhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 13 characters: 11 digits plus the two separator spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PHONE_LENGTH + 2)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (isFormatting) return;
                // 单独删掉一个分隔空格时，连同它前面的数字一起删
                isDeleteSpace = count == 1 && after == 0 && s.charAt(start) == ' ';
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isFormatting) return;
                format(s);
            }
        });
    }

    private void format(Editable s) {
        String text = s.toString();
        int cursor = getSelectionEnd();
        if (cursor < 0 || cursor > text.length()) cursor = text.length();
        StringBuilder digits = new StringBuilder();
        int digitsBeforeCursor = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
                if (i < cursor) digitsBeforeCursor++;
            }
        }
        // Example: in "138 1234" with the cursor after the space, backspace removes only the
        // space; the digits are 1381234 with 3 before the cursor, so the 8 is deleted instead and
        // the text becomes "131 234".
        if (isDeleteSpace && digitsBeforeCursor > 0) {
            digits.deleteCharAt(digitsBeforeCursor - 1);
            digitsBeforeCursor--;
        }
        isDeleteSpace = false;
        // Digits beyond 11, such as from a paste, are dropped from the end.
        if (digits.length() > PHONE_LENGTH) digits.setLength(PHONE_LENGTH);
        digitsBeforeCursor = Math.min(digitsBeforeCursor, digits.length());

        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) formatted.append(' ');
            formatted.append(digits.charAt(i));
        }
        // Replaces only when the text differs, and the flag makes the nested afterTextChanged
        // return at once.
        if (!formatted.toString().equals(text)) {
            isFormatting = true;
            s.replace(0, s.length(), formatted);
            isFormatting = false;
        }
        // Maps the digit count back to a text position by adding one for each space passed: 8
        // digits before the cursor give 8 + 1 + 1 = 10, while exactly 3 stays at 3, before the
        // space.
        int selection = digitsBeforeCursor + (digitsBeforeCursor > 3 ? 1 : 0) + (digitsBeforeCursor > 7 ? 1 : 0);
        if (selection <= s.length() && selection != getSelectionEnd()) {
            setSelection(selection);
        }
    }

    /**
     * 去掉分隔空格后的手机号
     */
    public String getPhoneText() {
        // Removes every non-digit, not only the separator spaces.
        Editable text = getText();
        if (text == null) return "";
        return text.toString().replaceAll("[^0-9]", "");
    }
}
