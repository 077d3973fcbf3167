/*
 * Shows the meter's setting names as a vertical list and, when one is tapped, replaces the list in
 * the meter fragment container with the editor that fits that setting. The three @Arg fields are
 * read from the argument bundle laid out by SettingListFragmentBuilder. The adapter reports taps
 * back through onSettingClicked, which picks one of four screens from the setting name. Each
 * screen is added to the back stack, so Back or the home button returns to this list.
 * createPresenter relies on injectDependencies having stored the Bluetooth component first.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.List;

import butterknife.BindView;
import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.edit.SettingFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.sharedvirtualalarm.SharedVirtualAlarmFragmentBuilder;
import us.cyvinia.ucsmobile.configuration.online.meter.setting.virtualalarm.VirtualAlarmFragmentBuilder;

@FragmentWithArgs
public class SettingListFragment extends BaseMvpFragment<SettingView, SettingPresenter>
    implements SettingAdapter.Listener
{

    /**
     * Set only in injectDependencies and read by createPresenter; it stays null until injection
     * runs.
     */
    private BTComponent mBTComponent;
    private SettingAdapter mSettingAdapter;

    /**
     * Gates the channel and load virtual-alarm screens: they open only when this is above zero,
     * and it is forwarded to them.
     */
    @Arg
    int tcdConfiguredCount;

    @Arg
    BaseBTPresenter.ConnectionType connectionType;

    /**
     * Row labels for the adapter; the same string comes back as settingName and is matched in
     * onSettingClicked.
     */
    @Arg
    List<String> settingList;

    @BindView (R.id.recycler_view_setting)
    RecyclerView mSettingRecyclerView;


    @Override
    protected int getLayoutRes()
    {
        return R.layout.fragment_setting_list;
    }

    @Override
    public SettingPresenter createPresenter()
    {
        // Throws a NullPointerException if called before injectDependencies has set mBTComponent.
        return mBTComponent.settingPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Passing this as the listener is what routes row taps to onSettingClicked.
        mSettingAdapter = new SettingAdapter(getContext(), this, settingList);

        // Without this, the fragment would not receive onOptionsItemSelected, and the home button
        // handling below would not run.
        setHasOptionsMenu(true);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mSettingRecyclerView.setLayoutManager(layoutManager);

        mSettingRecyclerView.setAdapter(mSettingAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Treats the home button as Back, so it pops the last setting screen off the back
            // stack or leaves this screen.
            getActivity().onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        final ActionBar supportActionBar = ((AppCompatActivity) getActivity())
            .getSupportActionBar();
        // Set on every resume, not once, so the title comes back after a setting screen is popped.
        // This needs an AppCompatActivity host that has a support action bar.
        supportActionBar.setTitle(R.string.title_settings);
    }


    @Override
    public void onSettingClicked(String settingName)
    {

        // Names are compared exactly; any name not matched by the three alarm cases falls through
        // to the generic setting editor.
        if (settingName.equals("conf.virtualAlarm"))
        {

            Fragment settingFragment =
                new VirtualAlarmFragmentBuilder(connectionType, settingName).build();

            // Adding to the back stack lets Back restore this list. The tag lets the fragment be
            // found later by name.
            getFragmentManager().beginTransaction()
                .replace(R.id.meter_fragment_container, settingFragment, "VirtualAlarmFragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();
        }
        else if (settingName.equals("conf.channel.virtualAlarm"))
        {

            // With tcdConfiguredCount 0, tapping "conf.channel.virtualAlarm" opens nothing and
            // only shows a long snackbar. With 2, the shared alarm screen opens and receives 2.
            if (tcdConfiguredCount > 0)
            {
                Fragment settingFragment =
                    new SharedVirtualAlarmFragmentBuilder(connectionType, settingName,
                        tcdConfiguredCount).build();

                // Unlike the other branches, this transaction sets no fade or open transition.
                getFragmentManager().beginTransaction()
                    .replace(R.id.meter_fragment_container, settingFragment,
                        "SharedVirtualAlarmFragment")
                    .addToBackStack(null)
                    .commit();

            }
            else
            {
                Snackbar.make(mSettingRecyclerView, getString(R.string
                    .message_channel_alarm_without_config_unavailable), Snackbar.LENGTH_LONG)
                    .show();
            }

        }
        else if(settingName.equals("conf.load.virtualAlarm")){

            // Same gate as the channel alarm branch, but it shows the load-specific message when
            // the count is not positive.
            if (tcdConfiguredCount > 0)
            {
                Fragment settingFragment =
                    new SharedVirtualAlarmFragmentBuilder(connectionType, settingName,
                        tcdConfiguredCount).build();

                getFragmentManager().beginTransaction()
                    .replace(R.id.meter_fragment_container, settingFragment,
                        "SharedVirtualAlarmFragment")
                    .addToBackStack(null)
                    .commit();

            }
            else
            {
                Snackbar.make(mSettingRecyclerView, getString(R.string
                    .message_load_alarm_without_config_unavailable), Snackbar.LENGTH_LONG)
                    .show();
            }
        }
        else
        {
            // Every other setting name opens the generic editor, built from the connection type
            // and the name.
            Fragment settingFragment =
                new SettingFragmentBuilder(connectionType, settingName).build();

            getFragmentManager().beginTransaction()
                .replace(R.id.meter_fragment_container, settingFragment, "SettingFragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commit();

        }
    }

    @Override
    protected void injectDependencies()
    {
        super.injectDependencies();

        // The Bluetooth component is taken from the application here so that createPresenter can
        // later obtain the presenter from it.
        mBTComponent = UcsMobileApplication.getBTComponents();
    }
}
