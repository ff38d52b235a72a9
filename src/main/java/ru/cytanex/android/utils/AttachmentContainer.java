/*
 * Wraps a list of MessageAttachment so that it can travel as a Parcelable. The whole list is
 * written and read back as one Java-serialized ArrayList, so every element must be Serializable at
 * write time.
 */
package ru.cytanex.android.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.api.model.MessageAttachment;

/**
 * Carries a message's attachments in an intent extra.
 */
public class AttachmentContainer implements Parcelable {

    private final ArrayList<MessageAttachment> attachments;

    public AttachmentContainer(List<MessageAttachment> attachments) {
        // Copies the list into an ArrayList, which is Serializable; a null list throws here.
        this.attachments = new ArrayList<>(attachments);
    }

    @SuppressWarnings("unchecked")
    protected AttachmentContainer(Parcel in) {
        // Unchecked cast: the parcel holds what writeToParcel wrote, an ArrayList of attachments.
        attachments = (ArrayList<MessageAttachment>) in.readSerializable();
    }

    public List<MessageAttachment> getAttachments() {
        // Returns the inner list itself, so changes made through it alter what gets parcelled.
        return attachments;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(attachments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttachmentContainer> CREATOR = new Creator<AttachmentContainer>() {
        @Override
        public AttachmentContainer createFromParcel(Parcel in) {
            return new AttachmentContainer(in);
        }

        @Override
        public AttachmentContainer[] newArray(int size) {
            return new AttachmentContainer[size];
        }
    };
}
