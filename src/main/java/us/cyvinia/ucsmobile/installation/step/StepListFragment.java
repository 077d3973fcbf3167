/*
 * Lists installation steps grouped into sections by category, and opens the walkthrough at the
 * step the user picks. The step list and device arrive as fragment arguments. onViewCreated groups
 * the steps, turns each category name into a section title and hands the sections to a sectioned
 * adapter. Each StepSection reports taps back through onStepClicked, which starts the walkthrough
 * activity for a result.
 */
package us.cyvinia.ucsmobile.installation.step;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimaps;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.base.view.BaseFragment;
import us.cyvinia.ucsmobile.model.device.Device;
import us.cyvinia.ucsmobile.model.step.SceneStep;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.walkthrough.InstallationWalkthroughActivity;

@FragmentWithArgs
public class StepListFragment extends BaseFragment implements StepSection.StepListener {

    /**
     * Read from the arguments bundle and set through StepListFragmentBuilder.
     */
    @Arg(bundler = ParcelerArgsBundler.class) List<SceneStep> stepList;

    @Arg(bundler = ParcelerArgsBundler.class) Device device;

    @BindView(R.id.step_recycler_view) RecyclerView mStepRecyclerView;

    private SectionedRecyclerViewAdapter sectionAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sectionAdapter = new SectionedRecyclerViewAdapter();

        // Multimaps.index keeps categories in order of first appearance and steps in list order
        // within each one. For steps with categories wiring, power, wiring, the sections are
        // wiring with the first and third step, then power with the second.
        ImmutableListMultimap<String, SceneStep> categorizedStepsList = Multimaps
                .index(stepList, new Function<SceneStep, String>() {
                    @Override public String apply(SceneStep step) {
                        return step.getCategory();
                    }
                });

        for (String category : categorizedStepsList.keySet()) {
            // The category is a string resource name, not display text. getIdentifier returns 0
            // when no string has that name, so each category must match an existing string
            // resource.
            int categoryId = getResources().getIdentifier(category, "string", getActivity().getPackageName());
            sectionAdapter.addSection(new StepSection(
                    getContext(), this, getString(categoryId), categorizedStepsList.get(category)));
        }

        mStepRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mStepRecyclerView.setNestedScrollingEnabled(false);
        mStepRecyclerView.setAdapter(sectionAdapter);
    }

    @Override public void onResume() {
        super.onResume();
        // Requires the host to be an AppCompatActivity that has a support action bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.getSupportActionBar().setTitle(R.string.title_installation_steps);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_step_list;
    }

    @Override
    public void onStepClicked(SceneStep stepObject) {
        // Page numbers start at 1 while the walkthrough takes an index, so page 3 opens position
        // 2. The result returns to the activity under REQUEST_BY_STEP_LIST, not to this fragment.
        getActivity().startActivityForResult(
                new PocketKnifeAppIntent(getContext())
                        .getInstallationWalkthroughIntent(stepObject.getPageNumber() - 1, device), InstallationWalkthroughActivity.REQUEST_BY_STEP_LIST);
    }
}
