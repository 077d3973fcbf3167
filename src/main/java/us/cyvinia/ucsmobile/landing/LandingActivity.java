/*
 * Shows the landing screen as a list of three cards (installation, online configuration, offline
 * configuration) and sends each tap on to the next screen. LandingAdapter draws the cards. It
 * launches installation itself and calls back into this activity for the two configuration cards.
 * Online configuration first offers a tutorial dialog unless the user ticked its skip checkbox,
 * then shows a connection dialog. Its positive button opens a Bluetooth connection and its
 * negative button starts an Ethernet scan for a result. onActivityResult continues both flows: a
 * successful walkthrough leads to the connection dialog, and a successful scan opens an Ethernet
 * connection.
 */
package us.cyvinia.ucsmobile.landing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseActivity;
import us.cyvinia.ucsmobile.credit.CreditActivity;
import us.cyvinia.ucsmobile.model.LandingItem;
import us.cyvinia.ucsmobile.model.LandingItemType;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.SharedPreferenceUtils;

public class LandingActivity extends BaseActivity implements LandingAdapter.LandingListener,
        DialogUtils.DialogListenerNoNeutral {
    /**
     * Request code for the walkthrough started from the tutorial dialog's positive button;
     * onActivityResult matches on it to show the connection dialog once the walkthrough returns
     * RESULT_OK.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Request code for the Ethernet scan; a RESULT_OK reply under this code opens the Ethernet
     * connection screen.
     */
    private static final int ETHERNET_SCAN_REQUEST_CODE = 100;

    private LandingAdapter landingAdapter;

    /**
     * Card data in display order; the same list instance is handed to the adapter, which reads
     * items from it by position.
     */
    private List<LandingItem> landingItemList;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.landing_recycler_view)
    RecyclerView mLandingRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        // Preload GIFs
        Glide.with(this)
                .asGif()
                .apply(new RequestOptions().dontTransform())
                .load(R.raw.define_branch_position)
                .preload();
        // Each request uses dontTransform, so no scaling or cropping transformation is applied to
        // the preloaded GIF.
        Glide.with(this)
                .asGif()
                .apply(new RequestOptions().dontTransform())
                .load(R.raw.define_topology_position)
                .preload();
        Glide.with(this)
                .asGif()
                .apply(new RequestOptions().dontTransform())
                .load(R.raw.tcd_properties)
                .preload();

        // Makes the toolbar the action bar so the items inflated in onCreateOptionsMenu appear in
        // it.
        setSupportActionBar(mToolbar);

        landingItemList = new ArrayList<>();
        // The order of these adds is the display order: installation, then online and offline
        // configuration; each item's type decides its card styling and click action in
        // LandingAdapter.
        landingItemList.add(new LandingItem(getString(R.string.heading_install_device), R.drawable.ic_book_white_24dp,
                R.drawable.ic_assignment_white_24dp, getString(R.string.label_setup_device), R.color.orange,
                LandingItemType.INSTALLATION));
        landingItemList.add(new LandingItem(getString(R.string.heading_online_config_device),
                R.drawable.ic_swap_calls_white_24dp, R.drawable.ic_file_download_white_24dp,
                getString(R.string.label_online_config_device), R.color.deepOrange,
                LandingItemType.ONLINE_CONFIGURATION));
        landingItemList.add(new LandingItem(getString(R.string.heading_offline_config_device),
                R.drawable.ic_swap_calls_white_24dp, R.drawable.ic_mode_edit_white_24dp,
                getString(R.string.label_offline_config_device), R.color.deepPurple,
                LandingItemType.OFFLINE_CONFIGURATION));

        // This activity serves both as the context, used for inflation and for launching
        // InstallationActivity, and as the listener for the two configuration cards.
        landingAdapter = new LandingAdapter(this, this, landingItemList);

        mLandingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLandingRecyclerView.setAdapter(landingAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.landing, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.credit_menu) {
            // Only the credit item is handled here; any other item falls through to the
            // superclass.
            startActivity(new Intent(this, CreditActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOnlineConfigurationClicked() {
        // A fresh checkbox view is inflated on every tap, so each tutorial dialog gets its own
        // view with no parent.
        LayoutInflater factory = LayoutInflater.from(this);
        View checkboxView = factory.inflate(R.layout.view_checkbox_dialog, null);

        // Setup checkbox view
        CheckBox checkbox = ButterKnife.findById(checkboxView, R.id.dialog_checkbox);
        // Ticking or unticking stores the skip flag at once, so the next tap on the card follows
        // the new setting even if the dialog is dismissed without a button.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferenceUtils.setBooleanPreference(getApplicationContext(),
                        "SKIP_OPTOPROG_TUTORIAL_KEY", isChecked);
            }
        });

        // With a default of false, a user who has never ticked the box sees the tutorial; the key
        // string must match the one written above.
        if (!SharedPreferenceUtils.getBooleanPreference(getApplicationContext(),
                "SKIP_OPTOPROG_TUTORIAL_KEY", false)) {
            // The activity itself is this dialog's listener: positive starts the walkthrough,
            // negative goes straight to the connection dialog.
            DialogUtils.showTutorialDialog(this, checkboxView, this);
        } else {
            // Positive picks Bluetooth and connects right away; negative picks Ethernet, which
            // first needs a scan, so the scan is started for a result.
            DialogUtils.showSelectConnectionDialog(this, new DialogUtils.DialogListenerNoNeutral() {
                @Override
                public void onPositiveButtonClicked(DialogInterface dialog) {
                    startActivity(new PocketKnifeAppIntent(getApplicationContext())
                            .getBTConnectIntent(BaseBTPresenter.ConnectionType.BLUETOOTH));
                }

                @Override
                public void onNegativeButtonClicked(DialogInterface dialog) {
                    startActivityForResult(new PocketKnifeAppIntent(getApplicationContext())
                            .getScanIntent(BaseBTPresenter.ConnectionType.ETHERNET), ETHERNET_SCAN_REQUEST_CODE);
                }
            });
        }
    }

    @Override
    public void onOfflineConfigurationClicked() {
        startActivity(new PocketKnifeAppIntent(this).getOfflineConfigurationIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, or without RESULT_OK, are ignored.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Same connection dialog as the skip path, shown after the walkthrough reports
                // success.
                DialogUtils.showSelectConnectionDialog(this, new DialogUtils.DialogListenerNoNeutral() {
                    @Override
                    public void onPositiveButtonClicked(DialogInterface dialog) {
                        startActivity(new PocketKnifeAppIntent(getApplicationContext())
                                .getBTConnectIntent(BaseBTPresenter.ConnectionType.BLUETOOTH));
                    }

                    @Override
                    public void onNegativeButtonClicked(DialogInterface dialog) {
                        startActivityForResult(new PocketKnifeAppIntent(getApplicationContext())
                                .getScanIntent(BaseBTPresenter.ConnectionType.ETHERNET), ETHERNET_SCAN_REQUEST_CODE);
                    }
                });
            }
        } else if (requestCode == ETHERNET_SCAN_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The returned data is not read here; only the OK result triggers the Ethernet
                // connection screen.
                startActivity(new PocketKnifeAppIntent(this)
                        .getBTConnectIntent(BaseBTPresenter.ConnectionType.ETHERNET));
            }
        }
    }

    @Override
    public void onPositiveButtonClicked(DialogInterface dialog) {
        // Started for a result under REQUEST_CODE so that completing the walkthrough leads into
        // the connection dialog.
        startActivityForResult(new PocketKnifeAppIntent(this).getOptoProgWalkthroughIntent(0), REQUEST_CODE);
    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog) {
        // If the user declines the tutorial, continue to connection selection
        dialog.cancel();
        // The tutorial dialog is cancelled first, then the same Bluetooth/Ethernet choice as the
        // skip path is offered.
        DialogUtils.showSelectConnectionDialog(this, new DialogUtils.DialogListenerNoNeutral() {
            @Override
            public void onPositiveButtonClicked(DialogInterface dialog) {
                startActivity(new PocketKnifeAppIntent(getApplicationContext())
                        .getBTConnectIntent(BaseBTPresenter.ConnectionType.BLUETOOTH));
            }

            @Override
            public void onNegativeButtonClicked(DialogInterface dialog) {
                startActivityForResult(new PocketKnifeAppIntent(getApplicationContext())
                        .getScanIntent(BaseBTPresenter.ConnectionType.ETHERNET), ETHERNET_SCAN_REQUEST_CODE);
            }
        });
    }
}
