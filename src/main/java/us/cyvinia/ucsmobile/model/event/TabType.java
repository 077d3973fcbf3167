/*
 * Nine tab constants, used as the payload of both dashboard refresh holders in this package.
 */
package us.cyvinia.ucsmobile.model.event;

public enum TabType {
    VOLTAGE,
    CURRENT,
    HOME,
    POWER,
    ENERGY,
    TCD,
    TCDPERVARIABLE,
    TCDCHARTACTIVITY,
    ALARM;
}
