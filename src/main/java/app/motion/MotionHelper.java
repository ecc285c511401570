package app.motion;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.StyleableAttrs;

/**
 * Constraint helper that also listens to motion transitions. Both transition callbacks do nothing.
 */
public class MotionHelper extends ConstraintHelper implements MotionLayout.MotionListener {


    public boolean visibleFlag;
    public boolean hiddenFlag;
    public View[] helperViews;

    protected MotionHelper() {
        super(null);
    }

    /**
     * Reads the two boolean flags from the supplied attributes.
     *
     * @param attrs attributes to read, may be null
     */
    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        // With null attributes both flags stay false.
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableAttrs.MotionHelper);
            int N = array.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = array.getIndex(i);
                // getIndex yields positions in StyleableAttrs.MotionHelper: 1 sets visibleFlag and
                // 0 sets hiddenFlag, each keeping its current value as the default.
                if (attr == 1) {
                    visibleFlag = array.getBoolean(attr, visibleFlag);
                } else if (attr == 0) {
                    hiddenFlag = array.getBoolean(attr, hiddenFlag);
                }
            }
            // The array must not be read after recycle.
            array.recycle();

        }
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {

    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float
            progress) {

    }

    /**
     * Returns the last value given to setProgress, or 0 before any call.
     */
    public float getProgress(){
        return progress;
    }

    /**
     * Stores the progress; the loops over the views have no further effect.
     */
    public void setProgress(float p){
        progress = p;
        // The view must be attached. Its parent must be a ConstraintLayout when r is positive and
        // a ViewGroup otherwise, or the casts fail.
        if (this.r > 0) {
            helperViews = i((ConstraintLayout)getParent());
            for (int i = 0; i < this.r; i++) {
                View view = helperViews[i];
            }
        } else {
            ViewGroup parent = (ViewGroup) this.getParent();
            int count = parent.getChildCount();
            for (int i1 = 0; i1 < count; i1++) {
                boolean isHelper = parent.getChildAt(i1) instanceof MotionHelper;
            }
        }
    }
    public float progress;


}
