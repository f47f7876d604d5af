package com.oblaro.academiastasy.commonclass.models;

/**
 * A batch picked from a list, by id.
 */
public class BatchDto {

    private final int batchId;

    public BatchDto(int batchId) {
        this.batchId = batchId;
    }

    public int getBatchId() { return batchId; }
}
