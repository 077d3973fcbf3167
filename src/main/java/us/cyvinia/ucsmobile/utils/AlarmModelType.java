/*
 * Package-private enum listing four alarm model variants, including NONE.
 */
package us.cyvinia.ucsmobile.utils;

enum AlarmModelType {
    BASE,
    BASEWM15,
    ADVANCED,
    NONE
}
