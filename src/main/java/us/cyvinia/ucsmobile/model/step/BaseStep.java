/*
 * Holds the fields every step kind shares and implements SceneStep over them; subclasses fix the
 * type through this constructor.
 */
package us.cyvinia.ucsmobile.model.step;

public class BaseStep implements SceneStep {

    private StepType type;
    private String heading;
    /**
     * Transient, so Gson skips it by default and the parcel wrappers never write it; it stays 0
     * until setPageNumber is called.
     */
    private transient int pageNumber;
    private String category;

    public BaseStep(StepType type, String heading, String category) {
        this.type = type;
        this.heading = heading;
        this.category = category;
    }

    @Override
    public StepType getStepType() {
        return type;
    }

    @Override
    public void setStepType(StepType type) {
        this.type = type;
    }

    @Override
    public String getHeading() {
        return heading;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
