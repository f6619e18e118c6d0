package unnamed;

/** 关于我们: a static page, no requests. */
public class AboutUsPresenter extends BasePresenter<AboutUsView> {
}
