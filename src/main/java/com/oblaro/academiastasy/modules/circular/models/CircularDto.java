/*
 * Holds the circular fields that the list and detail screens read: subject, sender name, content,
 * the attachment and read flags, the time value and the attachment list. All fields are final, so
 * an instance does not change after it is built. The getters return the stored values as they are,
 * including the list the caller passed in.
 */
package com.oblaro.academiastasy.modules.circular.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A circular (a findAdhocNotificationByUserId row), handed to the detail screen as "selected_data".
 * Java, so the list built of MessageContentDto1? reads back as MessageContentDto1 (platform type).
 */
public class CircularDto implements Serializable {
    private final String subject;
    private final String userName;
    private final String msgContent;
    private final boolean whetherAttachment;
    private final boolean whetherRead;
    /**
     * CircularAdapter formats this one value as both the date and the time shown.
     */
    private final long dateLong;
    /**
     * Stored as given; a null passed in comes back as null from getMsgDocuments.
     */
    private final ArrayList<MessageContentDto1> msgDocuments;

    public CircularDto(int messageId, String subject, String userName, String notSent, String date,
                       String creationTime, String msgContent, boolean whetherAttachment, boolean whetherRead,
                       long dateLong, ArrayList<MessageContentDto1> msgDocuments) {
        this.subject = subject;
        this.userName = userName;
        this.msgContent = msgContent;
        this.whetherAttachment = whetherAttachment;
        this.whetherRead = whetherRead;
        this.dateLong = dateLong;
        this.msgDocuments = msgDocuments;
    }

    public String getSubject() {
        return subject;
    }

    public String getUserName() {
        return userName;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public boolean getWhetherAttachment() {
        return whetherAttachment;
    }

    public boolean getWhetherRead() {
        return whetherRead;
    }

    public long getDateLong() {
        return dateLong;
    }

    public ArrayList<MessageContentDto1> getMsgDocuments() {
        return msgDocuments;
    }
}
