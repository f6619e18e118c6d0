/*
 * A StyleSpan that also forces fake bold on the paint, so search keywords render bold whatever
 * style is passed.
 */
package cn.lanmevio.common.utils.word;

import android.text.TextPaint;
import android.text.style.StyleSpan;

/**
 * 搜索关键字的字体样式：在给定样式上加粗显示
 */
public class SearchStyleSpan extends StyleSpan {

    public SearchStyleSpan(int style) {
        super(style);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setFakeBoldText(true);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Forcing bold during measurement as well keeps the measured width in line with the bold
        // text that is drawn.
        super.updateMeasureState(paint);
        paint.setFakeBoldText(true);
    }
}
