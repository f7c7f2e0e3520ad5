/*
 * Draws a text view's text twice per frame: first a black stroke with round joins, three
 * density-independent pixels wide, then a fill in the view's own colours, which leaves a dark
 * outline around the glyphs. While drawingOutline is set, invalidate does nothing, so the
 * setTextColor calls inside onDraw do not queue another draw.
 */
package space.belvivan.multiplicationtable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text drawn twice: first as a dark outline, then filled in its own colour on top.
 */
public class TextViewOutLine extends AppCompatTextView {

    /**
     * Set from the outline setup until just before the fill pass, which covers both colour swaps.
     */
    private boolean drawingOutline = false;

    public TextViewOutLine(Context context) {
        super(context);
    }

    public TextViewOutLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewOutLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Swapping the colour while drawing must not schedule another draw.
    @Override
    public void invalidate() {
        if (!drawingOutline) super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Captured before the swap, because setTextColor(Color.BLACK) replaces the view's colour
        // list.
        ColorStateList fill = getTextColors();
        Paint paint = getPaint();

        drawingOutline = true;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setTextColor(Color.BLACK);
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        setTextColor(fill);
        drawingOutline = false;
        super.onDraw(canvas);
    }
}
