/*
 * Shows saved configurations in a RecyclerView and handles delayed deletion. pendingRemoval marks
 * a row, redraws it as a red undo row and posts a runnable that, after PENDING_REMOVAL_TIMEOUT,
 * removes the row and asks the listener to delete the configuration. Undo cancels that runnable
 * through pendingRunnables and redraws the row normally. The apply button either applies at once
 * or, when the listener asks for a slave address, goes through two dialogs before updating and
 * applying the configuration.
 */
package us.cyvinia.ucsmobile.configuration.offline.config.list;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.persistance.Configuration;
import us.cyvinia.ucsmobile.persistance.ConfigurationEntity;
import us.cyvinia.ucsmobile.utils.DateTimeUtils;
import us.cyvinia.ucsmobile.utils.DeviceUtils;
import us.cyvinia.ucsmobile.utils.DialogUtils;

public class ConfigurationListAdapter extends RecyclerView.Adapter<ConfigurationListAdapter.ViewHolder> {

    /**
     * Delay in milliseconds between marking a row and removing it; undo works only inside this
     * window.
     */
    private static final int PENDING_REMOVAL_TIMEOUT = 2000; // 2sec

    private final Context mContext;
    private final ConfigurationListListener mListener;
    /**
     * Working copy of the caller's list, so removals here do not change the list passed in. Items
     * are matched by equals in contains and indexOf and as map keys.
     */
    private List<Configuration> configurationList;
    /**
     * Items currently drawn in the undo state; onBindViewHolder checks membership here to choose
     * the row layout.
     */
    private List<Configuration> configurationListPendingRemoval;

    /**
     * Created on the constructing thread's Looper, so delayed removals run on that thread.
     */
    private Handler handler = new Handler(); // handler for running delayed runnables
    /**
     * Lets undo find and cancel the runnable posted for a given configuration.
     */
    private HashMap<Configuration, Runnable> pendingRunnables = new HashMap<>(); // map of items to pending runnables, so we can cancel a removal if need be


    public ConfigurationListAdapter(Context context, ConfigurationListListener listener, List<Configuration> configurationList) {
        this.mContext = context;
        this.mListener = listener;
        this.configurationList = Lists.newLinkedList(configurationList);
        this.configurationListPendingRemoval = new LinkedList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.item_configuration, parent, false);

        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Configuration configuration = configurationList.get(position);

