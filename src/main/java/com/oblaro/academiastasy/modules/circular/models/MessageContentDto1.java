/*
 * An immutable id and name pair for one circular attachment. CircularDocumentAdapter uses the id
 * as the grid item id, and the name for both the icon choice and the label.
 */
package com.oblaro.academiastasy.modules.circular.models;

import java.io.Serializable;

/** An attachment of a circular (msgDocuments[]: id, documentName). */
public class MessageContentDto1 implements Serializable {
    private final int id;
    private final String name;

    public MessageContentDto1(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
