/*
 * Carries one value of the nested three-constant GroupType enum, set once in the constructor.
 */
package us.cyvinia.ucsmobile.model.event;

public class GroupNotAllowedEvent {
    private GroupType type;

    public GroupNotAllowedEvent(GroupType type) {
        this.type = type;
    }

    public GroupType getType() {
        return type;
    }

    public static enum GroupType {
        MONOPHASE,
        BIPHASE,
        TRIPHASE;
    }
}
