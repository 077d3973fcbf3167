/*
 * Three warning kinds; ordinals follow declaration order, with NOTHING as 0.
 */
package us.cyvinia.ucsmobile.model.tcd;

public enum WarningType {
    NOTHING, DEVICE_MOVED_FROM_CONFIG, DEVICE_NOT_CONFIGURED
}
