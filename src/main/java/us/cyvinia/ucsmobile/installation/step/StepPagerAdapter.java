/*
 * Turns each step in a list into a page view for a pager, choosing the view class by the step's
 * type. For simple and complex steps, the category, heading, description and image values are
 * resource names resolved when the page is created. Check-wiring steps supply their text directly.
 * The page label pairs each step's page number with the list size, and a listener set through
 * setListener lets the matching check-wiring page end the tutorial.
 */
package us.cyvinia.ucsmobile.installation.step;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.step.CheckWiringStep;
import us.cyvinia.ucsmobile.model.step.ComplexStep;
import us.cyvinia.ucsmobile.model.step.SceneStep;
import us.cyvinia.ucsmobile.model.step.SimpleStep;
import us.cyvinia.ucsmobile.utils.ui.ViewPagerAdapter;

public class StepPagerAdapter extends ViewPagerAdapter {

    private List<SceneStep> mStepsList;

    private Listener mListener;

    /**
     * Receives the tap on the finish button of the check-wiring page whose heading matches the
     * turn-on label.
     */
    public interface Listener {
        void onFinishTutorialClicked();
    }

    /**
     * Keeps the given list itself, so its size sets both the page count and the total shown in
     * each page label.
     */
    public StepPagerAdapter(List<SceneStep> stepsList) {
        mStepsList = stepsList;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected View getView(int position, ViewGroup container) {
        Context context = container.getContext();
        SceneStep step = mStepsList.get(position);
        SimpleStepView v;

        // The step is cast to the class matching its type, so a type that disagrees with the
        // object's actual class throws ClassCastException.
        switch (step.getStepType()) {
            case SIMPLE_STEP:
                SimpleStep simpleStep = (SimpleStep) step;
                v = new SimpleStepView(context);

                // The name is looked up as a string resource in the app package. getIdentifier
                // yields 0 for an unknown name, so every referenced name must exist.
                v.setCategory(context.getString(
                        context.getResources().getIdentifier(
                                simpleStep.getCategory(), "string", context.getPackageName())
                ));
                // Uses the step's stored page number, not its position, with the list size as the
                // total. A step numbered 4 in a list of 10 gets the arguments 4 and 10.
                v.setPage(context.getString(
                        R.string.label_page_of_total_pages,
                        simpleStep.getPageNumber(), mStepsList.size()
                ));
                v.setHeading(context.getString(
                        context.getResources().getIdentifier(
                                simpleStep.getHeading(), "string", context.getPackageName())
                ));
                v.setImage(context.getResources().getIdentifier(
                        simpleStep.getThumbnailId(), "drawable", context.getPackageName())
                );
                return v;

            case COMPLEX_STEP:
                ComplexStep complexStep = (ComplexStep) step;
                ComplexStepView complexStepView = new ComplexStepView(context);

                complexStepView.setCategory(context.getString(
                        context.getResources().getIdentifier(
                                complexStep.getCategory(), "string", context.getPackageName())
                ));
                complexStepView.setPage(context.getString(
                        R.string.label_page_of_total_pages,
                        complexStep.getPageNumber(), mStepsList.size()
                ));
                complexStepView.setHeading(context.getString(
                        context.getResources().getIdentifier(
                                complexStep.getHeading(), "string", context.getPackageName())
                ));
                complexStepView.setDescription(context.getString(
                        context.getResources().getIdentifier(
                                complexStep.getDescription(), "string", context.getPackageName())
                ));

                // A drawable with the thumbnail name takes precedence. When none exists,
                // getIdentifier returns 0 and the same name is tried as a raw resource and played
                // as a GIF. For a name found only under raw, the drawable lookup gives 0, so
                // setGifImage resizes the view and loads the animation.
                if (context.getResources().getIdentifier(complexStep.getThumbnailId(), "drawable", context.getPackageName()) > 0) {
                    complexStepView.setImage(
                            context.getResources().getIdentifier(
                                    complexStep.getThumbnailId(), "drawable", context.getPackageName())
                    );
                } else
                    complexStepView.setGifImage(
                            context.getResources().getIdentifier(
                                    complexStep.getThumbnailId(), "raw", context.getPackageName())
                    );

                return complexStepView;

            case CHECK_WIRING_STEP:
                CheckWiringStep checkWiringStep = (CheckWiringStep) step;
                CheckWiringStepView checkWiringStepView = new CheckWiringStepView(context);

                // The button starts hidden with no click handler, and is turned on below only for
                // the matching page.
                checkWiringStepView.mStepFinishButton.setVisibility(View.GONE);
                checkWiringStepView.mStepFinishButton.setOnClickListener(null);

                // Unlike the other cases, these values are shown as given rather than resolved as
                // resource names, and no page label is set.
                checkWiringStepView.setCategory(checkWiringStep.getCategory());
                checkWiringStepView.setHeading(checkWiringStep.getHeading());
                checkWiringStepView.setDescription(checkWiringStep.getDescription());
                checkWiringStepView.setImage(context.getResources().getIdentifier(
                        checkWiringStep.getThumbnailId(), "drawable", context.getPackageName())
                );

                // Compares the heading, ignoring case, with the localized turn-on label. A match
                // with no listener set still leaves the button hidden.
                if ((checkWiringStep.getHeading().equalsIgnoreCase(
                        context.getString(R.string.label_check_wiring_turnon_device))) && mListener != null) {

                    checkWiringStepView.mStepFinishButton.setVisibility(View.VISIBLE);
                    checkWiringStepView.mStepFinishButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the listener field at click time, so the tap goes to whichever
                            // listener is set then.
                            mListener.onFinishTutorialClicked();
                        }
                    });
                }
                return checkWiringStepView;

            default:
                // A step type outside the three handled cases produces no page view.
                return null;
        }
    }

    @Override
    public int getCount() {
        return mStepsList.size();
    }
}
