/*
 * Only shortens the middle bar as progress rises, where the library's drawable turns its bars into
 * an arrow.
 */
package androidx.appcompat.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the support library's DrawerArrowDrawable: three solid bars, the middle one
 * shortening as the drawer opens (progress 0 closed, 1 open).
 */
public class DrawerArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public DrawerArrowDrawable() {
        paint.setColor(0xFFFFFFFF);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float width = getBounds().width(), height = getBounds().height(), bar = height / 7;
        for (int i = 0; i < 3; i++) {
            float right = i == 1 ? width * (1 - progress / 2) : width;
            float top = bar * (1 + 2 * i);
            canvas.drawRect(getBounds().left, getBounds().top + top, getBounds().left + right, getBounds().top + top + bar, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