        if (configurationListPendingRemoval.contains(configuration)) {
            // we need to show the "undo" state of the row
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.darkRed));
            holder.configurationNameTextView.setVisibility(View.GONE);
            holder.configurationDeviceModelTextView.setVisibility(View.GONE);
            holder.configurationDateTextView.setVisibility(View.GONE);
            holder.applyConfigButton.setVisibility(View.GONE);
            // Listeners are cleared in the undo state so a recycled row cannot open or apply a
            // configuration that is about to be removed.
            holder.applyConfigButton.setOnClickListener(null);
            holder.configurationRelativeLayout.setOnClickListener(null);
            holder.divider.setVisibility(View.GONE);
            holder.undoButton.setVisibility(View.VISIBLE);
            holder.undoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map entry is dropped and the posted runnable cancelled before the item
                    // leaves the pending list, so its delayed removal can no longer run. If no
                    // runnable is found, only the list and the row are reset.
                    Runnable pendingRemovalRunnable = pendingRunnables.get(configuration);
                    pendingRunnables.remove(configuration);
                    if (pendingRemovalRunnable != null) handler.removeCallbacks(pendingRemovalRunnable);
                    configurationListPendingRemoval.remove(configuration);
                    // this will rebind the row in "normal" state
                    notifyItemChanged(configurationList.indexOf(configuration));
                }
            });
        } else {
            // we need to show the "normal" state
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.configurationNameTextView.setVisibility(View.VISIBLE);
            holder.configurationDeviceModelTextView.setVisibility(View.VISIBLE);
            holder.configurationDateTextView.setVisibility(View.VISIBLE);
            holder.applyConfigButton.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.undoButton.setVisibility(View.GONE);
            // Cleared so a recycled row cannot cancel another item's removal.
            holder.undoButton.setOnClickListener(null);
            holder.configurationNameTextView.setText(configuration.getName());
            // The string resource serves as a format pattern, with the device name as its
            // argument.
            holder.configurationDeviceModelTextView.setText(String.format(mContext.getString(R.string.label_configuration_device_name), configuration.getDeviceName()));
            holder.configurationDateTextView.setText(String.format(mContext.getString(R.string.label_configuration_last_updated_date),
                    DateTimeUtils.getFormattedDateString(configuration.getLastUpdateDate())));
            holder.configurationRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onConfigurationClicked(configuration);
                }
            });
            holder.applyConfigButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the listener asks for a slave address, an address dialog and then a
                    // confirm dialog run before anything is written; otherwise the configuration
                    // is applied directly.
                    if (mListener.isToAskSlaveAddress(mContext, configuration)) {

                        // The listener is cast to ConfigurationListFragment to use its
                        // LayoutInflater, so this path requires the listener to be that fragment,
                        // or a ClassCastException is thrown here.
                        DialogUtils.showSelectAddressDialog(mContext, ((ConfigurationListFragment)mListener)
                                        .getLayoutInflater().inflate(R.layout.dialog_select_address, null),
                                new WriteCustomAddressCallback() {
                                    @Override
                                    public void onContinueWrite(final int address) {
                                        // Reads the stored value for the "conf.optical.port.baud"
                                        // setting; when pairValue is null, 0 is passed as the baud
                                        // value below.
                                        final Pair<AddressVariable, Map<Integer, String>> pairValue =
                                                DeviceUtils.getDBValueBySettingKey(configuration, mContext,
                                                        "conf.optical.port.baud");

                                        // The baud argument turns the stored Double into an int
                                        // key, looks that key up in the pair's map and parses the
                                        // string found. For example, 3.0 becomes key 3, and a map
                                        // entry "9600" gives 9600.
                                        DialogUtils.showConfirmWriteCommunicationDialog(mContext,
                                                ((ConfigurationListFragment)mListener).getLayoutInflater().inflate(R.layout.dialog_confirm_write_communication, null),
                                                address, pairValue != null ? Integer.parseInt(pairValue.second.get(((Double)pairValue.first.getValue()).intValue())) : 0,
                                                new WriteCustomAddressCallback() {
                                                    @Override
                                                    public void onContinueWrite(int address) {

                                                    }

                                                    @Override
                                                    public void onContinueWrite() {
                                                        // The Configuration is treated as a
                                                        // ConfigurationEntity because setSpecialSlaveAddress
                                                        // and the update take entities.
                                                        ConfigurationEntity configurationEntity = (ConfigurationEntity)configuration;
                                                        // Only the JSON of the entity returned for the
                                                        // chosen address is copied back onto this
                                                        // configuration.
                                                        configurationEntity.setConfigurationJson(mListener.setSpecialSlaveAddress(mContext, configurationEntity, address).getConfigurationJson());

                                                        // The update is reported before the apply, so both
                                                        // calls see the configuration carrying the new
                                                        // address.
                                                        mListener.onConfigurationUpdate(configurationEntity);
                                                        mListener.onApplyConfigurationClicked(configurationEntity);
                                                    }
                                                });
                                    }

                                    @Override
                                    public void onContinueWrite() {

                                    }
                                });

                    } else {
                        mListener.onApplyConfigurationClicked(configuration);
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops any running item animation so a detached view is not reused partway through it.
        holder.itemView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        // Includes rows still pending removal, since they stay in configurationList until their
        // timer fires.
        return configurationList.size();
    }

    /**
     * position must lie between 0 and getItemCount() - 1, or get throws.
     */
    public boolean isPendingRemoval(int position) {
        Configuration item = configurationList.get(position);
        return configurationListPendingRemoval.contains(item);
    }

    /**
     * Calling this again for a row that is already pending does nothing, so each item gets at most
     * one posted removal.
     */
    public void pendingRemoval(int position) {
        final Configuration configuration = configurationList.get(position);
        if (!configurationListPendingRemoval.contains(configuration)) {
            configurationListPendingRemoval.add(configuration);
            // this will redraw row in "undo" state
            notifyItemChanged(position);
            // let's create, store and post a runnable to remove the item
            Runnable pendingRemovalRunnable = new Runnable() {
                @Override
                public void run() {
                    // The index is looked up again when the timer fires because earlier removals
                    // may have shifted it. For example, if row 2 was marked and row 0 was removed
                    // meanwhile, the item is now at 1.
                    remove(configurationList.indexOf(configuration));
                    mListener.onConfigurationDelete(configuration);
                }
            };
            handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT);
            pendingRunnables.put(configuration, pendingRemovalRunnable);
        }
    }

    /**
     * Clears the pending mark first, then removes the row at position and notifies the
     * RecyclerView of that single removal so it can animate it.
     */
    public void remove(int position) {
        Configuration configuration = configurationList.get(position);
        if (configurationListPendingRemoval.contains(configuration)) {
            configurationListPendingRemoval.remove(configuration);
        }
        if (configurationList.contains(configuration)) {
            configurationList.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Holds one row's views; ButterKnife.bind fills these fields through
     * ConfigurationListAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView configurationNameTextView;

        TextView configurationDeviceModelTextView;

        TextView configurationDateTextView;

        RelativeLayout configurationRelativeLayout;

        Button applyConfigButton;

        View divider;

        Button undoButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks to the hosting screen for opening, updating, applying and deleting a
     * configuration, and for the slave-address step of applying.
     */
    public interface ConfigurationListListener {

        void onConfigurationClicked(Configuration configuration);

        void onConfigurationUpdate(Configuration configuration);

        void onApplyConfigurationClicked(Configuration configuration);

        void onConfigurationDelete(Configuration configuration);

        boolean isToAskSlaveAddress(Context context, Configuration configuration);

        ConfigurationEntity setSpecialSlaveAddress(Context context, ConfigurationEntity configuration, int slaveAddress);
    }

    /**
     * Continuation for the address dialogs: the adapter acts in the int overload after an address
     * is chosen and in the no-argument overload after the write is confirmed.
     */
    public interface WriteCustomAddressCallback {
        void onContinueWrite(int address);

        void onContinueWrite();
    }
}
