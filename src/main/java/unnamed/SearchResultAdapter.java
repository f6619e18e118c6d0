/*
 * Renders SearchByKeyBean items through TextItemAdapter. textOf colours the first occurrence of
 * the keyword set by setData, and a tap hands the item's title, id and type to ResultItemListener.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.lanmevio.module_home.R;
import cn.lanmevio.module_home.bean.SearchByKeyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions under the search box, the typed keyword highlighted in each.
 */
public class SearchResultAdapter extends TextItemAdapter<SearchByKeyBean> {
    private String keyword = "";
    private ResultItemListener listener;

    public SearchResultAdapter(Context context) {
        super(context, R.layout.home_item_search_result);
    }

    public void setListener(ResultItemListener listener) {
        this.listener = listener;
    }

    public void setData(String keyword, List<SearchByKeyBean> list) {
        this.keyword = keyword == null ? "" : keyword;
        // Holds the given list itself, not a copy. A null list becomes an empty one.
        items = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void clear() {
        items = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    protected CharSequence textOf(SearchByKeyBean item) {
        SpannableString text = new SpannableString(item.title == null ? "" : item.title);
        // indexOf("") would return 0, so an empty keyword is mapped to -1 and nothing is coloured.
        // Only the first match is marked, and the comparison is case-sensitive. Example: keyword
        // 花园 in 阳光花园小区 gives start 2 and colours characters 2 to 3.
        int start = keyword.isEmpty() ? -1 : text.toString().indexOf(keyword);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_c88958)),
                    start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    @Override
    protected void onItemClick(int position, SearchByKeyBean item) {
        if (listener != null) listener.onItemClick(item.title, item.id, item.type);
    }

    public interface ResultItemListener {
        void onItemClick(String title, int id, int type);
    }
}
