package com.oblaro.academiastasy.commonclass.models;

/**
 * A section picked from a list, by id.
 */
public class SectionDto {

    private final int sectionId;

    public SectionDto(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getSectionId() { return sectionId; }
}
