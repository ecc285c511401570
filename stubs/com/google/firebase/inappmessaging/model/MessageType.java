// Stand-in for Firebase In-App Messaging's com.google.firebase.inappmessaging.model.MessageType
// (not served on Maven Central): the kind of an in-app message; app.inapp.ModalViewHolder checks
// for MODAL.
package com.google.firebase.inappmessaging.model;

public enum MessageType {
    MODAL
}
