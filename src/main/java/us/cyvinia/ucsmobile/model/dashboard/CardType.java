/*
 * Numbers each dashboard card kind with a fixed int, 0 through 16 in declaration order, and
 * resolves an int back to its kind.
 */
package us.cyvinia.ucsmobile.model.dashboard;

import java.security.InvalidParameterException;

public enum CardType {
    DEVICE_INFO(0),
    MODULE_INFO(1),
    TRIPLE_GAUGE_CHART(2),
    SINGLE_GAUGE_CHART(3),
    TCD_GROUPED_INFO(4),
    TCD_INFO(5),
    TCD_BAR_CHART(6),
    TCD_ALARM_STATUS(7),
    TCD_LOAD_ALARM_STATUS(8),
    BASE_BLOCK_ALARM_STATUS(9),
    FOUR_VALUE(10),
    TCD_LIST(11),
    TCD_INFO_HIDDEN(12),
    KEYPAD_ACTIVE(13),
    CHECK_WIRING_INFO(14),
    ALARM_STATUS(15),
    DIGITAL_OUTPUT(16);

    private int value;

    CardType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Matches on the stored value, not the ordinal, so reordering the constants keeps the mapping.
     * Any int outside 0..16, such as 17, throws InvalidParameterException.
     */
    public static CardType fromInt(int value) {
        for (CardType cardType : CardType.values()) {
            if (cardType.getValue() == value) {
                return cardType;
            }
        }

        throw new InvalidParameterException("Type not avaible for int value " + value + ". Are you sure are you passing the right value?");
    }
}
