package us.cyvinia.ucsmobile.model.configuration;

/**
 * Gson-stored entry of an offline configuration: the register address as hex text ("0x1005"),
 * the value to write, its length in words and its format name. slotKey tags entries that belong
 * to a module slot ("slot1" to "slot3") or to the TCD schema ("tcd"). The special "modules" entry
 * uses only slot1, slot2 and slot3, each holding the module key installed in that slot. After a
 * round trip through Gson the value comes back as a generic type, numbers as Double.
 */
public class AddressVariable<T> {
    private String address;
    private T value;
    private int length;
    private String format;
    private String slotKey;
    private String slot1;
    private String slot2;
    private String slot3;

    /**
     * Empty entry; every field stays null or 0 until set.
     */
    public AddressVariable() {
    }

    public AddressVariable(String address, T value, int length, String format) {
        this.address = address;
        this.value = value;
        this.length = length;
        this.format = format;
    }

    public String getAddress() {
        return address;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public String getSlotKey() {
        return slotKey;
    }

    public void setSlotKey(String slotKey) {
        this.slotKey = slotKey;
    }

    public String getSlot1() {
        return slot1;
    }

    public void setSlot1(String slot1) {
        this.slot1 = slot1;
    }

    public String getSlot2() {
        return slot2;
    }

    public void setSlot2(String slot2) {
        this.slot2 = slot2;
    }

    public String getSlot3() {
        return slot3;
    }

    public void setSlot3(String slot3) {
        this.slot3 = slot3;
    }
}
