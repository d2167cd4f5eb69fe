/*
 * Image span that draws its drawable centred on the text's vertical midpoint; sizing is left to
 * ImageSpan.
 */
package com.jz2025.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 继承 ImageSpan，只重写 drawable 绘制位置，使 drawable 与文字垂直居中
 */
public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Drawable b) {
        super(b);
    }
    public VerticalImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Example: baseline y 100, ascent -30 and descent 10 give a midpoint of 90. A drawable
        // whose bounds bottom is 40 is moved to 70, so it spans 70 to 110.
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        //获取图片所占文字空间的中间距离y
        int transY = ((y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2);
        canvas.save();
        canvas. translate( x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
