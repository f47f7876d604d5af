package com.oblaro.academiastasy.commonclass.models;

/**
 * An id and its display text, as a spinner row.
 */
public class ParentDto {

    private final int id;
    private final String value;

    public ParentDto(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() { return id; }
    public String getValue() { return value; }

    /** Spinners show the value. */
    @Override
    public String toString() {
        return value;
    }
}
