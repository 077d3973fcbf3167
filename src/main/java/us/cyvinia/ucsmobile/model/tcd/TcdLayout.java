/*
 * Pairs a title resource id with an image resource id, both fixed at construction because there
 * are no setters.
 */
package us.cyvinia.ucsmobile.model.tcd;

public class TcdLayout {
    private int titleResourceId;
    private int imageResourceId;

    public TcdLayout(int titleResourceId, int imageResourceId) {
        this.titleResourceId = titleResourceId;
        this.imageResourceId = imageResourceId;
    }

    public int getTitleResourceId() {
        return titleResourceId;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

}
