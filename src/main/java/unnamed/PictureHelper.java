/*
 * Copies DetailsPictureBean pictures into HouseDetailsPicsBean, putting the one address into both
 * pic_url and url.
 */
package unnamed;

import cn.lanmevio.module_fast.bean.DetailsPictureBean;
import cn.lanmevio.module_fast.bean.HouseDetailsPicsBean;

import java.util.ArrayList;
import java.util.List;

/** Banner pictures as the picture viewer's beans: id and the picture's address. */
public class PictureHelper {

    public static List<HouseDetailsPicsBean> toHouseDetailsPics(List<DetailsPictureBean> pictures) {
        // A null list gives null, not an empty list; null entries are skipped, so the output can
        // be shorter than the input.
        if (pictures == null) return null;
        List<HouseDetailsPicsBean> out = new ArrayList<>();
        for (DetailsPictureBean picture : pictures) {
            if (picture == null) continue;
            HouseDetailsPicsBean bean = new HouseDetailsPicsBean();
            bean.id = picture.id;
            bean.pic_url = picture.pic_url;
            bean.url = picture.pic_url;
            out.add(bean);
        }
        return out;
    }
}
