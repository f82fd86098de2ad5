/*
 * Enumerates the two constants LEFT and RIGHT, with no other members.
 */
package co.garrivio.android.scene.base.view

enum class LocationType {
    LEFT, RIGHT
}
