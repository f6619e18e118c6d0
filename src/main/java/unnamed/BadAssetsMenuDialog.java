/*
 * Shows the four filter pages in one dialog window placed right below the anchor view. The
 * constructor builds all pages hidden inside one container, setParam fills them from a
 * BadAssetsParamBean, and openTab and closeTab switch which page is visible. Each page's listener
 * is set through its own setter, and show places the window from the anchor's current screen
 * position each time it opens.
 */
package unnamed;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import cn.lanmevio.library_widget.R;
import cn.lanmevio.library_widget.bean.BadAssetsParamBean;
import cn.lanmevio.library_widget.view.menu.badassets.BadAssetsMenuChildView;
import cn.lanmevio.library_widget.view.menu.badassets.BadAssetsPriceMenuView;
import cn.lanmevio.library_widget.view.menu.badassets.BadAssetsSortMenuView;

/**
 * The pages of the bad-asset filter menu, shown under the menu bar: 0 area, 1 type, 2 price,
 * 3 sort. openTab shows one page, closeTab hides it; the shaded area below closes the menu.
 */
public class BadAssetsMenuDialog extends Dialog {
    private final View anchor;
    private final BadAssetsMenuChildView areaView;
    private final BadAssetsMenuChildView typeView;
    private final BadAssetsPriceMenuView priceView;
    private final BadAssetsSortMenuView sortView;
    /**
     * Indexed by tab position, so the order here must match the tab numbers.
     */
    private final View[] pages;

    public BadAssetsMenuDialog(FragmentActivity activity, View anchor, int themeRes) {
        super(activity, themeRes);
        this.anchor = anchor;
        setContentView(R.layout.view_bad_assets_menu_dialog);
        // setContentView must run first, or this lookup finds nothing.
        FrameLayout container = findViewById(R.id.fl_bad_assets_menu_dialog_pages);
        areaView = new BadAssetsMenuChildView(activity);
        typeView = new BadAssetsMenuChildView(activity);
        priceView = new BadAssetsPriceMenuView(activity);
        sortView = new BadAssetsSortMenuView(activity);
        pages = new View[]{areaView, typeView, priceView, sortView};
        for (View page : pages) {
            // Every page starts hidden, so nothing shows until openTab is called.
            page.setVisibility(View.GONE);
            container.addView(page);
        }
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        // The view is looked up on each call; a later call replaces the earlier listener.
        findViewById(R.id.v_bad_assets_menu_dialog_close).setOnClickListener(listener);
    }

    public void setOnAreaMenuListener(BadAssetsMenuChildView.ChildMenuListener listener) {
        areaView.listener = listener;
    }

    public void setOnTypeMenuListener(BadAssetsMenuChildView.ChildMenuListener listener) {
        typeView.listener = listener;
    }

    public void setOnPriceMenuListener(BadAssetsPriceMenuView.PriceSelectListener listener) {
        priceView.setOnPriceSelectListener(listener);
    }

    public void setOnSortMenuListener(BadAssetsSortMenuView.SortSelectListener listener) {
        sortView.setOnSortSelectListener(listener);
    }

    public void setParam(BadAssetsParamBean param) {
        // A null param leaves the pages as they were.
        if (param == null) return;
        areaView.setItems(param.region);
        typeView.setItems(param.type);
        priceView.setOptions(param.price);
        sortView.setOptions(param.sort);
    }

    public void openTab(int position) {
        for (int i = 0; i < pages.length; i++) {
            // Shows only the page at position; a position outside 0 to 3 hides them all.
            pages[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
    }

    public void closeTab(int position) {
        // Positions outside the array are ignored.
        if (position >= 0 && position < pages.length) pages[position].setVisibility(View.GONE);
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            // The window's top sits at the anchor's bottom on screen. Example: an anchor at screen
            // y 200 with height 120 puts the window at y 320.
            params.y = location[1] + anchor.getHeight();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // No system dimming; any shading comes from the dialog's own layout.
            params.dimAmount = 0f;
            window.setAttributes(params);
        }
        super.show();
    }
}
