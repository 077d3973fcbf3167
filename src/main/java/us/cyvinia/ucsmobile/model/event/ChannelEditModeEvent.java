/*
 * Carries one boolean, set at construction and read back through isEnabled.
 */
package us.cyvinia.ucsmobile.model.event;

public class ChannelEditModeEvent {
    private boolean enabled;

    public ChannelEditModeEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
