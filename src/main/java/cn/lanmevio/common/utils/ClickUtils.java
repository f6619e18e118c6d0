/*
 * Lazily created singleton that throttles clicks. isClick returns true and restamps the time only
 * when more than mDelayTime (1000 ms) has passed since the last accepted click. initTime clears
 * the stamp, so the next click passes.
 */
package cn.lanmevio.common.utils;

/**
 * description ：时间点击工具类
 * <p>
 */
public class ClickUtils {

    public long mOldTime;
    public long mDelayTime = 1000;

    public static ClickUtils mClickUtils;

    public static ClickUtils getInstance() {
        if (mClickUtils == null) {
            synchronized (ClickUtils.class) {
                if (mClickUtils == null) {
                    mClickUtils = new ClickUtils();
                }
            }
        }
        return mClickUtils;
    }

    public void initTime(){
        mOldTime = 0;
    }

    public boolean isClick(){
        if (System.currentTimeMillis() - mOldTime > mDelayTime) {
            mOldTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }
}
