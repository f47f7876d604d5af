package com.oblaro.academiastasy.widgets.custompopup;

/**
 * Look of an AcademiaDialog: a plain question, an error or a warning.
 */
public enum Styles {
    STANDARD, ERROR, WARNING
}
