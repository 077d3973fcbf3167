/*
 * Status record for one Tcd, holding daisy chain and topology positions, a serial number, integer
 * state and warning codes, and the previous daisy chain position. It also holds
 * serialNumberIfWarning and daisyChainPositionIfWarning. All values arrive through the
 * constructor, which TcdOnline$$Parcelable also calls. Only daisyChainPosition and the two
 * IfWarning fields have setters, so the rest stay fixed after construction.
 */
package us.cyvinia.ucsmobile.model.tcd;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class TcdOnline {
    private int daisyChainPosition;
    private int topologyPosition;
    private String serialNumber;
    private int state;
    private int warning;
    private int previousDaisyChainPosition;
    private String serialNumberIfWarning;
    private int daisyChainPositionIfWarning;

    /**
     * Parceler calls this when reading, with arguments in declared field order, so reordering
     * parameters requires changing the call in TcdOnline$$Parcelable too.
     */
    @ParcelConstructor
    public TcdOnline(int daisyChainPosition, int topologyPosition, String serialNumber, int state, int warning, int previousDaisyChainPosition, String serialNumberIfWarning, int daisyChainPositionIfWarning) {
        this.daisyChainPosition = daisyChainPosition;
        this.topologyPosition = topologyPosition;
        this.serialNumber = serialNumber;
        this.state = state;
        this.warning = warning;
        this.previousDaisyChainPosition = previousDaisyChainPosition;
        this.serialNumberIfWarning = serialNumberIfWarning;
        this.daisyChainPositionIfWarning = daisyChainPositionIfWarning;
    }

    public int getDaisyChainPosition() {
        return daisyChainPosition;
    }

    public void setDaisyChainPosition(int daisyChainPosition) {
        this.daisyChainPosition = daisyChainPosition;
    }

    public int getTopologyPosition() {
        return topologyPosition;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public int getState() {
        return state;
    }

    public int getWarning() {
        return warning;
    }

    public int getPreviousDaisyChainPosition() {
        return previousDaisyChainPosition;
    }

    public String getSerialNumberIfWarning() {
        return serialNumberIfWarning;
    }

    public void setSerialNumberIfWarning(String serialNumberIfWarning) {
        this.serialNumberIfWarning = serialNumberIfWarning;
    }

    public int getDaisyChainPositionIfWarning() {
        return daisyChainPositionIfWarning;
    }

    public void setDaisyChainPositionIfWarning(int daisyChainPositionIfWarning) {
        this.daisyChainPositionIfWarning = daisyChainPositionIfWarning;
    }
}
