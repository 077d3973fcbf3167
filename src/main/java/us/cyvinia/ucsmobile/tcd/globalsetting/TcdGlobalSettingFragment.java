/*
 * Shows the screen where the user picks how many TCDs to connect, how many sit on each column or
 * row, a channels pattern and whether easy connection is on, then opens the branch screen with
 * those choices. When the view is created, it asks the presenter to post a hide-branch-selector
 * event and fills the three spinners from string arrays at preset positions. The toolbar save
 * action runs moveToBranch. That method shows a one-time walkthrough, reads the spinners and the
 * switch, and swaps in the branch fragment on the back stack.
 */
package us.cyvinia.ucsmobile.tcd.globalsetting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import fr.ganfra.materialspinner.MaterialSpinner;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.tcd.DaggerTcdConfigurationComponent;
import us.cyvinia.ucsmobile.tcd.TcdConfigurationComponent;
import us.cyvinia.ucsmobile.tcd.branch.TcdBranchFragmentBuilder;
import us.cyvinia.ucsmobile.utils.SharedPreferenceUtils;

/**
 * <p>
 * TCD fragment to set how many TCDs and how TCDs have to be interconnected
 * </p>
 */
public class TcdGlobalSettingFragment extends BaseMvpFragment<TcdGlobalSettingView, TcdGlobalSettingPresenter> implements TcdGlobalSettingView {
    /**
     * Tag TcdLayoutFragment uses when it places this fragment, so the fragment manager can look it
     * up by name.
     */
    public static final String TAG = "TcdGlobalSettingFragment";

    // Injected by TcdGlobalSettingFragmentBuilder
    boolean isVertical;
    /**
     * Forwarded unchanged to the branch fragment in moveToBranch; nothing else here reads it.
     */
    boolean isOnlineData;

    // Bound by TcdGlobalSettingFragment_ViewBinding
    MaterialSpinner mTcdQuantitySpinner;
    /**
     * Its text is chosen in initTcdQuantityPerLineSpinner from isVertical: a column label when
     * vertical, a row label otherwise.
     */
    TextView mTcdQuantityPerLineTextView;
    MaterialSpinner mTcdQuantityPerLineSpinner;
    MaterialSpinner mChannelsPatternSpinner;
    /**
     * Its checked state is read only when save is pressed, as the first argument of the branch
     * builder.
     */
    SwitchCompat mEasyConnectionSwitchCompat;

    /**
     * Built in injectDependencies and read by createPresenter, so it must exist before the
     * presenter is created.
     */
    private TcdConfigurationComponent mTcdConfigurationComponent;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without this the save menu would not be inflated and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true);

        // Posts a HideBranchSelectorEvent on the RxBus so subscribers can hide the branch selector
        // while this screen is shown.
        presenter.hideBranchSelector();

        // The spinners are filled here, after the view is bound, because each init method writes
        // to bound view fields that would otherwise be null.
        initTcdQuantitySpinner();
        initTcdQuantityPerLineSpinner();
        initChannelsPatternSpinner();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.global_tcd_setting, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Toolbar home button behaves like the Back key
                getActivity().onBackPressed();
                return true;

            // Save persists nothing here; it only forwards the current selections to the branch
            // screen.
            case R.id.save_global_settings:
                moveToBranch();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public TcdGlobalSettingPresenter createPresenter() {
        // Relies on injectDependencies having built the component first; called earlier, this
        // would throw a NullPointerException.
        return mTcdConfigurationComponent.tcdGlobalSettingPresenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        // Each fragment instance builds its own configuration component on top of the
        // application-wide component.
        mTcdConfigurationComponent = DaggerTcdConfigurationComponent.builder()
                .appComponent(UcsMobileApplication.getAppComponents())
                .build();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_tcd_global_setting_list;
    }

    /**
     * Initialize {@link MaterialSpinner} which manage the quantity of TCD which will be connected
     */
    private void initTcdQuantitySpinner() {
        // Fill TCD quantity spinner
        final ArrayAdapter<CharSequence> quantityAdapter = new ArrayAdapter<>(getContext(),
                R.layout.spinner_item,
                getResources().getStringArray(R.array.tcd_quantity)
        );
        quantityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTcdQuantitySpinner.setAdapter(quantityAdapter);
        // Preselects position 7, and false turns off the selection animation. With the plus-one
        // conversion in moveToBranch, this default sends 8 unless the user changes it.
        mTcdQuantitySpinner.setSelection(7, false);
    }

    /**
     * This {@link MaterialSpinner} manage the quantity of TCDs per column or row
     */
    private void initTcdQuantityPerLineSpinner() {
        // Fill TCD quantity per line spinner
        mTcdQuantityPerLineTextView.setText(getString(isVertical
                ? R.string.label_tcd_quantity_column
                : R.string.label_tcd_quantity_row));

        final ArrayAdapter<CharSequence> quantityAdapter = new ArrayAdapter<CharSequence>(getContext(),
                R.layout.spinner_item,
                getResources().getStringArray(R.array.tcd_quantity_per_line)
        );
        quantityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTcdQuantityPerLineSpinner.setAdapter(quantityAdapter);
        // Preselects position 3, which moveToBranch turns into 4 per line by adding one.
        mTcdQuantityPerLineSpinner.setSelection(3, false);
    }

    /**
     * Initialize {@link MaterialSpinner} which selects the channels pattern
     */
    private void initChannelsPatternSpinner() {
        // Fill channel patterns spinner
        final ArrayAdapter<CharSequence> quantityAdapter = new ArrayAdapter<CharSequence>(getContext(),
                R.layout.spinner_item,
                getResources().getStringArray(R.array.channels_pattern)
        );
        quantityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mChannelsPatternSpinner.setAdapter(quantityAdapter);
        // Preselects the first pattern. Its position goes to the branch builder as-is, without the
        // plus-one shift.
        mChannelsPatternSpinner.setSelection(0, false);
    }

    /**
     * Call {@code TcdBranchFragment} with values set
     */
    private void moveToBranch() {
        // The walkthrough is shown only while the ONBOARDING_TCD flag is false, which is also the
        // value when unset. The flag is set right after launch, so later saves skip the
        // walkthrough.
        if (!SharedPreferenceUtils.getBooleanPreference(getContext(), "ONBOARDING_TCD", false)) {
            // Start On boarding for TCD the first time only
            startActivityForResult(new PocketKnifeAppIntent(getContext()).getTcdWalkthroughIntent(0), 1);
            SharedPreferenceUtils.setBooleanPreference(getContext(), "ONBOARDING_TCD", true);
        }

        // This transaction runs whether or not the walkthrough was launched. It targets
        // tcd_config_fragment_container when the activity has one and tcd_tab_container otherwise,
        // and the back stack entry lets Back return here. Quantity positions are zero-based, so
        // one is added: position 7 gives 8 TCDs, and position 3 gives 4 per line.
        getFragmentManager().beginTransaction()
                .replace(
                        ButterKnife.findById(getActivity(), R.id.tcd_config_fragment_container) == null
                                ? R.id.tcd_tab_container
                                : R.id.tcd_config_fragment_container,
                        new TcdBranchFragmentBuilder(
                                mEasyConnectionSwitchCompat.isChecked(),
                                false,
                                isOnlineData,
                                isVertical,
                                mChannelsPatternSpinner.getSelectedItemPosition(),
                                mTcdQuantityPerLineSpinner.getSelectedItemPosition() + 1,
                                mTcdQuantitySpinner.getSelectedItemPosition() + 1
                        ).build(),
                        "TcdBranchFragment"
                )
                .addToBackStack(null)
                .commit();
    }
}
