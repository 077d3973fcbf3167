/*
 * Shows the layout choice screen, a list of vertical and horizontal TCD layout cards. After the
 * view is created, it asks the presenter, which builds the two-item list and hands it back through
 * showTcdLayouts to become the adapter. A card click calls back into this fragment. The fragment
 * then replaces itself with the global setting fragment, passing isOnlineData and whether the
 * vertical card was chosen, and stays on the back stack.
 */
package us.cyvinia.ucsmobile.tcd.layout;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.model.tcd.TcdLayout;
import us.cyvinia.ucsmobile.tcd.DaggerTcdConfigurationComponent;
import us.cyvinia.ucsmobile.tcd.TcdConfigurationComponent;
import us.cyvinia.ucsmobile.tcd.globalsetting.TcdGlobalSettingFragment;
import us.cyvinia.ucsmobile.tcd.globalsetting.TcdGlobalSettingFragmentBuilder;

/**
 * <p>
 * TCD fragment to choose between a vertical or horizontal alignment
 * </p>
 */
public class TcdLayoutFragment extends BaseMvpFragment<TcdLayoutView, TcdLayoutPresenter> implements TcdLayoutView, TcdLayoutAdapter.Listener {

    // Injected by TcdLayoutFragmentBuilder
    boolean isOnlineData;

    /**
     * Bound from the layout returned by getLayoutRes.
     */
    @BindView(R.id.tcd_layout_recycler_view)
    RecyclerView mTcdLayoutRecyclerView;

    private TcdConfigurationComponent mTcdConfigurationComponent;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so onOptionsItemSelected receives the toolbar home button.
        setHasOptionsMenu(true);

        mTcdLayoutRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off nested scrolling for the list so it does not scroll on its own inside a
        // scrolling parent.
        mTcdLayoutRecyclerView.setNestedScrollingEnabled(false);

        // The presenter delivers the list only if the view is attached; otherwise no adapter is
        // set and the list stays empty.
        loadTcdLayouts();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Toolbar home button behaves like the Back key
                getActivity().onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public TcdLayoutPresenter createPresenter() {
        // Uses the component built in injectDependencies, which must have run first or this throws
        // a NullPointerException.
        return mTcdConfigurationComponent.tcdLayoutPresenter();
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();

        mTcdConfigurationComponent = DaggerTcdConfigurationComponent.builder()
                .appComponent(UcsMobileApplication.getAppComponents())
                .build();
    }

    @Override
    public void showTcdLayouts(List<TcdLayout> tcdLayouts) {
        // A new adapter is created on each call, replacing any previous one, with this fragment as
        // its click listener.
        mTcdLayoutRecyclerView.setAdapter(new TcdLayoutAdapter(
                getContext(),
                tcdLayouts,
                this
        ));
    }

    @Override
    public void onVerticalLayoutClicked() {
        // Uses the same container fallback as the global setting screen:
        // tcd_config_fragment_container if the activity has one, else tcd_tab_container. It passes
        // true as the second builder flag.
        getFragmentManager().beginTransaction()
                .replace(
                        ButterKnife.findById(getActivity(), R.id.tcd_config_fragment_container) == null
                                ? R.id.tcd_tab_container
                                : R.id.tcd_config_fragment_container,
                        new TcdGlobalSettingFragmentBuilder(isOnlineData, true)
                                .build(),
                        TcdGlobalSettingFragment.TAG
                )
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onHorizontalLayoutClicked() {
        // Identical to onVerticalLayoutClicked except that the builder receives false as its
        // second flag.
        getFragmentManager().beginTransaction()
                .replace(
                        ButterKnife.findById(getActivity(), R.id.tcd_config_fragment_container) == null
                                ? R.id.tcd_tab_container
                                : R.id.tcd_config_fragment_container,
                        new TcdGlobalSettingFragmentBuilder(isOnlineData, false)
                                .build(),
                        TcdGlobalSettingFragment.TAG
                )
                .addToBackStack(null)
                .commit();
    }

    private void loadTcdLayouts() {
        presenter.loadTcdLayouts();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_tcd_layout_list;
    }
}
