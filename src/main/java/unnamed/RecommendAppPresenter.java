package unnamed;

/** 推荐APP: a static page, no requests. */
public class RecommendAppPresenter extends BasePresenter<RecommendAppView> {
}
