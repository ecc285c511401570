/*
 * Builds the screen for a modal in-app message. buildView inflates the modal layout and stores its
 * child views in the public fields. When the message type is MODAL, it casts the message and uses
 * it to fill the image visibility, title, body, action button and background. It also wires the
 * action listener from the given map, and the dismiss listener onto the collapse button and the
 * root layout. The getters pass the stored views and config up to InAppViewHolder, so the view
 * getters return null until buildView has run.
 */
package app.inapp;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.firebase.inappmessaging.display.internal.layout.FiamRelativeLayout;
import com.google.firebase.inappmessaging.model.MessageType;
import com.wellelin.teligramweb.R;

import app.display.DisplayConfig;
import app.message.ImageElement;
import app.message.MessageAction;
import app.message.MessageDependencies;
import app.message.ModalMessage;
import app.message.TextElement;

import java.util.Map;

public class ModalViewHolder extends InAppViewHolder {

    public ScrollView bodyScroll;
    public Button actionButton;
    public ImageView imageView;
    public TextView messageBody;
    public TextView messageTitle;
    public FiamRelativeLayout modalRoot;
    public ViewGroup contentRoot;
    public View collapseButton;
    /**
     * Set only when the message type is MODAL; for any other type it stays null.
     */
    public ModalMessage modalMessage;
    /**
     * One listener per holder, returned by every buildView call.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutCleanupListener();

    /**
     * Only hands the arguments to the base class; every view field stays null until buildView
     * runs.
     */
    public ModalViewHolder(
            DisplayConfig config, LayoutInflater inflater, MessageDependencies messageDependencies) {
        super(config, inflater, messageDependencies);
    }

    @Override
    public DisplayConfig getScreenConfig() {
        return config;
    }

    @Override
    public ViewGroup getModalRoot() {
        return modalRoot;
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public View getContentRoot() {
        return contentRoot;
    }

    @Override
    public ViewTreeObserver.OnGlobalLayoutListener buildView(
            Map<MessageAction, View.OnClickListener> map, View.OnClickListener dismissClickListener) {

        // Inflated with a null parent, so the root's own layout params from the XML are not
        // applied here; the annotation silences the lint warning about that.
        @SuppressLint("InflateParams")
        View modal = this.inflater.inflate(R.layout.modal, null);
        this.bodyScroll = modal.findViewById(R.id.body_scroll);
        this.actionButton = modal.findViewById(R.id.button);
        this.collapseButton = modal.findViewById(R.id.collapse_button);
        this.imageView = modal.findViewById(R.id.image_view);
        this.messageBody = modal.findViewById(R.id.message_body);
        this.messageTitle = modal.findViewById(R.id.message_title);
        this.modalRoot = modal.findViewById(R.id.modal_root);
        this.contentRoot = modal.findViewById(R.id.modal_content_root);
        // For any other type, the views keep their inflated state and only the lookup fields above
        // are set.
        if(this.message.messageType.equals(MessageType.MODAL)) {
            this.modalMessage = (ModalMessage) this.message;
            ImageElement image = this.modalMessage.image;
            // Only the visibility depends on the image URL; a null image or an empty URL hides the
            // view, and no image is loaded in this method.
            boolean isVisible = ((image == null) || TextUtils.isEmpty(image.imageUrl)) ? false : true;
            this.imageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            TextElement title = this.modalMessage.title;
            // A null title leaves the title view exactly as inflated; a present title with empty
            // text hides it, but its colour is still applied below.
            if (title != null) {
                if (!TextUtils.isEmpty(title.text)) {
                    this.messageTitle.setVisibility(View.VISIBLE);
                    this.messageTitle.setText(this.modalMessage.title.text);
                } else {
                    this.messageTitle.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(this.modalMessage.title.hexColor)) {
                    this.messageTitle.setTextColor(Color.parseColor(this.modalMessage.title.hexColor));
                }
            }
            TextElement body = this.modalMessage.body;
            // The scroll container and the text are hidden together, so an empty body takes no
            // space in the layout.
            isVisible = (body == null || TextUtils.isEmpty(body.text)) ? false : true;
            if (isVisible) {
                this.bodyScroll.setVisibility(View.VISIBLE);
                this.messageBody.setVisibility(View.VISIBLE);
                this.messageBody.setTextColor(Color.parseColor(this.modalMessage.body.hexColor));
                this.messageBody.setText(this.modalMessage.body.text);
            } else {
                this.bodyScroll.setVisibility(View.GONE);
                this.messageBody.setVisibility(View.GONE);
            }
            MessageAction action = this.modalMessage.action;
            // The button shows only when the action, its button and the button text are all
            // present and non-empty. For example, an action whose button text is "" hides it.
            boolean isButtonVisible = ((action == null || action.button == null) || TextUtils.isEmpty(action.button.text.text)) ? false : true;
            if (isButtonVisible) {
                InAppViewHolder.styleButton(this.actionButton, action.button);
                Button button = this.actionButton;
                // The map is keyed by the action object itself; a missing entry gives null, which
                // leaves the button with no click handler.
                View.OnClickListener actionListener = map.get(this.modalMessage.action);
                if (button != null) {
                    button.setOnClickListener(actionListener);
                }
            }
            this.actionButton.setVisibility(isButtonVisible ? View.VISIBLE : View.GONE);
            DisplayConfig screenConfig = this.config;
            // Caps the image size with the limits from the display config.
            this.imageView.setMaxHeight(screenConfig.maxImageHeight());
            this.imageView.setMaxWidth(screenConfig.maxImageWidth());
            // The collapse button and the root layout's dismiss hook share the same listener, so
            // both close the message the same way.
            this.collapseButton.setOnClickListener(dismissClickListener);
            this.modalRoot.setDismissListener(dismissClickListener);
            applyBackgroundColor(this.contentRoot, this.modalMessage.backgroundHexColor);
        }
        // Returned even when the message is not MODAL.
        return this.layoutListener;
    }

    /** Removes itself from the image view's tree observer after the first layout pass. */
    public class LayoutCleanupListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
        public void onGlobalLayout() {
            // Detaching from the image view's observer means this callback runs for at most one
            // layout pass.
            ModalViewHolder.this.imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
