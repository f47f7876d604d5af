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

    /** Rows with the same id and value are equal (the certificate form drops repeated courses). */
    @Override
    public boolean equals(Object o) {
        return o instanceof ParentDto && ((ParentDto) o).id == id && java.util.Objects.equals(((ParentDto) o).value, value);
    }

    @Override
    public int hashCode() {
        return 31 * id + (value == null ? 0 : value.hashCode());
    }

    /** Spinners show the value. */
    @Override
    public String toString() {
        return value;
    }
}
