/*
 * Forwards alias requests to JPush through one shared instance: handleAction ignores null beans
 * and beans not flagged as alias actions, sets the alias for action 2 and deletes it for action 3,
 * and silently drops any other action code.
 */
package cn.lanmevio.common.utils.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名：action 2 设置，3 删除
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null || !bean.isAliasAction) {
            return;
        }
        if (bean.action == ACTION_SET) {
            // The caller's sequence number is passed through unchanged to the JPush call.
            JPushInterface.setAlias(context, sequence, bean.alias);
        } else if (bean.action == ACTION_DELETE) {
            JPushInterface.deleteAlias(context, sequence);
        }
    }
}
