/*
 * A plain mutable holder for the requester's name, mobile number, email id, program and batch.
 * Each value has a getter and setter pair and is null until it is set.
 */
package com.oblaro.academiastasy.modules.myrequest.others.models;

/** The requester as the requester-details dialog shows it. */
public class RequesterDetailsDto {

    /**
     * The field and its accessors are spelled requeserName, and callers have to use that exact
     * spelling.
     */
    private String requeserName;
    private String mobileNumber;
    private String emailId;
    private String program;
    private String batch;

    public String getRequeserName() { return requeserName; }
    public void setRequeserName(String requeserName) { this.requeserName = requeserName; }
    public String getMobileNumber() { return mobileNumber; }
    public void setMobileNumber(String mobileNumber) { this.mobileNumber = mobileNumber; }
    public String getEmailId() { return emailId; }
    public void setEmailId(String emailId) { this.emailId = emailId; }
    public String getProgram() { return program; }
    public void setProgram(String program) { this.program = program; }
    public String getBatch() { return batch; }
    public void setBatch(String batch) { this.batch = batch; }
}
