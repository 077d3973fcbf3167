/*
 * Placement record for one Tcd, holding layout and chain positions, x and y coordinates, channel
 * order, rotation, a list of channels and a disabled flag, all changeable through setters.
 * Tcd$$Parcelable reads and writes these private fields by their string names. A renamed field
 * must also be renamed there.
 */
package us.cyvinia.ucsmobile.model.tcd;

import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class Tcd {
    private int idPositionInLayout;
    private int xCoord;
    private int yCoord;
    private int daisyChainPosition;
    private int topologyPosition;
    private int channelOrder;
    private int rotation;
    private List<Channel> channels;
    /**
     * The constructor does not take this flag, so a new Tcd starts with disabled false until
     * setDisabled or the parcel reader sets it.
     */
    private boolean disabled;

    /**
     * The list reference is stored as passed, so the caller and this Tcd share one list, and a
     * null list stays null.
     */
    @ParcelConstructor
    public Tcd(int idPositionInLayout, int xCoord, int yCoord, int daisyChainPosition, int topologyPosition, int channelOrder, int rotation, List<Channel> channels) {
        this.idPositionInLayout = idPositionInLayout;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
        this.daisyChainPosition = daisyChainPosition;
        this.topologyPosition = topologyPosition;
        this.channelOrder = channelOrder;
        this.rotation = rotation;
        this.channels = channels;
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

    public void setTopologyPosition(int topologyPosition) {
        this.topologyPosition = topologyPosition;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public int getChannelOrder() {
        return channelOrder;
    }

    public void setChannelOrder(int channelOrder) {
        this.channelOrder = channelOrder;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference change this
     * Tcd's channels.
     */
    public List<Channel> getChannels() {
        return channels;
    }

    /**
     * Replaces the reference, and null is accepted; Tcd$$Parcelable then writes -1 instead of a
     * count.
     */
    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public int getIdPositionInLayout() {
        return idPositionInLayout;
    }

    public void setIdPositionInLayout(int idPositionInLayout) {
        this.idPositionInLayout = idPositionInLayout;
    }

    public int getxCoord() {
        return xCoord;
    }

    public void setxCoord(int xCoord) {
        this.xCoord = xCoord;
    }

    public int getyCoord() {
        return yCoord;
    }

    public void setyCoord(int yCoord) {
        this.yCoord = yCoord;
    }
}
