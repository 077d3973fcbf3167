/*
 * Data for one legend cell that VirtualWiring fills in and the drawing code reads.
 */
package us.cyvinia.ucsmobile.model.checkwiring;

public class VirtualWiringLegendItem
{

    /**
     * Slot kinds with stable integer codes 0..2, matching the three nine-slot groups.
     */
    public enum VirtualWiringLegendItemType
    {
        voltage(0),
        current(1),
        currentDirection(2);

        private final int type_;

        VirtualWiringLegendItemType(int type_) {
            this.type_ = type_;
        }

        public int getType() {
             return this.type_;
        }

    }

    public enum VirtualWiringLegendItemColorType
    {
        black(0),
        blue(1),
        red(2);

        private final int type_;

        VirtualWiringLegendItemColorType(int type_) {
            this.type_ = type_;
        }

        public int getType() {
            return this.type_;
        }

    }

    /**
     * Set by VirtualWiring to black, blue or red; null until then.
     */
    public VirtualWiringLegendItemColorType colorType = null;

    /**
     * Set only for direction slots, true when the slot's value is 1.
     */
    public boolean isInverted = false;

    /**
     * L1..L3 for voltage and current slots; direction slots keep null.
     */
    public String label = null;

    public VirtualWiringLegendItemType type = null;

    public int order = 0;

}
