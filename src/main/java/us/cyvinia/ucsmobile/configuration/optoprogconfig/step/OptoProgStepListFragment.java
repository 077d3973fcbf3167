/*
 * Shows a list of scene steps grouped into sections by category, and opens a walkthrough when a
 * step is tapped. In onViewCreated, stepList is indexed by each step's category, and one
 * StepSection per category is added to a sectioned adapter. Each category key is used as a string
 * resource name for its section header. Taps come back through StepListener.onStepClicked.
 * stepList must hold the steps before the view is created; the builder's injectArguments is the
 * shown code that fills it.
 */
package us.cyvinia.ucsmobile.configuration.optoprogconfig.step;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimaps;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.base.view.BaseFragment;
import us.cyvinia.ucsmobile.installation.step.StepSection;
import us.cyvinia.ucsmobile.model.step.SceneStep;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;

public class OptoProgStepListFragment extends BaseFragment implements StepSection.StepListener {

    /**
     * Package-visible so argument injection can assign it directly; if it is null, Multimaps.index
     * throws.
     */
    List<SceneStep> stepList;

    @BindView(R.id.step_recycler_view) RecyclerView mStepRecyclerView;

    private SectionedRecyclerViewAdapter sectionAdapter;

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sectionAdapter = new SectionedRecyclerViewAdapter();

        // Keys keep the order of their first appearance and steps keep list order within a key:
        // categories A, B, A give section A with steps 1 and 3, then section B with step 2.
        ImmutableListMultimap<String, SceneStep> menuMap =
                Multimaps.index(stepList, new Function<SceneStep, String>() {
                    @Override public String apply(SceneStep input) {
                        return input.getCategory();
                    }
                });

        for (String key : menuMap.keySet()) {
            // If no string resource matches the key, getIdentifier returns 0 and getString throws.
            sectionAdapter.addSection(new StepSection(getContext(),
                    this,
                    getString(getResources().getIdentifier(key,
                            "string",
                            getActivity().getPackageName())),
                    menuMap.get(key)));
        }

        mStepRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mStepRecyclerView.setNestedScrollingEnabled(false);
        mStepRecyclerView.setAdapter(sectionAdapter);
    }

    @Override public void onResume() {
        super.onResume();

        ((AppCompatActivity) getActivity()).getSupportActionBar()
                .setTitle(R.string.title_installation_steps);
    }

    /**
     * The step's page number minus one is passed, so page 3 opens at 2. The activity starts the
     * intent, so the result reaches the activity, not this fragment.
     */
    @Override public void onStepClicked(SceneStep sceneStep) {
        getActivity().startActivityForResult(new PocketKnifeAppIntent(getContext()).getOptoProgWalkthroughIntent(
                sceneStep.getPageNumber() - 1), Activity.RESULT_FIRST_USER);
    }

    @Override protected int getLayoutRes() {
        return R.layout.fragment_step_list;
    }
}
