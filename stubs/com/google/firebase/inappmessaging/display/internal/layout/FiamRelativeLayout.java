// Stand-in for Firebase In-App Messaging Display's
// com.google.firebase.inappmessaging.display.internal.layout.FiamRelativeLayout (not served on
// Maven Central): the root of an in-app message layout, inflatable from XML, that hands the Back
// key to the dismiss listener set on it.
package com.google.firebase.inappmessaging.display.internal.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class FiamRelativeLayout extends RelativeLayout {
    private View.OnClickListener dismissListener;

    public FiamRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDismissListener(View.OnClickListener listener) {
        dismissListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dismissListener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismissListener.onClick(this);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
