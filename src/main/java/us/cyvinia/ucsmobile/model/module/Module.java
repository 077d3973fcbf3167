package us.cyvinia.ucsmobile.model.module;

/**
 * A module shown in a slot of the module card. An empty name marks an empty slot. removable
 * decides whether the remove button is shown, and subLabeled whether the module key uses the
 * "conf.module.subLabeled." prefix.
 */
public class Module {
    private String name;
    private boolean removable;
    private boolean subLabeled;

    public Module(String name, boolean removable, boolean subLabeled) {
        this.name = name;
        this.removable = removable;
        this.subLabeled = subLabeled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public boolean isSubLabeled() {
        return subLabeled;
    }
}
