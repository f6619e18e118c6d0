package unnamed;

import android.content.Context;

import cn.lanmevio.library_widget.bean.MultiItemBean;

import java.util.List;

/**
 * The rows of the 户型 menu (several at a time).
 */
public class HouseTypeMenuAdapter extends MultiItemAdapter {

    public HouseTypeMenuAdapter(Context context) {
        super(context);
    }

    public void setItems(List<MultiItemBean> items) {
        setData(items);
    }

    public void clear() {
        clearSelection();
    }
}
