/*
 * Shows a connected meter's dashboard as a RecyclerView of cards, and routes card actions to the
 * presenter. onViewCreated builds the cards from cardList plus device details read through the
 * presenter, then asks the presenter for the values of every card key. The presenter answers
 * through the update*CardData methods. Each of these finds its card by type in the adapter's list,
 * changes it in place and redraws only that row. Writes to the device (keypad toggle, undoing the
 * wiring fix) open a progress dialog kept in mUpdatingProgressDialog, which the keypad update,
 * success and error callbacks dismiss.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.home;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.firebase.analytics.FirebaseAnalytics;

import butterknife.BindView;
import io.palaima.smoothbluetooth.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.UcsMobileApplication;
import us.cyvinia.ucsmobile.base.presenter.BaseBTPresenter;
import us.cyvinia.ucsmobile.base.view.BaseMvpFragment;
import us.cyvinia.ucsmobile.checkwiring.CheckWiringLogic;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTComponent;
import us.cyvinia.ucsmobile.configuration.online.bluetooth.BTFragmentStatePagerAdapter;
import us.cyvinia.ucsmobile.configuration.online.dashboard.holder.DashboardCardAdapter;
import us.cyvinia.ucsmobile.model.checkwiring.WiringStatus;
import us.cyvinia.ucsmobile.model.dashboard.CardType;
import us.cyvinia.ucsmobile.model.dashboard.CheckWiringInfoCard;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.dashboard.InfoCard;
import us.cyvinia.ucsmobile.model.dashboard.KeypadActiveCard;
import us.cyvinia.ucsmobile.model.dashboard.ModuleCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdGroupedInfoCard;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;
import us.cyvinia.ucsmobile.model.event.TabType;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.model.module.Module;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;
import us.cyvinia.ucsmobile.pocketknife.PocketKnifeAppIntent;
import us.cyvinia.ucsmobile.utils.AnalyticsUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.DeviceJsonModuleUtils;
import us.cyvinia.ucsmobile.utils.DeviceJsonUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.DialogUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;
import us.cyvinia.ucsmobile.utils.mapping.wm.DeviceJson;

/**
 * Implements the presenter's view callbacks, the card click listener of DashboardCardAdapter, tab
 * selection from the pager adapter and the module picker dialog's result.
 */
public class HomeFragment extends BaseMvpFragment<HomeView, HomePresenter> implements HomeView, DashboardCardAdapter.Listener, BTFragmentStatePagerAdapter.Listener, DialogUtils.ListDialogListener {

    /**
     * Read but never assigned here; it is passed to initConnection and to every configuration
     * intent started from this fragment.
     */
    BaseBTPresenter.ConnectionType connectionType;
    @BindView(R.id.recycler_view_components) RecyclerView mCardRecyclerView;

    /**
     * Card keys turned into DashboardCard objects in onViewCreated; like connectionType, it is
     * read but not assigned here.
     */
    List<String> cardList;
    private BTComponent mBTComponent;
    /**
     * Set when a device write starts and dismissed by the callback that reports the outcome, so it
     * stays null until the first write.
     */
    private ProgressDialog mUpdatingProgressDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Owns the card list; the update methods fetch it, mutate one card, hand the same list back
     * and notify a single position.
     */
    private DashboardCardAdapter mAdapter;

