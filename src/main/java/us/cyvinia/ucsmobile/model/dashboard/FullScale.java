/*
 * Six scale kinds that a gauge card stores through setScale.
 */
package us.cyvinia.ucsmobile.model.dashboard;

public enum FullScale {
    VLL, VLN, AL, WL, WL2, WL3
}
