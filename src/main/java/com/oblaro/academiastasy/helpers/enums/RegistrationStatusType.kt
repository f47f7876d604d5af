/*
 * Two registration states, COMPLETED and PENDING; the trailing comma is legal Kotlin.
 */
package com.oblaro.academiastasy.helpers.enums

enum class RegistrationStatusType{
    COMPLETED,
    PENDING,
}
