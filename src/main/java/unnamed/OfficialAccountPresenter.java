package unnamed;

/** 关注服务号: a static page, no requests. */
public class OfficialAccountPresenter extends BasePresenter<OfficialAccountView> {
}