    @Override
    public HomePresenter createPresenter() {
        // Depends on mBTComponent, which injectDependencies sets.
        return mBTComponent.homePresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        ((SimpleItemAnimator) mCardRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        presenter.initConnection(connectionType);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // The card set depends on the electrical system, whether a second module list exists, the
        // device type decoded from the "conf.codes.id" value read as a Short, the WM15 PFB flag
        // and the current device.
        mAdapter = new DashboardCardAdapter(getContext(), this,
                CollectionUtils.getDashboardCardList(cardList,
                        presenter.retrieveDeviceEletricalSystem(),
                        presenter.hasSecondModuleList(),
                        DeviceJsonUtils.getDeviceType(presenter.storage.getModBusValue("conf.codes.id").getValue(Short.class)),
                        DeviceUtils.GetInstance().IsWM15_PFB(),
                        presenter.storage.getCurrentDevice()));

        mCardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCardRecyclerView.setAdapter(mAdapter);

        // Requests the keys of every card at once; results arrive asynchronously through the
        // update*CardData callbacks.
        loadDashboardData(mAdapter.getDashboardCardList());
    }

    /**
     * Fills the device-info card with name, id, trimmed serial number and a firmware string whose
     * format depends on the device family.
     */
    @Override
    public void updateInfoCardData(ModBusValue firmware, ModBusValue update) {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        InfoCard infoCard = CollectionUtils.retrieveByCardType(dashboardCardList, CardType.DEVICE_INFO, InfoCard.class);
        int position = mAdapter.getDashboardCardList().indexOf(infoCard);
        infoCard.setDeviceName(presenter.retrieveDeviceName());
        infoCard.setId(String.valueOf(presenter.retrieveDeviceId()));
        infoCard.setSerialNumber(presenter.retrieveSerialNumber().trim());

        // For WM15 the firmware Short is split into bytes: the high byte's two hex digits are
        // joined by a dot, and the low byte follows in hex. For example, 0x1203 gives "12" and
        // "3", shown as "1.2 - 3".
        if(DeviceUtils.GetInstance().IsWM15()) {
            byte[] firmBytes = new byte[2];
            firmBytes[0] = (byte)(firmware.getValue(Short.class) & 0xFF);
            firmBytes[1] = (byte)((firmware.getValue(Short.class) & 0xFF00) >> 8);

            String highByteHex = Integer.toHexString(firmBytes[1]);
            // A high byte below 0x10 gives a single hex digit, so charAt(1) throws and the fixed
            // fallback text is shown instead.
            try {
                infoCard.setFirmware(Joiner.on(".").join(Lists.newArrayList(highByteHex.charAt(0), highByteHex.charAt(1))) + " - " +
                        Integer.toHexString(firmBytes[0]));
            } catch (StringIndexOutOfBoundsException e) {
                infoCard.setFirmware("1.0 - 0");
            }

        }
        else if(DeviceUtils.GetInstance().IsET112() || DeviceUtils.GetInstance().IsET330()
                || DeviceUtils.GetInstance().IsET340())
        {
            // For ET112, ET330 and ET340 the firmware register becomes a letter counted from 'A'
            // (0x41), and the update register is printed in decimal after a dash.
            byte[] firmBytes = new byte[2];
            Short ModBusFirmware = firmware.getValue(Short.class);
            Short ModBusUpdate = update.getValue(Short.class);

            // The byte casts keep only the low 8 bits of each register; the mask and long cast do
            // not change that result.
            firmBytes[0] = (byte)((long) (ModBusFirmware & 0xffff));
            firmBytes[1] = (byte)((long) (ModBusUpdate & 0xffff));

            try {
                // Joining a one-element list returns that element unchanged, so firmware 2 and
                // update 7 give "C-7".
                infoCard.setFirmware(Joiner.on(".").join(Lists.newArrayList((char)(firmBytes[0]+0x41) + "-" + (int)firmBytes[1])));
            } catch (StringIndexOutOfBoundsException e) {
                infoCard.setFirmware("-");
            }
        }
        else {
            // Other devices read the firmware as text and format it through the '-' separator
            // helper.
            infoCard.setFirmware(StringUtils.splitWithSeparator(firmware.getValue(String.class), '-'));
        }

        mAdapter.setDashboardCardList(dashboardCardList);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void updateCheckWireInfoCardData(int deviceType, List<Float> rilevationList, List<Integer> currentWiringList) {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        // WM15 PFB devices report no wiring configuration, so an all-zero list is used, and the
        // next branch turns it into the default.
        if(DeviceUtils.GetInstance().IsWM15_PFB())
            currentWiringList = Lists.newArrayList(0,0,0,0,0,0,0,0,0);
        CheckWiringInfoCard checkWiringInfoCard = CollectionUtils.retrieveByCardType(dashboardCardList, CardType.CHECK_WIRING_INFO, CheckWiringInfoCard.class);
        int position = mAdapter.getDashboardCardList().indexOf(checkWiringInfoCard);
        Float[] array = Iterables.toArray(rilevationList, Float.class);
        Integer[] currentWiring = Iterables.toArray(currentWiringList, Integer.class);

        // An all-zero list means nothing is configured, so the default 1,2,3,1,2,3,0,0,0 is used
        // for both the checks and the card.
        if(Iterables.all(currentWiringList, new Predicate<Integer>() {
            @Override
            public boolean apply(Integer input) {
                return input == 0;
            }
        })) {
            currentWiring = Iterables.toArray(Lists.newArrayList(1, 2, 3, 1, 2, 3, 0, 0, 0), Integer.class);
            checkWiringInfoCard.setCurrentWiring(Lists.newArrayList(1, 2, 3, 1, 2, 3, 0, 0, 0));
        }
        else if (Iterables.any(currentWiringList.subList(3,6), new Predicate<Integer>() {
            @Override
            public boolean apply(Integer input) {
                return input == 0;
            }
        })
                || Iterables.any(currentWiringList.subList(0,3), new Predicate<Integer>() {
            @Override
            public boolean apply(Integer input) {
                return input == 0;
            }
        })
                ){
            // Unset voltage/current inputs fall back to the default phase order
            List<Integer> fixedModBus = Lists.newArrayList(0,0,0,0,0,0,0,0,0);
            // Entries 0 to 2 default to i+1, entries 3 to 5 to i-2 and entries 6 to 8 to 0, and
            // nonzero entries are kept. For example, [0,2,0,3,0,1,1,0,0] becomes
            // [1,2,3,3,2,1,1,0,0].
            for(int i=0;i<9;i++)
                if(currentWiringList.get(i) == 0) {
                    if (i < 3)
                        fixedModBus.set(i, i+ 1);
                    else if(i<6)
                        fixedModBus.set(i,i-3+1);
                    else
                        fixedModBus.set(i, 0);
                }
                else
                    fixedModBus.set(i, currentWiringList.get(i));
            // The array passed to CheckWiringLogic and the card's list are updated together, so
            // the status and the displayed wiring match.
            currentWiring = Iterables.toArray(fixedModBus, Integer.class);
            checkWiringInfoCard.setCurrentWiring(fixedModBus);
        }
        else
            checkWiringInfoCard.setCurrentWiring(currentWiringList);
        // Reports ERROR_CONFIGURATION when every value is 0 or 1, any of the first six is zero or
        // equals the marker constant, the first three all equal that constant, or any of entries 3
        // to 5 reaches 6.025.
        if(Iterables.all(rilevationList, new Predicate<Float>() {
            @Override
            public boolean apply(@Nullable Float aFloat) {
                return aFloat == 0.0f || aFloat == 1.0f;
            }
        })
                || Iterables.all(rilevationList.subList(0,3), new Predicate<Float>() {
                            @Override
                            public boolean apply(Float input) {
                                return input ==    2.1474837E08f;
                            }
                        })
                || Iterables.any(rilevationList.subList(3,6), new Predicate<Float>() {
                    @Override
                    public boolean apply(Float input) {
                        return input >= 6.025f;
                    }
                })
                || Iterables.any(rilevationList.subList(0,6), new Predicate<Float>() {
                                @Override
                                public boolean apply(Float input) {
                                    return input == 0.0f;
                                }
                            }) || Iterables.any(rilevationList.subList(0,6), new Predicate<Float>() {
                        @Override
                        public boolean apply(Float input) {
                            return input == 2.1474837E08f;
                        }
                    })
                )
        {
            checkWiringInfoCard.setWiringStatus(WiringStatus.ERROR_CONFIGURATION);
        }

        else {

            // The status comes from the measured values and the possibly defaulted wiring. The
            // comparison below still uses the raw currentWiringList as reported.
            WiringStatus currentWiringStatus = CheckWiringLogic.getCurrentWiringStatus(deviceType, array, currentWiring);
            // An OK result with a raw wiring other than the default or all-zero list is shown as
            // CONFIGURATION_FIX_APPLIED, and toFixWiring is left as it was.
            if(currentWiringStatus == WiringStatus.OK &&
                    (!currentWiringList.equals(Lists.newArrayList(1,2,3,1,2,3,0,0,0)) &&
                            !currentWiringList.equals(Lists.newArrayList(0,0,0,0,0,0,0,0,0))))
                checkWiringInfoCard.setWiringStatus(WiringStatus.CONFIGURATION_FIX_APPLIED);
            else {
                checkWiringInfoCard.setWiringStatus(currentWiringStatus);
                // Any other result stores the computed status together with the suggested
                // corrected wiring for the card to display.
                checkWiringInfoCard.setToFixWiring(Arrays.asList(CheckWiringLogic.toFixWiringConf(deviceType, array, currentWiring)));
            }
        }

        mAdapter.setDashboardCardList(dashboardCardList);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Replaces the grouped TCD card's entries with ones converted from the given ModBus values and
     * redraws only that row.
     */
    @Override
    public void updateTcdInfoCardData(List<ModBusValue> tcdInfoValueList) {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        TcdGroupedInfoCard tcdGroupedInfoCard = CollectionUtils.retrieveByCardType(dashboardCardList, CardType.TCD_GROUPED_INFO, TcdGroupedInfoCard.class);
        int position = mAdapter.getDashboardCardList().indexOf(tcdGroupedInfoCard);

        tcdGroupedInfoCard.setTcdOnlineList(CollectionUtils.getTcdOnlineListFromModBusValues(tcdInfoValueList));

        mAdapter.setDashboardCardList(dashboardCardList);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Rebuilds the three module slots from the active-module bitmasks. Each slot starts as an
     * empty, non-removable placeholder. Bit i of the Short mask is tested only for i below the
     * map's size, and modules named HW_MEMORY are skipped. For example, mask 0b101 with keys 0 to
     * 2 considers the modules at keys 0 and 2.
     */
    @Override
    public void updateModuleCardData(ModBusValue activeModules, ModBusValue activeModules2, Map<Integer, String> modMap, Map<Integer, String> modMap2,
                                     Map<String, List<String>> slotConfigMap) {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        ModuleCard moduleInfoCard = CollectionUtils.retrieveByCardType(dashboardCardList, CardType.MODULE_INFO, ModuleCard.class);
        int position = mAdapter.getDashboardCardList().indexOf(moduleInfoCard);
        int index;
        List<Module> activeModuleList = new ArrayList<>();
        while (activeModuleList.size() < 3) activeModuleList.add(new Module("", false, false));

        for (int i = 0; i < modMap.size(); i++) {
            if ((activeModules.getValue(Short.class) & (1L << i)) != 0) {
                if (modMap.containsKey(i) && !modMap.get(i).equalsIgnoreCase("HW_MEMORY")) {
                    index = DeviceJsonModuleUtils.getModuleSlotIndex(modMap.get(i), slotConfigMap);
                    // Inserting at index and then removing index+1 replaces the placeholder and
                    // keeps the size at 3. A later module for the same slot overwrites an earlier
                    // one. The index must be 0 to 2, because with 3 the removal would target
                    // position 4 of a four-element list and throw.
                    activeModuleList.add(index, new Module(modMap.get(i),
                            DeviceJsonModuleUtils.getModuleIsRemovable(modMap.get(i)),
                            DeviceJsonModuleUtils.getModuleIsSublabeled(modMap.get(i), slotConfigMap)));
                    activeModuleList.remove(index + 1);
                }
            }
        }

        // The second bank is optional, and its modules are always marked non-removable, unlike
        // those in the first bank.
        if(modMap2!=null &&
                activeModules2!=null) {
            for (int i = 0; i < modMap2.size(); i++) {
                if ((activeModules2.getValue(Short.class) & (1L << i)) != 0) {
                    if (modMap2.containsKey(i) && !modMap2.get(i).equalsIgnoreCase("HW_MEMORY")) {
                        index = DeviceJsonModuleUtils.getModuleSlotIndex(modMap2.get(i), slotConfigMap);
                        activeModuleList.add(index, new Module(modMap2.get(i),
                                false,
                                DeviceJsonModuleUtils.getModuleIsSublabeled(modMap2.get(i), slotConfigMap)));
                        activeModuleList.remove(index + 1);
                    }
                }
            }
        }
        moduleInfoCard.setActiveModuleList(activeModuleList);
        // Only the first bank's map is stored on the card.
        moduleInfoCard.setModuleMap(modMap);
        moduleInfoCard.setWM50(DeviceUtils.GetInstance().IsWM50());
        moduleInfoCard.setWM20(DeviceUtils.GetInstance().IsWM20());

        AnalyticsUtils.sendModuleUpdatedAnalytics(activeModuleList, mFirebaseAnalytics);

        mAdapter.setDashboardCardList(dashboardCardList);
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Ends a keypad write: dismisses the progress dialog and treats a register value of exactly 1
     * as active and anything else as inactive.
     */
    @Override
    public void updateKeypadActiveCardData(ModBusValue keypadActiveValue) {
        if (mUpdatingProgressDialog != null)
            mUpdatingProgressDialog.dismiss();
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        KeypadActiveCard keypadActiveCard = CollectionUtils.retrieveByCardType(dashboardCardList, CardType.KEYPAD_ACTIVE, KeypadActiveCard.class);
        int position = mAdapter.getDashboardCardList().indexOf(keypadActiveCard);
        keypadActiveCard.setKeypadActive(keypadActiveValue.getValue(Short.class) == 1);

        mAdapter.setDashboardCardList(dashboardCardList);
        mAdapter.notifyItemChanged(position);

    }

    /**
     * Adds the check-wiring card unless a card with its id is already present, so repeated calls
     * never add a duplicate.
     */
    @Override
    public void showCheckWiringCard() {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        if (Iterables.tryFind(dashboardCardList, new Predicate<DashboardCard>() {
            @Override
            public boolean apply(@Nullable DashboardCard dashboardCard) {
                return dashboardCard.getCardId().equalsIgnoreCase("checkwiring.info");
            }
        }).isPresent()) return;
        // The WM15 PFB card asks only for measured values and omits the conf.checkwiring input and
        // direction keys.
        if(DeviceUtils.GetInstance().IsWM15_PFB())
            dashboardCardList.add(new CheckWiringInfoCard("checkwiring.info",
                    Lists.newArrayList("V L1", "V L2", "V L3","A L1", "A L2", "A L3","PF L1", "PF L2", "PF L3", "W L1", "W L2", "W L3",
                    "var L1", "var L2", "var L3", "var.phasesequence")));
        else
            dashboardCardList.add(new CheckWiringInfoCard("checkwiring.info",
                Lists.newArrayList("V L1", "V L2", "V L3","A L1", "A L2", "A L3","PF L1", "PF L2", "PF L3", "W L1", "W L2", "W L3",
                        "var L1", "var L2", "var L3", "var.phasesequence", "conf.checkwiring.input1.voltage", "conf.checkwiring.input2.voltage",
                        "conf.checkwiring.input3.voltage", "conf.checkwiring.input1.current",
                        "conf.checkwiring.input2.current", "conf.checkwiring.input3.current",
                        "conf.checkwiring.input1.current.direction", "conf.checkwiring.input2.current.direction", "conf.checkwiring.input3.current.direction")));
        mAdapter.setDashboardCardList(dashboardCardList);
        // A full refresh is needed because a row was appended. The reload then re-requests the
        // keys of every card, not only the new one.
        mAdapter.notifyDataSetChanged();
        loadDashboardData(mAdapter.getDashboardCardList());
    }

    /**
     * Removes every card with the check-wiring id and refreshes the whole list, since the
     * positions of the following rows shift.
     */
    @Override
    public void hideCheckWiringCard() {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        Iterables.removeIf(dashboardCardList, new Predicate<DashboardCard>() {
            @Override
            public boolean apply(@Nullable DashboardCard dashboardCard) {
                return dashboardCard.getCardId().equalsIgnoreCase("checkwiring.info");
            }
        });
        mAdapter.setDashboardCardList(dashboardCardList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * position indexes the card's module slot list, not the adapter, while index is the card's own
     * row. A sublabeled module keeps its name and becomes removable; otherwise the slot is blanked
     * and made non-removable.
     */
    @Override
    public void showUpdatedConfiguredModule(String moduleName, int position, boolean isSublabeled) {
        List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
        ModuleCard moduleCard = CollectionUtils.retrieveByCardType(dashboardCardList, CardType.MODULE_INFO, ModuleCard.class);
        int index = mAdapter.getDashboardCardList().indexOf(moduleCard);
        List<Module> moduleList = moduleCard.getActiveModuleList();
        Module module = moduleList.get(position);
        module.setName(isSublabeled ? moduleName : "");
        module.setRemovable(isSublabeled);
        moduleCard.setActiveModuleList(moduleList);
        mAdapter.setDashboardCardList(dashboardCardList);
        mAdapter.notifyItemChanged(index);
    }

    private void loadDashboardData(List<DashboardCard> dashboardCardList) {
        // The keys always come from the adapter's current list. Both callers pass that same list
        // as the first argument.
        presenter.loadDashboardData(dashboardCardList, CollectionUtils.getKeyListFromDashboardCardList(mAdapter.getDashboardCardList()));
    }

    /**
     * Does nothing when the check-wiring card is absent. Otherwise it flags the card for reset,
     * redraws its row and reloads only that card's keys through reloadDashboardData.
     */
    @Override
    public void reloadCheckWiring() {
        Optional<DashboardCard> checkWireCard = Iterables.tryFind(mAdapter.getDashboardCardList(), new Predicate<DashboardCard>() {
            @Override
            public boolean apply(DashboardCard input) {
                return input.getCardId().equalsIgnoreCase("checkwiring.info");
            }
        });
        if (checkWireCard.isPresent()) {
            List<DashboardCard> dashboardCardList = mAdapter.getDashboardCardList();
            CheckWiringInfoCard checkWireInfoCard = CollectionUtils.retrieveByCardType(dashboardCardList, CardType.CHECK_WIRING_INFO, CheckWiringInfoCard.class);

            int position = mAdapter.getDashboardCardList().indexOf(checkWireInfoCard);
            checkWireInfoCard.setShouldReset(true);

            mAdapter.setDashboardCardList(dashboardCardList);
            mAdapter.notifyItemChanged(position);

            // A one-element list keeps the reload limited to the check-wiring keys.
            List<DashboardCard> checkWireCardList = Lists.newArrayList(checkWireCard.get());
            presenter.reloadDashboardData(checkWireCardList, CollectionUtils.getKeyListFromDashboardCardList(checkWireCardList));
        }
    }

    @Override
    protected void injectDependencies() {
        super.injectDependencies();
        // Must run before createPresenter, which reads this component.
        mBTComponent = UcsMobileApplication.getBTComponents();
    }

    /**
     * Dismisses the dialog directly, so a write must have opened it first. It then re-evaluates
     * the check-wiring card against the new configuration.
     */
    @Override
    public void showUpdatedConfiguration() {
        mUpdatingProgressDialog.dismiss();
        Snackbar.make(mCardRecyclerView, getString(R.string.message_update_completed), Snackbar.LENGTH_SHORT).show();
        reloadCheckWiring();
    }

    /**
     * Shows the same timeout message as showErrorWriting and closes the progress dialog if one is
     * open.
     */
    @Override
    public void showErrorUpdating() {
        if (mUpdatingProgressDialog != null)
            mUpdatingProgressDialog.dismiss();
        Snackbar.make(mCardRecyclerView, getString(R.string.message_update_timeout), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showErrorWriting() {
        if (mUpdatingProgressDialog != null)
            mUpdatingProgressDialog.dismiss();
        Snackbar.make(mCardRecyclerView, getString(R.string.message_update_timeout), Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public void onSetupMeterClicked() {
        // Clears the presenter's tab data before leaving for the meter configuration screen.
        presenter.clearTabData();
        startActivity(new PocketKnifeAppIntent(getContext()).getMeterConfigurationIntent(connectionType));
    }

    @Override
    public void onModuleTextClicked(String moduleName) {
        startActivity(new PocketKnifeAppIntent(getContext()).getModuleConfigurationActivityIntent(connectionType, moduleName));
    }

    /**
     * With no module available for the slot, only a message is shown. Otherwise a picker opens
     * with this fragment as listener, and the choice comes back through onSelectedListItemClicked.
     */
    @Override
    public void onModuleAddClicked(final int position) {
        List<String> moduleList = presenter.retrieveAvailableModuleForSlot(position);
        if (moduleList.size() == 0) {
            Snackbar.make(mCardRecyclerView, getString(R.string.message_no_module_available), Snackbar.LENGTH_LONG).show();
        } else DialogUtils.showModulePickerDialog(getContext(), moduleList, this, position);
    }

    /**
     * Removes the module only after the user confirms; cancelling leaves the slot unchanged.
     */
    @Override
    public void onModuleRemoveClicked(final int position, final String moduleName) {
        DialogUtils.showConfirmRemoveDialog(getContext(), new DialogUtils.DialogListenerNoNeutral() {

            @Override
            public void onPositiveButtonClicked(DialogInterface dialog) {
                presenter.removeModule(position, moduleName);
            }

            @Override
            public void onNegativeButtonClicked(DialogInterface dialog) {
                //Do nothing
            }
        });
    }

    @Override
    public void onKeypadActiveToggled(boolean isActive) {

        // The dialog is opened before the write so that updateKeypadActiveCardData or an error
        // callback has one to dismiss.
        mUpdatingProgressDialog = DialogUtils.showProgressDialog(getContext());
        presenter.updateKeypadActiveVariables(isActive);

    }

    /**
     * The positive button opens the wiring-status screen and the negative button the
     * physical-wiring screen, both with the card's status and wiring lists. Whether applying a
     * configuration is offered depends on the presenter.
     */
    @Override
    public void onCheckWiringClicked(final int status, final List<Integer> currentWiring, final List<Integer> toFixWiring, final List<Integer> appliedFixWiring) {
        DialogUtils.showCheckWiringDialog(getContext(), new DialogUtils.DialogListener() {
            @Override
            public void onPositiveButtonClicked(DialogInterface dialog) {
                startActivity(new PocketKnifeAppIntent(getContext()).getWiringStatusIntent(status, currentWiring, toFixWiring), null);
            }

            @Override
            public void onNegativeButtonClicked(DialogInterface dialog) {
                startActivity(new PocketKnifeAppIntent(getContext()).getPhysicalWiringIntent(status, currentWiring, toFixWiring,
                        toFixWiring
                ), null);
            }

            @Override
            public void onNeutralButtonClicked(DialogInterface dialog) {
            }
        }, presenter.isApplyConfigAvailable());
    }

    @Override
    public void onUndoFixWiringClicked() {
        mUpdatingProgressDialog = DialogUtils.showProgressDialog(getContext());
        // Writes the same 1,2,3,1,2,3,0,0,0 list that updateCheckWireInfoCardData treats as the
        // default wiring. showUpdatedConfiguration or an error callback closes the dialog.
        presenter.applyFixConfiguration(Lists.newArrayList(1,2,3,1,2,3,0,0,0));
    }

    /**
     * The scan, Bluetooth, Wi-Fi and connection callbacks are left empty in this fragment.
     */
    @Override
    public void onWifiDeviceList(List<ScanDevice> wifiDeviceList) {

    }

    @Override
    public void onOptoProgNotFound() {

    }

    @Override
    public void onProgressUpdate(int title, int percentage) {

    }

    @Override
    public void onBluetoothNotSupported() {

    }

    @Override
    public void onBluetoothNotEnabled() {

    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectionFailed(Device device) {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onWifiNotEnabled() {

    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog) {
        //Do Nothing
    }

    /**
     * Result of the module picker: position is the slot handed to showModulePickerDialog, and item
     * is the chosen module name, both forwarded to addModule.
     */
    @Override
    public void onSelectedListItemClicked(DialogInterface dialog, int which, int position, String item) {
        presenter.addModule(which, position, item);
    }

    @Override
    public void onTcdClicked(TcdOnline tcdOnline) {
        // This case is not used for this fragment
    }

    @Override
    public void onFragmentSelected() {
        // Rebuilds the options menu for this tab and tells the presenter the HOME tab is now
        // active.
        getActivity().invalidateOptionsMenu();
        presenter.fragmentTabSelected(TabType.HOME);
    }

    /**
     * Device identification callbacks are ignored here.
     */
    @Override
    public void onDeviceIdentified(DeviceJson deviceJson) {

    }

    @Override
    public void onDeviceIdentifying() {

    }
}
