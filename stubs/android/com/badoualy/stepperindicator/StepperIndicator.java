/*
 * Stand-in for the StepperIndicator view library, which is not served here. It draws one circle a
 * step, filled for the steps up to the ViewPager's page, and follows the pager as its page changes.
 */
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Nothing here reads the AttributeSet beyond passing it to View, so colors, circle size and step
 * count are fixed in code or come from the pager, whereas the real StepperIndicator also takes its
 * colors, sizes and step count from layout attributes.
 */
public class StepperIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int stepCount;
    private int currentStep;
    private boolean showLabels = true;

    public StepperIndicator(Context context) {
        this(context, null);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (40 * getResources().getDisplayMetrics().density));
    }

    public void showLabels(boolean show) {
        showLabels = show;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        setViewPager(pager, pager.getAdapter().getCount());
    }

    public void setViewPager(ViewPager pager, int stepCount) {
        this.pager = pager;
        this.stepCount = stepCount;
        currentStep = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentStep = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stepCount == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float step = getWidth() / (float) stepCount;
        float radius = 8 * density;
        for (int i = 0; i < stepCount; i++) {
            float x = step * i + step / 2;
            paint.setColor(i <= currentStep ? Color.rgb(0xF2, 0xB7, 0x05) : Color.GRAY);
            paint.setStyle(i <= currentStep ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            canvas.drawCircle(x, radius + 2 * density, radius, paint);
            if (showLabels && pager.getAdapter().getPageTitle(i) != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(10 * density);
                canvas.drawText(pager.getAdapter().getPageTitle(i).toString(), x, 2 * radius + 14 * density, paint);
            }
        }
    }
}
