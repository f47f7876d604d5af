package com.oblaro.academiastasy.commonclass.models;

/**
 * A period picked from a list, by id.
 */
public class PeriodDto {

    private final int periodId;

    public PeriodDto(int periodId) {
        this.periodId = periodId;
    }

    public int getPeriodId() { return periodId; }
}
