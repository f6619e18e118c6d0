/*
 * Inflates view_search_title2 and wires back, the query box and the search button to one
 * SearchTitle2Callback. The search button and the keyboard's search action both go through
 * search(), which reports the trimmed query. Every edit is reported trimmed through
 * onTextChanged2, and a tap on the box through onEditClick. Each handler checks the callback at
 * event time, so events before setCallback are dropped.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.library_widget.R;

/**
 * The search bar of the search page: back, the query box (each change and the keyboard's search
 * key reported) and 搜索.
 */
public class SearchTitle2View extends LinearLayoutCompat {
    public View backButton;
    public AppCompatEditText editText;
    public View searchButton;
    /**
     * Null until setCallback is called; every handler checks it before calling.
     */
    public SearchTitle2Callback callback;

    public SearchTitle2View(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_search_title2, this, true);
        backButton = findViewById(R.id.iv_search_title2_back);
        editText = findViewById(R.id.et_search_title2_content);
        searchButton = findViewById(R.id.tv_search_title2_search);
        backButton.setOnClickListener(v -> {
            if (callback != null) callback.onBackClick();
        });
        // Reported on each tap of the box, separately from any typing.
        editText.setOnClickListener(v -> {
            if (callback != null) callback.onEditClick();
        });
        searchButton.setOnClickListener(v -> search());
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed. Returning false for any other action leaves it
            // to the editor's default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search();
            return true;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after each change, including text set through setTitle, because setText
                // notifies text watchers. The text is trimmed, so "  ab " is reported as "ab".
                if (callback != null) callback.onTextChanged2(s.toString().trim());
            }
        });
    }

    /**
     * Sets the callback and the back button's visibility together; showBack false removes the
     * button from the layout.
     */
    public void setCallback(boolean showBack, SearchTitle2Callback callback) {
        this.callback = callback;
        backButton.setVisibility(showBack ? VISIBLE : GONE);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /** Puts the text in the query box. */
    public void setTitle(String title) {
        editText.setText(title);
    }

    private void search() {
        // getText can be null, which is treated as "". The query is trimmed, so a box of spaces
        // searches with "".
        if (callback != null) callback.onSearch(editText.getText() == null ? "" : editText.getText().toString().trim());
    }

    public interface SearchTitle2Callback {
        void onEditClick();

        void onTextChanged2(String text);

        void onBackClick();

        void onSearch(String text);
    }
}
