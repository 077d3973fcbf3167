/*
 * The four variable kinds a per-variable dashboard tab can show.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.tcdpervariable;

public enum  VariableType {
    VOLTAGE, CURRENT, ENERGY, POWER
}
