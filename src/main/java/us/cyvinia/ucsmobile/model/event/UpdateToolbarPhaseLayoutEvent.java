/*
 * Carries one int named channelQuantity. Zero or negative values are stored without any check.
 */
package us.cyvinia.ucsmobile.model.event;

public class UpdateToolbarPhaseLayoutEvent {
    private int channelQuantity;

    public UpdateToolbarPhaseLayoutEvent(int channelQuantity) {
        this.channelQuantity = channelQuantity;
    }

    public int getChannelQuantity() {
        return channelQuantity;
    }
}
