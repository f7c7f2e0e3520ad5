/*
 * A FrameLayout that measures its height with the width constraint, so its height follows its
 * width.
 */
package space.belvivan.multiplicationtable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout (Context context){
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * The parent's height spec is discarded, so a layout height given in XML has no effect.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set a square layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
