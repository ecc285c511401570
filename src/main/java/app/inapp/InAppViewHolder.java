package app.inapp;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;

import app.display.DisplayConfig;
import app.message.MessageAction;
import app.message.MessageButton;
import app.message.MessageDependencies;

import java.util.Map;

/**
 * Base of the in-app message view holders: keeps the screen config, the inflater and the message.
 */
public abstract class InAppViewHolder {
    protected final DisplayConfig config;
    protected final LayoutInflater inflater;
    protected final MessageDependencies message;

    protected InAppViewHolder(DisplayConfig config, LayoutInflater inflater, MessageDependencies message) {
        this.config = config;
        this.inflater = inflater;
        this.message = message;
    }

    public abstract DisplayConfig getScreenConfig();

    public abstract ViewGroup getModalRoot();

    public abstract ImageView getImageView();

    public abstract View getContentRoot();

    public abstract ViewTreeObserver.OnGlobalLayoutListener buildView(
            Map<MessageAction, View.OnClickListener> map, View.OnClickListener dismissClickListener);

    /** Shows the button's text, in its colour when one is given. */
    public static void styleButton(Button button, MessageButton model) {
        button.setText(model.text.text);
        if (!TextUtils.isEmpty(model.text.hexColor)) {
            button.setTextColor(Color.parseColor(model.text.hexColor));
        }
    }

    /** Sets the view's background colour when a hex colour is given. */
    public void applyBackgroundColor(View view, String hex) {
        if (!TextUtils.isEmpty(hex)) {
            view.setBackgroundColor(Color.parseColor(hex));
        }
    }
}
