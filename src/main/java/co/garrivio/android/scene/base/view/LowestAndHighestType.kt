/*
 * Enumerates the two constants AIM and KOSPI, with no other members.
 */
package co.garrivio.android.scene.base.view

enum class LowestAndHighestType {
    AIM, KOSPI
}
