/*
 * Holds one translation row as five strings fixed at construction, taken in the order id, keyName,
 * defaultValue, customerDefineValue, georgeLanguage. Each getter returns its field unchanged, and
 * there are no setters, so a row cannot be altered after it is built.
 */
package com.oblaro.academiastasy.modules.login;

/**
 * One translation row from getMobileTranslations, as stored in the translations table.
 */
public class TranslationKeys {

    private final String id;
    private final String keyName;
    private final String defaultValue;
    private final String customerDefineValue;
    private final String georgeLanguage;

    public TranslationKeys(String id, String keyName, String defaultValue, String customerDefineValue, String georgeLanguage) {
        this.id = id;
        this.keyName = keyName;
        this.defaultValue = defaultValue;
        this.customerDefineValue = customerDefineValue;
        this.georgeLanguage = georgeLanguage;
    }

    public String getId() { return id; }
    public String getKeyName() { return keyName; }
    public String getDefaultValue() { return defaultValue; }
    public String getCustomerDefineValue() { return customerDefineValue; }
    public String getGeorgeLanguage() { return georgeLanguage; }
}
