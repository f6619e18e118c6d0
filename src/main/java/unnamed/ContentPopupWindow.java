package unnamed;

import android.app.Activity;

/** The whole investment plan (项目价值) of a bad asset, as HTML. */
public class ContentPopupWindow extends IntroducePopupWindow {

    public ContentPopupWindow(Activity activity) {
        super(activity);
    }

    public void setContent(String html) {
        setContent("项目价值", null, html);
    }
}
