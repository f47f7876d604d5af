package com.oblaro.academiastasy.commonclass.models;

/**
 * A program picked from a list, by id.
 */
public class ProgramDto {

    private final int programId;

    public ProgramDto(int programId) {
        this.programId = programId;
    }

    public int getProgramId() { return programId; }
}
