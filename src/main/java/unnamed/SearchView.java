/*
 * Callbacks a search screen implements: hot words to show, the list of search results, and two
 * kinds of toast, each with a code and a message.
 */
package unnamed;

import cn.lanmevio.module_home.bean.SearchByKeyBean;
import cn.lanmevio.module_home.bean.SearchParasBean;

import java.util.List;

public interface SearchView {
    void showHotWords(SearchParasBean bean);

    void showSearchResults(List<SearchByKeyBean> list);

    void showErrorToast(int code, String msg);

    void showFailureToast(int code, String msg);
}
