/*
 * Drives a stepwise setup screen over a grid of Tcd items: the user marks items for branch A, then
 * for branch B, then assigns topology positions, and the flow ends in a completed state. The
 * TcdBranchAdapter holds the current TcdBranchStep, the chain and topology positions and the
 * displayed list. Save, reset and back actions go to TcdBranchPresenter. Its calls back through
 * the TcdBranchView methods put a new list into the adapter and move its step or position. The
 * options menu is worked out again from the adapter step, so step changes made here are followed
 * by invalidateOptionsMenu.
 */
package us.cyvinia.ucsmobile.tcd.branch;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.model.tcd.Tcd;
import us.cyvinia.ucsmobile.tcd.DaggerTcdConfigurationComponent;
import us.cyvinia.ucsmobile.tcd.TcdConfigurationComponent;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.NumberUtils;
import us.cyvinia.ucsmobile.utils.ui.ItemOffsetDecoration;

public class TcdBranchFragment extends BaseMvpFragment<TcdBranchView, TcdBranchPresenter>
        implements TcdBranchView, TcdBranchAdapter.Listener, DialogUtils.DialogListenerNoNeutral {

    public static final String TAG = TcdBranchFragment.class.getSimpleName();

    /**
     * Holds the displayed list and the current step. Menu visibility, saving and neighbour lookup
     * all read the list back from here, not from the tcds field.
     */
    private TcdBranchAdapter mAdapter;
    private TcdConfigurationComponent mTcdConfigurationComponent;

    /**
     * Set by hideMenu and showMenu. While it is true, onPrepareOptionsMenu hides all four actions
     * whatever the step.
     */
    private boolean mMenuNotVisible;
    /**
     * Working group list. It starts as a copy of the groups argument and is replaced by updateData
     * and updateTcdChannelAndGroups. It is what goes to the settings launcher and to
     * updateTcdConfig.
     */
    private List<Group> currentGroups;

    /**
     * Both views are assigned by TcdBranchFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    RecyclerView mTcdBranchRecyclerView;
    TextView mHelperBranchTextView;

    /**
     * These fields are filled by TcdBranchFragmentBuilder.injectArguments, which assigns them
     * directly, so they cannot be private.
     */
    boolean easyConnection;
    boolean isVertical;
    int tcdQuantity;
    int tcdPerLine;
    int selectedPattern;
    /**
     * Read as passed only in edit mode. Otherwise onViewCreated overwrites it with a newly built
     * default grid.
     */
    List<Tcd> tcds;
    List<Group> groups;
    boolean isEditMode;

    /**
     * Chooses the online path for back handling and config reset. Online, saving the topology also
     * sends it and finishes the activity.
     */
    boolean isOnlineData;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would not be
        // called, and the step-dependent actions would never appear.
        setHasOptionsMenu(true);

        // In vertical orientation the span count is the number of columns, in horizontal
        // orientation the number of rows. NumberUtils.getGridLineNumber derives it from the total
        // count and the count per line.
        mTcdBranchRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                NumberUtils.getGridLineNumber(tcdQuantity, tcdPerLine), isVertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        mTcdBranchRecyclerView.addItemDecoration(new ItemOffsetDecoration(getContext(), R.dimen.item_gridlayout_offset));

        mTcdBranchRecyclerView.setNestedScrollingEnabled(false);

        // Create mode builds tcdQuantity items with ids 0 to tcdQuantity-1 and default x/y from
        // NumberUtils. The seventh constructor argument is 0 when vertical and 1 when horizontal,
        // and each item starts with an empty list. The result is reordered by
        // CollectionUtils.reorderLayoutPosition for the orientation.
        if (!isEditMode) {
            tcds = new ArrayList<>();
            for (int i = 0; i < tcdQuantity; i++) {
                tcds.add(new Tcd(i, NumberUtils.getDefaultX(i, tcdQuantity, tcdPerLine, isVertical),
                        NumberUtils.getDefaultY(i, tcdQuantity, tcdPerLine, isVertical), 8, 8, 0, isVertical ? 0 : 1, new ArrayList<>()));
            }
            tcds = CollectionUtils.reorderLayoutPosition(tcds, isVertical);
        }

        // The copy means edits through currentGroups leave the argument list untouched. A missing
        // groups argument gives an empty list instead of null.
        currentGroups = groups == null ? Lists.<Group>newArrayList() : Lists.newArrayList(groups);
        mAdapter = new TcdBranchAdapter(getContext(), isVertical, tcds, isEditMode, this);

        mTcdBranchRecyclerView.setAdapter(mAdapter);

        presenter.showBranchSelector();

        // Each save step (saveBranchA, saveBranchB, saveTopology) advances the selector once. An
        // existing layout being edited has all three done, so the selector is advanced three
        // times.
        if (isEditMode) {
            presenter.nextStepBranchSelector();
            presenter.nextStepBranchSelector();
            presenter.nextStepBranchSelector();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        presenter.clearSubscription();
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        boolean boolBranchA;

        if (mMenuNotVisible) {
            menu.findItem(R.id.reset_tcd_config).setVisible(false);
            menu.findItem(R.id.save_tcd_config).setVisible(false);
            menu.findItem(R.id.reset_branch).setVisible(false);
            menu.findItem(R.id.save_branch).setVisible(false);
        } else {
            // Branch steps and topology show reset_branch, and show save_branch once the selection
            // passes its check. COMPLETED shows only the config reset and save. Steps not listed
            // keep whatever visibility the items already had.
            TcdBranchStep currentDaisy = mAdapter.getCurrentBranchStep();
            switch (currentDaisy) {
                case BRANCH_A:
                case BRANCH_B:
                    menu.findItem(R.id.reset_tcd_config).setVisible(false);
                    menu.findItem(R.id.save_tcd_config).setVisible(false);
                    menu.findItem(R.id.reset_branch).setVisible(true);
                    // Tells the selection check which branch to count: true for branch A, false
                    // for branch B.
                    boolBranchA = currentDaisy == TcdBranchStep.BRANCH_A;
                    menu.findItem(R.id.save_branch).setVisible(CollectionUtils.checkIfBranchHasEnoughTcdSelected(mAdapter.getTcds(), boolBranchA));
                    break;
                case TOPOLOGY:
                    menu.findItem(R.id.reset_tcd_config).setVisible(false);
                    menu.findItem(R.id.save_tcd_config).setVisible(false);
                    menu.findItem(R.id.reset_branch).setVisible(true);
                    menu.findItem(R.id.save_branch).setVisible(CollectionUtils.checkIfAllTcdHaveTopology(mAdapter.getTcds()));
                    // Uses the same check as the save action, so the helper hint disappears
                    // exactly when saving becomes possible.
                    mHelperBranchTextView.setVisibility(CollectionUtils.checkIfAllTcdHaveTopology(mAdapter.getTcds()) ? View.GONE : View.VISIBLE);
                    break;
                case COMPLETED:
                    menu.findItem(R.id.reset_tcd_config).setVisible(true);
                    menu.findItem(R.id.reset_branch).setVisible(false);
                    menu.findItem(R.id.save_branch).setVisible(false);
                    menu.findItem(R.id.save_tcd_config).setVisible(true);
                    mHelperBranchTextView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tcd_branch_save_config, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Read once before the switch, so reset and save act on the step shown when the item was
        // tapped.
        TcdBranchStep currentDaisy = mAdapter.getCurrentBranchStep();

        switch (item.getItemId()) {
            case android.R.id.home:
                handleBackInteraction();
                return true;
            case R.id.reset_branch:

                // The reset itself only asks the presenter. The adapter list changes when
                // resettedBranchA, resettedBranchB or resettedTopology is called with the new
                // list.
                getActivity().invalidateOptionsMenu();

                if (currentDaisy == TcdBranchStep.BRANCH_A) {
                    resetBranchA();
                } else if (currentDaisy == TcdBranchStep.BRANCH_B) {
                    resetBranchB();
                } else if (currentDaisy == TcdBranchStep.TOPOLOGY) {
                    resetTopology();
                }
                return true;
            case R.id.reset_tcd_config:
                DialogUtils.showConfirmResetTcdConfig(getContext(), new DialogUtils.DialogListenerNoNeutral() {
                    @Override
                    public void onPositiveButtonClicked(DialogInterface dialog) {

                        // Online, the presenter handles the way back alone. Offline, the whole
                        // back stack is popped first and then the presenter is told.
                        if (isOnlineData) {
                            presenter.goToLayoutFromOnline();
                        } else {
                            goToLayoutSelection();
                            presenter.goToLayoutFromOffline();
                        }
                    }

                    @Override
                    public void onNegativeButtonClicked(DialogInterface dialog) {
                    }
                });
                break;
            case R.id.save_branch:

                // No action for COMPLETED; save_branch is hidden in that step anyway.
                if (currentDaisy == TcdBranchStep.BRANCH_A) {
                    saveBranchA();
                } else if (currentDaisy == TcdBranchStep.BRANCH_B) {
                    saveBranchB();
                } else if (currentDaisy == TcdBranchStep.TOPOLOGY) {
                    saveTopology();
                }
                return true;
            case R.id.save_tcd_config:
                // Sends the adapter list, the working groups and the layout arguments. The
                // fragment's own state is left unchanged here.
                presenter.updateTcdConfig(mAdapter.getTcds(), currentGroups, isVertical, easyConnection, selectedPattern);


                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_tcd_branch;
    }

    @Override
    public TcdBranchPresenter createPresenter() {
        // Depends on injectDependencies having already set mTcdConfigurationComponent; a null
        // component makes this throw NullPointerException.
        return mTcdConfigurationComponent.tcdBranchPresenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        mTcdConfigurationComponent = DaggerTcdConfigurationComponent.builder()
                .appComponent(UcsMobileApplication.getAppComponents())
                .build();
    }

    // RecyclerViewAdapter listeners

    @Override
    public void onTcdClicked(Tcd tcdSelected, RelativeLayout tcdIconView) {

        // The neighbours are looked up in the current adapter list. updateData takes the same
        // selected/previous/next triple and redraws each item that is not null.
        presenter.launchTcdSettingActivity(tcdSelected, tcdIconView,
                CollectionUtils.getPreviousTcd(tcdSelected, mAdapter.getTcds()),
                CollectionUtils.getNextTcd(tcdSelected, mAdapter.getTcds()), currentGroups);
    }

    @Override
    public void onAlreadySelectedTcd() {
        Toast.makeText(getContext(), R.string.message_tcd_already_selected, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNotifyTcdStatusChanged(Tcd tcd) {

        // Refreshing the menu re-runs the save checks after a selection change. The hint shows the
        // channel block after the item's topology position p, from 12p+13 to 12p+24. For example,
        // p=0 gives 13 to 24 and p=1 gives 25 to 36.
        getActivity().invalidateOptionsMenu();
        mHelperBranchTextView.setText(String.format(getString(R.string.label_select_tcd_channels), (tcd.getTopologyPosition() + 1) * 12 + 1,
                ((tcd.getTopologyPosition() + 2) * 12)));

    }

    // TcdBranchView interface methods

    @Override
    public void savedBranchA(List<Tcd> tcds) {
        // Branch B's chain position starts at 4, as in reenableBranchB and resettedBranchB; branch
        // A uses 0.
        mAdapter.setCurrentBranchStep(TcdBranchStep.BRANCH_B);
        mAdapter.setCurrentDaisyChainPosition(4);
        mAdapter.setTcds(tcds);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void savedBranchB(List<Tcd> tcds) {
        mAdapter.setCurrentBranchStep(TcdBranchStep.TOPOLOGY);
        mAdapter.setTcds(tcds);
        mAdapter.notifyDataSetChanged();
        // Topology starts from the first block, channels 1 to 12, which is the same text
        // resettedTopology sets.
        mHelperBranchTextView.setText(String.format(getString(R.string.label_select_tcd_channels),
                1, 12));
    }

    @Override
    public void reenableBranchA(List<Tcd> tcds) {
        mAdapter.setCurrentDaisyChainPosition(0);
        mAdapter.setCurrentBranchStep(TcdBranchStep.BRANCH_A);
        mAdapter.setTcds(tcds);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void reenableBranchB(List<Tcd> tcds) {
        mAdapter.setCurrentDaisyChainPosition(4);
        // Coming back from topology also sets the topology position back to 0, so the next pass
        // through topology starts from the first item.
        mAdapter.setCurrentTopologyPosition(0);
        mAdapter.setCurrentBranchStep(TcdBranchStep.BRANCH_B);
        mAdapter.setTcds(tcds);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void resettedBranchA(List<Tcd> tcds) {
        // A reset keeps the current step and only restarts its chain position and list.
        mAdapter.setCurrentDaisyChainPosition(0);
        mAdapter.setTcds(tcds);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void resettedBranchB(List<Tcd> tcds) {
        mAdapter.setCurrentDaisyChainPosition(4);
        mAdapter.setTcds(tcds);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void resettedTopology(List<Tcd> tcds) {
        mAdapter.setCurrentTopologyPosition(0);
        mAdapter.setTcds(tcds);
        mAdapter.notifyDataSetChanged();
        mHelperBranchTextView.setText(String.format(getString(R.string.label_select_tcd_channels),
                1, 12));
    }

    @Override
    public void updateData(Tcd tcdSelected, Tcd prevTcd, Tcd nextTcd, List<Group> groups) {
        // Each item changed by the settings screen is written into the adapter. Its row is then
        // redrawn by finding the view holder at the item's layout position.
        mAdapter.updateSingleTcd(tcdSelected);
        currentGroups = groups;
        RecyclerView.ViewHolder holder = mTcdBranchRecyclerView.findViewHolderForAdapterPosition(tcdSelected.getIdPositionInLayout());
        mAdapter.notifyItemChanged(holder.getAdapterPosition());

        if (prevTcd != null) {
            mAdapter.updateSingleTcd(prevTcd);
            RecyclerView.ViewHolder prevHolder = mTcdBranchRecyclerView.findViewHolderForAdapterPosition(prevTcd.getIdPositionInLayout());
            mAdapter.notifyItemChanged(prevHolder.getAdapterPosition());
        }
        if (nextTcd != null) {
            mAdapter.updateSingleTcd(nextTcd);
            RecyclerView.ViewHolder nextHolder = mTcdBranchRecyclerView.findViewHolderForAdapterPosition(nextTcd.getIdPositionInLayout());
            mAdapter.notifyItemChanged(nextHolder.getAdapterPosition());
        }

    }

    @Override
    public void updateTcdChannelAndGroups(Tcd tcdSelected, List<Group> groups) {
        // Only the selected item's channel data changes here, so only its row is refreshed.
        mAdapter.updateSingleTcdChannel(tcdSelected);
        currentGroups = groups;
        RecyclerView.ViewHolder holder = mTcdBranchRecyclerView.findViewHolderForAdapterPosition(tcdSelected.getIdPositionInLayout());
        mAdapter.notifyItemChanged(holder.getAdapterPosition());
    }

    // ----------------- helper methods

    @Override
    public void hideMenu() {
        // Only sets the flag. The menu changes the next time it is prepared.
        mMenuNotVisible = true;
    }

    @Override
    public void showMenu() {
        mMenuNotVisible = false;
    }

    public boolean shouldGoToLayoutFragment() {
        // True only when all steps are done in a new layout; an edit session never qualifies.
        return mAdapter.isCompleted() && !isEditMode;
    }

    public void goToLayoutSelection() {
        presenter.hideBranchSelector();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, synchronously
        // because this is the immediate variant.
        getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void showConfirmTcdCloseDialog() {
        DialogUtils.showConfirmTcdCloseDialog(getContext(), this);
    }

    public void handleBackInteraction() {

        // The offline edit flow finishes at once, while the online edit flow asks first. Outside
        // edit mode, a completed flow asks to close. Otherwise back moves one step: B goes to A,
        // topology goes to B, and from any other step the back stack is popped.
        if (!isOnlineData) {
            if (isEditMode) {
                getActivity().finish();
            } else {
                if (mAdapter.isCompleted()) {
                    showConfirmTcdCloseDialog();
                } else {
                    if (mAdapter.getCurrentBranchStep() == TcdBranchStep.BRANCH_B) {
                        presenter.backToBranchA(mAdapter.getTcds());
                        presenter.previousStepBranchSelector();
                    } else if (mAdapter.getCurrentBranchStep() == TcdBranchStep.TOPOLOGY) {
                        presenter.backToBranchB(mAdapter.getTcds());
                        presenter.previousStepBranchSelector();
                        // Only the offline path hides the hint text when leaving topology; the
                        // online path below leaves its visibility as it was.
                        mHelperBranchTextView.setVisibility(View.GONE);
                    } else {
                        presenter.hideBranchSelector();
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
            }
        } else {
            if (isEditMode) {
                DialogUtils.showConfirmLeaveDialog(getContext(), new DialogUtils.DialogListenerNoNeutral() {
                    @Override
                    public void onPositiveButtonClicked(DialogInterface dialog) {
                        getActivity().finish();
                    }

                    @Override
                    public void onNegativeButtonClicked(DialogInterface dialog) {

                    }
                });
            } else {
                if (mAdapter.isCompleted()) {
                    showConfirmTcdCloseDialog();
                } else {
                    if (mAdapter.getCurrentBranchStep() == TcdBranchStep.BRANCH_B) {
                        presenter.backToBranchA(mAdapter.getTcds());
                        presenter.previousStepBranchSelector();
                    } else if (mAdapter.getCurrentBranchStep() == TcdBranchStep.TOPOLOGY) {
                        presenter.backToBranchB(mAdapter.getTcds());
                        presenter.previousStepBranchSelector();
                    } else {
                        presenter.hideBranchSelector();
                        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * The step indicator moves first, then the presenter gets the current list. The adapter
     * switches to branch B only when savedBranchA is called.
     */
    private void saveBranchA() {
        presenter.nextStepBranchSelector();
        presenter.saveBranchA(mAdapter.getTcds());
        getActivity().invalidateOptionsMenu();
    }

    private void saveBranchB() {
        presenter.nextStepBranchSelector();
        presenter.saveBranchB(mAdapter.getTcds());
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Unlike the branch saves, topology switches the adapter to COMPLETED here without waiting for
     * the presenter. Default channels are then applied from selectedPattern. Offline, the flow
     * stays completed until save_tcd_config is chosen.
     */
    private void saveTopology() {
        presenter.nextStepBranchSelector();
        mAdapter.setCurrentBranchStep(TcdBranchStep.COMPLETED);
        getActivity().invalidateOptionsMenu();
        mAdapter.setTcds(CollectionUtils.setDefaultChannelListByPattern(mAdapter.getTcds(), selectedPattern));
        mAdapter.notifyDataSetChanged();

        if (isOnlineData) {
            presenter.saveTopologyOnline(mAdapter.getTcds(), isVertical, selectedPattern);
            getActivity().finish();
        }
    }

    /**
     * The three reset helpers hand the current list to the matching presenter reset.
     */
    private void resetBranchA() {
        presenter.resetBranchA(mAdapter.getTcds());
    }

    private void resetBranchB() {
        presenter.resetBranchB(mAdapter.getTcds());
    }

    private void resetTopology() {
        presenter.resetTopology(mAdapter.getTcds());
    }

    // ----------------------------- Interface Dialog

    @Override
    public void onPositiveButtonClicked(DialogInterface dialog) {
        // Positive button of the close dialog opened by showConfirmTcdCloseDialog, which passes
        // this fragment as its listener.
        goToLayoutSelection();
    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog) {

    }
}
