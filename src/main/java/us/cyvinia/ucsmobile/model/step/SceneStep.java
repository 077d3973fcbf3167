/*
 * Shared view of every step kind, with setters only for its type and page number.
 */
package us.cyvinia.ucsmobile.model.step;

public interface SceneStep {
    StepType getStepType();

    void setStepType(StepType type);

    String getHeading();

    String getCategory();

    int getPageNumber();

    void setPageNumber(int pageNumber);
}
