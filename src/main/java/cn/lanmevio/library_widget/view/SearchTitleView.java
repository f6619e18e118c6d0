/*
 * Inflates view_search_title and reports taps on back and on the read-only title box to two
 * listener kinds, OnSearchTitleListener and SearchTitleCallback. Each handler calls whichever
 * listeners are set, the first kind before the second, so a screen that sets both gets both calls.
 * Until one is set, taps do nothing.
 */
package cn.lanmevio.library_widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.library_widget.R;

/**
 * A title bar with back and a search box that is not typed in: a tap on the box goes to the search.
 * The screens set it up in two forms: initTitle (OnSearchTitleListener) and setEditMode
 * (SearchTitleCallback).
 */
public class SearchTitleView extends LinearLayoutCompat {
    public View backButton;
    public AppCompatTextView titleText;
    public OnSearchTitleListener searchTitleListener;
    public SearchTitleCallback titleCallback;

    public SearchTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_search_title, this, true);
        backButton = findViewById(R.id.iv_search_title_back);
        titleText = findViewById(R.id.tv_search_title_content);
        // Both listeners are checked independently; neither replaces the other.
        backButton.setOnClickListener(v -> {
            if (searchTitleListener != null) searchTitleListener.onBack();
            if (titleCallback != null) titleCallback.onBackClick();
        });
        titleText.setOnClickListener(v -> {
            if (searchTitleListener != null) searchTitleListener.onSearch();
            if (titleCallback != null) titleCallback.onEditClick();
        });
    }

    /**
     * Only stores the listener, replacing any earlier one. The editable flag is not used.
     */
    public void initTitle(boolean editable, OnSearchTitleListener listener) {
        this.searchTitleListener = listener;
    }

    /**
     * Only stores the callback, replacing any earlier one. The editable flag is not used.
     */
    public void setEditMode(boolean editable, SearchTitleCallback callback) {
        this.titleCallback = callback;
    }

    /**
     * Sets the text of the same view whose tap starts the search.
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    public interface OnSearchTitleListener {
        void onBack();

        void onSearch();
    }

    public interface SearchTitleCallback {
        void onBackClick();

        void onEditClick();
    }
}
