/*
 * Holds string constants used as page paths for activity screens, grouped into nested classes by a
 * first path segment. Each nested class defines one root constant such as "/fast" and builds every
 * page constant by appending more segments to it, so "/fast" + "/HouseLoan" gives
 * "/fast/HouseLoan". All fields are static final Strings built from constant expressions, so the
 * compiler folds them into literals and copies them into any class that reads them; changing a
 * value means recompiling those readers as well. Nothing here is instantiated or changed at run
 * time.
 */
package cn.lanmevio.common.utils.router;

/**
 * 页面跳转Activity路径
 */
public class RouterActivityPath {
    /**
     * Group under "/main"; its single page constant resolves to "/main/Main", which differs from
     * the root only by the capitalised second segment.
     */
    public static class Main {
        /**
         * 页面类型
         */
        public static final String MAIN = "/main";
        /**
         * 首页
         */
        public static final String PAGER_MAIN = MAIN + "/Main";
    }

    /**
     * Pages under "/home". Some values have more than two segments, e.g. PAGER_CHILD_HOUSE_LIST is
     * "/home" + "/Child/HouseList" = "/home/Child/HouseList", so code that splits these paths must
     * not assume exactly two parts. The same "/home" root is also used by RouterFragmentPath.Home,
     * so looking only at the root cannot tell an activity page from a fragment page.
     */
    public static class Home {
        /**
         * 页面类型
         */
        public static final String HOME = "/home";
        /**
         * 搜索
         */
        public static final String PAGER_SEARCH = HOME + "/Search";
        /**
         * 搜索结果
         */
        public static final String PAGER_SEARCH_RESULT = HOME + "/SearchResult";
        /**
         * 热点话题
         */
        public static final String PAGER_HOME_HOT_TOPICS = HOME + "/home/HotTopics";

        /**
         * 区县楼盘列表
         */
        public static final String PAGER_CHILD_HOUSE_LIST = HOME + "/Child/HouseList";

        /**
         * 区县楼盘三级列表
         */
        public static final String PAGER_CHILD_HOUSE_TERTIARY_LIST = HOME + "/Child/HouseListTertiary";
    }

    /**
     * The largest group, all under "/fast", covering listing, picture, video, document preview,
     * discount, bad-asset, collateral, new-build and chat-linked pages. Second segments mix lower
     * and upper initial letters, e.g. "/fast/discountHome" beside
     * "/fast/DiscountHouseDetailsList". Because each value is a plain string, "/fast/HouseAll" and
     * "/fast/houseAll" would be different paths, so a new constant has to match the exact case it
     * is looked up by. The root is shared with RouterFragmentPath.Fast, whose
     * "/fast/imHouseListContent" sits beside this group's "/fast/imHouseList" in the same
     * namespace.
     */
    public static class Fast {
        /**
         * 页面类型
         */
        public static final String FAST = "/fast";

        /**
         * vr
         */
        public static final String PAGER_HOUSE_VR = FAST + "/HouseVR";
        /**
         * 二手房所有楼盘搜索
         */
        public static final String PAGER_HOUSE_ALL = FAST + "/HouseAll";
        /**
         * 贷款计算器
         */
        public static final String PAGER_HOUSE_LOAN = FAST + "/HouseLoan";
        /**
         * 楼盘详情列表
         */
        public static final String PAGER_HOUSE_DETAILS_LIST = FAST + "/HouseDetailsList";
        /**
         * 楼盘周边楼盘
         */
        public static final String PAGER_HOUSE_DETAILS_AROUND = FAST + "/HouseDetailsAround";

        /**
         * 小区明细
         */
        public static final String PAGER_COMMUNITY_DETAILS_LIST = FAST + "/CommunityDetailsList";

        /**
         * 楼盘大图
         */
        public static final String PAGER_HOUSE_BIG_PICTURE = FAST + "/BigPicture";

        /**
         * 楼盘更多图
         */
        public static final String PAGER_HOUSE_MORE = FAST + "/HouseMore";
        /**
         * 同价位房源更多
         */
        public static final String PAGER_SAME_PRICE_HOUSE_MORE = FAST + "/SamePriceHouseMore";

        /**
         * webView播放线上视频
         */
        public static final String PAGER_WEB_VIDEO = FAST + "/WebVideo";

        /**
         * webView播放视频
         */
        public static final String PAGER_WEB_VIDEO2 = FAST + "/WebVideo2";

