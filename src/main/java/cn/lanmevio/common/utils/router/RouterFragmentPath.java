/*
 * Holds page path strings for fragment screens, built the same way as the activity paths: one root
 * constant per nested class plus an appended segment, e.g. "/my" + "/FollowHouse" =
 * "/my/FollowHouse". The roots "/home", "/fast", "/vr", "/IM" and "/my" repeat those in
 * RouterActivityPath as separate constants, so editing a root in one class leaves the other
 * unchanged. As there, every value is a compile-time constant that is inlined into the classes
 * that read it.
 */
package cn.lanmevio.common.utils.router;

/**
 * 页面跳转Fragment路径
 */
public class RouterFragmentPath {
    /**
     * Fragment pages under "/home". HOUSE_LIST_NEW and HOUSE_LIST_TERTIARY lack the PAGER_ prefix
     * but are built the same way, giving "/home/houseListNew" and "/home/houseListTertiary".
     */
    public static class Home {
        /**
         * 页面类型
         */
        public static final String HOME = "/home";
        /**
         * 主页
         */
        public static final String PAGER_HOME = HOME + "/Home";
        /**
         * 新房
         */
        public static final String PAGER_HOUSE_LIST = HOME + "/houseList";
        /**
         * 二手
         */
        public static final String HOUSE_LIST_NEW = HOME + "/houseListNew";
        /**
         * 二手
         */
        public static final String HOUSE_LIST_TERTIARY = HOME + "/houseListTertiary";
        /**
         * 小区
         */
        public static final String PAGER_COMMUNITY_LIST = HOME + "/communityList";
        /**
         * 经纪人
         */
        public static final String PAGER_AGENTS_LIST = HOME + "/agentsList";
    }

    /**
     * Fragment pages under "/fast". Their values differ from the activity constants of the same
     * group only by the second segment, e.g. IM_HOUSE_LIST is "/fast/imHouseListContent".
     */
    public static class Fast {
        /**
         * 页面类型
         */
        public static final String FAST = "/fast";
        /**
         * Resolves to "/fast/houseList". Home.PAGER_HOUSE_LIST in this class uses the same second
         * segment under a different root, giving "/home/houseList", so the two are distinct
         * values.
         */
        public static final String HOUSE_LIST = FAST + "/houseList";
        /**
         * 快厅
         */
        public static final String PAGER_FAST = FAST + "/Fast";
        /**
         * 融云跳转房源列表
         */
        public static final String IM_HOUSE_LIST = FAST + "/imHouseListContent";
        /**
         * 新楼盘
         */
        public static final String PAGER_NEW_HOUSE_LIST = FAST + "/newHouseList";
        /**
         * 二手房
         */
        public static final String PAGER_NEW_HOUSE_ALL = FAST + "/newHouseAll";
        /**
         * 折扣房源
         */
        public static final String PAGER_DISCOUNT_HOUSE_LIST = FAST + "/discountHouseList";
        /**
         * 折扣房源
         */
        public static final String PAGER_DISCOUNT_HOUSE_LIST_MENU = FAST + "/discountHouseListMenu";
        /**
         * 抵押物详情
         */
        public static final String PAGER_COLLATERAL_INFO = FAST + "/collateralInfo";
        /**
         * 不良资产
         */
        public static final String PAGER_BAD_ASSETS_LIST = FAST + "/badAssetsList";
        /**
         * 房源动态
         */
        public static final String PAGER_ESTATE_DYNAMIC_LIST = FAST + "/estateDynamicList";
        /**
         * 搜索不良资产
         */
        public static final String PAGER_SEARCH_BAD_ASSETS_LIST = FAST + "/searchBadAssetsList";
    }

    /**
     * Single page under "/vr". The field VR obscures the class name here as well, so PAGER_VR is
     * the string "/vr/Vr".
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
    }

    /**
     * Upper-case root "/IM"; the conversation list resolves to "/IM/IMConversationList".
     */
    public static class IM {
        /**
         * 页面类型
         */
        public static final String IM = "/IM";

        /**
         * IM即时通讯中的消息列表
         */
        public static final String PAGER_IM_CONVERSATION_LIST = IM + "/IMConversationList";
    }

    /**
     * User pages under "/my". Each follow constant appends its own "/Follow..." segment, e.g.
     * PAGER_FOLLOW_BAD_ASSETS is "/my/FollowBadAssets", while PAGER_HOUSE_MESSAGE resolves to
     * "/my/houseMessage".
     */
    public static class My {
        /**
         * 页面类型
         */
        public static final String MY = "/my";

        /**
         * 我的
         */
        public static final String PAGER_MY = MY + "/My";

        /**
         * 我的消息中的房源消息
         */
        public static final String PAGER_HOUSE_MESSAGE = MY + "/houseMessage";
        /**
         * 关注房源
         */
        public static final String PAGER_FOLLOW_HOUSE = MY + "/FollowHouse";
        /**
         * 关注经纪人
         */
        public static final String PAGER_FOLLOW_AGENTS = MY + "/FollowAgents";
        /**
         * 关注小区
         */
        public static final String PAGER_FOLLOW_COMMUNITY = MY + "/FollowCommunity";
        /**
         * 关注新房
         */
        public static final String PAGER_FOLLOW_NEW_HOUSE = MY + "/FollowNewHouse";
        /**
         * 关注折扣房源
         */
        public static final String PAGER_FOLLOW_DISCOUNT = MY + "/FollowDiscount";
        /**
         * 关注不良资产
         */
        public static final String PAGER_FOLLOW_BAD_ASSETS = MY + "/FollowBadAssets";
    }
}
