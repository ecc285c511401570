package app.motion;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

/**
 * Constraint helper that also listens to motion transitions. The transition callbacks do nothing.
 */
public class MotionHelper extends ConstraintHelper implements MotionLayout.TransitionListener {


    public boolean visibleFlag;
    public boolean hiddenFlag;
    public View[] helperViews;

    public MotionHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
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
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MotionHelper);
            int N = array.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = array.getIndex(i);
                // getIndex yields positions in R.styleable.MotionHelper: onShow sets visibleFlag and
                // onHide sets hiddenFlag, each keeping its current value as the default.
                if (attr == R.styleable.MotionHelper_onShow) {
                    visibleFlag = array.getBoolean(attr, visibleFlag);
                } else if (attr == R.styleable.MotionHelper_onHide) {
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

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {

    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive,
            float progress) {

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
        // The view must be attached. Its parent must be a ConstraintLayout when mCount is positive and
        // a ViewGroup otherwise, or the casts fail.
        if (this.mCount > 0) {
            helperViews = getViews((ConstraintLayout)getParent());
            for (int i = 0; i < this.mCount; i++) {
                View view = helperViews[i];
            }
        } else {
            ViewGroup parent = (ViewGroup) this.getParent();
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                boolean isHelper = parent.getChildAt(i) instanceof MotionHelper;
            }
        }
    }
    public float progress;


}