        /**
         * 查看尽调资料大图
         */
        public static final String PAGER_DETAILS_PIC_PREVIEW = FAST + "/DueDiligencePicPreview";


        /**
         * 折扣房源
         */
        public static final String PAGER_DISCOUNT_HOME = FAST + "/discountHome";
        /**
         * 折扣房源列表
         */
        public static final String PAGER_DISCOUNT_MAIN = FAST + "/discountMain";
        /**
         * 折扣房源详情
         */
        public static final String PAGER_DISCOUNT_HOUSE_DETAIL_INFO = FAST + "/discountHouseDetailInfo";
        /**
         * (折扣房源)房屋列表
         */
        public static final String PAGER_DISCOUNT_HOUSE_DETAILS_LIST = FAST + "/DiscountHouseDetailsList";
        /**
         * (折扣房源)房屋大图
         */
        public static final String PAGER_DISCOUNT_HOUSE_BIG_PICTURE = FAST + "/DiscountHouseBigPicture";


        /**
         * 不良资产(主页)
         */
        public static final String PAGER_BAD_ASSETS_HOME = FAST + "/badAssetsHome";
        /**
         * 不良资产主页
         */
        public static final String PAGER_BAD_ASSETS_MAIN = FAST + "/badAssetsMain";
        /**
         * 不良资产详细信息
         */
        public static final String PAGER_BAD_ASSETS_DETAILS = FAST + "/BadAssetsDetails";

        /**
         * 不良资产介绍
         */
        public static final String PAGER_BAD_ASSETS_INTRODUCE = FAST + "/badAssetsIntroduce";


        /**
         * 处置小区
         */
        public static final String PAGER_DISPOSAL_COMMUNITY = FAST + "/disposalCommunity";
        /**
         * 处置均价
         */
        public static final String PAGER_DISPOSAL_PRICE = FAST + "/disposalPrice";
        /**
         * 委托处置
         */
        public static final String PAGER_ENTRUSTED_DISPOSAL = FAST + "/entrustedDisposal";
        /**
         * 楼盘动态列表主页
         */
        public static final String PAGER_ESTATE_DYNAMIC_MAIN = FAST + "/estateDynamicMain";

        /**
         * pdf预览界面
         */
        public static final String PAGER_PDF_PREVIEW = FAST + "/pdfPreview";
        /**
         * 抵押物分类
         */
        public static final String PAGER_COLLATERAL_LIST = FAST + "/CollateralList";
        /**
         * Office文档网页预览
         */
        public static final String PAGER_WEB_OFFICE_PREVIEW = FAST + "/WebOfficePreview";


        /**
         * 新楼盘主页
         */
        public static final String PAGER_NEW_HOUSE_MAIN = FAST + "/newHouseMain";
        /**
         * 新楼盘类型子项列表
         */
        public static final String PAGER_NEW_HOSE_TYPE_LIST = FAST + "/newHoseTypeList";

        /**
         * 新楼盘类型子详细页
         */
        public static final String PAGER_NEW_HOUSE_TYPE_DETAIL= FAST + "/newHouseTypeDetail";

        /**
         * 新楼盘类型子列表
         */
        public static final String PAGER_NEW_HOSE_TYPE_CHILD_LIST = FAST + "/newHoseTypeChildList";

        /**
         * 新楼盘户型大图
         */
        public static final String PAGER_NEW_HOUSE_TYPE_BIG_PICTURE = FAST + "/NewHouseTypeBigPicture";

        /**
         * 新楼盘详情
         */
        public static final String PAGER_NEW_HOUSE_DETAIL= FAST + "/newHouseDetail";

        /**
         * 新楼盘详情界面信息
         */
        public static final String PAGER_NEW_HOUSE_DETAIL_INFO = FAST + "/newHouseDetailInfo";
        /**
         * 新楼盘大图
         */
        public static final String PAGER_NEW_HOUSE_BIG_PICTURE= FAST + "/newHouseBigPicture";

        /**
         * 融云跳转房源列表
         */
        public static final String PAGER_IM_HOUSE_LIST = FAST + "/imHouseList";
        /**
         * 融云跳转房源列表搜索
         */
        public static final String PAGER_IM_HOUSE_SEARCH_LIST = FAST + "/imHouseSearchList";
    }

