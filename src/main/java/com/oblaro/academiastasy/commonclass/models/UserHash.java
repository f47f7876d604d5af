package com.oblaro.academiastasy.commonclass.models;

/**
 * Azure sign-in identity: the user's email and the secret token issued for it.
 */
public class UserHash {

    private final String emailId;
    private final String secretToken;

    public UserHash(String emailId, String secretToken) {
        this.emailId = emailId;
        this.secretToken = secretToken;
    }

    public String getEmailId() { return emailId; }
    public String getSecretToken() { return secretToken; }
}
