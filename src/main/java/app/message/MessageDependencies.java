package app.message;

import com.google.firebase.inappmessaging.model.MessageType;

/**
 * An in-app message as a view holder receives it; its type tells which kind of message it is.
 */
public class MessageDependencies {
    public MessageType messageType;
}