    /**
     * Group under "/vr"; PAGER_VR resolves to "/vr/Vr" and PAGER_VR_HOUSE_LIST to
     * "/vr/VRHouseList". The nested class and its root field share the name VR, and inside the
     * class a variable name obscures a type name. As a result, VR + "/Vr" reads the String field
     * and compiles as string concatenation.
     */
    public static class VR {
        /**
         * 页面类型
         */
        public static final String VR = "/vr";

        /**
         * vr主页
         */
        public static final String PAGER_VR = VR + "/Vr";

        /**
         * 有vr房源列表
         */
        public static final String PAGER_VR_HOUSE_LIST = VR + "/VRHouseList";
    }

    /**
     * Root is "/IM", upper case unlike the other groups, so the values read "/IM/IMChat" and
     * "/IM/IMReport". As in VR, the field IM obscures the class name inside this class, so IM +
     * "..." concatenates the string.
     */
    public static class IM {
        /**
         * 页面类型
         */
        public static final String IM = "/IM";

        /**
         * IM即时通讯主页面
         */
        public static final String PAGER_IM_CHAT = IM + "/IMChat";

        /**
         * IM举报
         */
        public static final String PAGER_IM_REPORT = IM + "/IMReport";
    }

    /**
     * Pages under "/my" for login, settings, profile edits, messages, follows and similar user
     * pages; e.g. PAGER_PASSWORD_LOGIN is "/my" + "/pwdLogin" = "/my/pwdLogin". Constant names do
     * not always repeat the segment text: PAGER_MY_HOUSE_MESSAGE_LIST maps to "/my/myMessageList".
     * When matching a path, compare against the value rather than inferring it from the name.
     */
    public static class My {
        /**
         * 页面类型
         */
        public static final String MY = "/my";

        /**
         * 登录
         */
        public static final String PAGER_LOGIN = MY + "/Login";
        /**
         * 密码登录
         */
        public static final String PAGER_PASSWORD_LOGIN = MY + "/pwdLogin";
        /**
         * 设置
         */
        public static final String PAGER_MY_SETTING = MY + "/mySetting";
        /**
         * 编辑信息
         */
        public static final String PAGER_EDIT_USER_INFO = MY + "/editUserInfo";
        /**
         * 更换昵称
         */
        public static final String PAGER_MY_UPDATE_NICK_NAME = MY + "/updateNickName";
        /**
         * 换绑手机
         */
        public static final String PAGER_UPDATE_PHONE = MY + "/updatePhone";
        /**
         * 修改手机号
         */
        public static final String PAGER_UPDATE_PHONE_VERIFY = MY + "/updatePhoneVerify";
        /**
         * 求帮找房
         */
        public static final String PAGER_HELP_HOUSE = MY + "/helpHouse";
        /**
         * 消息
         */
        public static final String PAGER_MY_MESSAGE = MY + "/myMessage";
        /**
         * 求帮看房消息列表
         */
        public static final String PAGER_MY_HOUSE_MESSAGE_LIST = MY + "/myMessageList";
        /**
         * 房源印象
         */
        public static final String PAGER_HOUSE_FAMILIAR_ALL = MY + "/HouseFamiliarAll";
        /**
         * 心愿单
         */
        public static final String PAGER_WISH_LIST = MY + "/WishList";
        /**
         * 经纪人主页
         */
        public static final String PAGER_MY_AGENT_MAIN = MY + "/my/AgentMain";
        /**
         * 经纪人主页所有问题
         */
        public static final String PAGER_AGENT_MAIN_ASK_ALL = MY + "/AgentMainAskAll";
        /**
         * 历史浏览
         */
        public static final String PAGER_HISTORY_BROWSING = MY + "/historyBrowsing";
        /**
         * 分享
         */
        public static final String PAGER_SHARE_APP = MY + "/ShareApp";
        /**
         * 提醒
         */
        public static final String PAGER_MY_REMIND = MY + "/myRemind";
        /**
         * 消息推送设置
         */
        public static final String PAGER_PUSH_SETTING = MY + "/PushSetting";
        /**
         * 关注
         */
        public static final String PAGER_MY_FOLLOW = MY + "/myFollow";
        /**
         * 注销账号
         */
        public static final String PAGER_CANCELLATION_ACCOUNT = MY + "/cancellationAccount";
        /**
         * 担保函
         */
        public static final String PAGER_MY_GUARANTEE = MY + "/myGuarantee";
    }
}
