/*
 * Declares fixed client constants; valueOf rejects any other name, case-sensitively, with
 * IllegalArgumentException.
 */
package com.oblaro.academiastasy.helpers.enums

//enum for client type
enum class ClientType{
    VELOCITY,
    BEDAYA,
    SIS,
    SISM,
    SOMMET,
    DIT,
    GNA,
    GEDU,
    DMUK,
    BOITEKANELO,
    STS,
    EMN,
    BUZZ,
    UCC,
    BRITTS,
    NONE
}
