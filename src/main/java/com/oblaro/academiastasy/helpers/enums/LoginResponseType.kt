/*
 * Names login results: TRUE, FALSE and three more specific named cases.
 */
package com.oblaro.academiastasy.helpers.enums

enum class LoginResponseType{
    TRUE,
    FALSE,
    LICENSE_EXPIRE,
    ACCESS_LOCK,
    WRONG_CREDENTIALS
}
