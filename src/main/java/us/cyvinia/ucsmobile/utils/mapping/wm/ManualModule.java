/*
 * A ReadOnlyVar that also carries three int settings, disable, enable and expect, each read back
 * unchanged by its getter and 0 until set.
 */
package us.cyvinia.ucsmobile.utils.mapping.wm;

public class ManualModule extends ReadOnlyVar {

    private int disable;
    private int enable;
    private int expect;

    public int getEnable() {
        return enable;
    }

    public int getDisable() {
        return disable;
    }

    public int getExpect() {
        return expect;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setExpect(int expect) {
        this.expect = expect;
    }
}
