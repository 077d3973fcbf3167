/*
 * Shows a flat list of devices in a RecyclerView, inflating one row per device and filling its
 * name and thumbnail from the Device at that position. Taps on the name are passed to the listener
 * given at construction, so the caller decides what choosing a device does. The adapter keeps the
 * list it is given, and the item count is read from that list's size.
 */
package us.cyvinia.ucsmobile.configuration.offline.device;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.device.Device;

/**
 * Adapter used in RecyclerView for display of devices.
 */

public class OfflineDeviceAdapter extends RecyclerView.Adapter <OfflineDeviceAdapter.ViewHolder> {

    private List<Device> deviceList;
    private Context mContext;
    private OfflineDeviceListener mDeviceListener;

    public interface OfflineDeviceListener {
        void onDeviceClicked(Device device);
    }

    public OfflineDeviceAdapter(Context context, OfflineDeviceListener listener, List<Device> deviceList) {
        this.mContext = context;
        this.mDeviceListener = listener;
        this.deviceList = deviceList;
    }

    @Override
    public OfflineDeviceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                     int viewType) {
        // The parent is passed so the row's layout params are resolved, but attachToRoot is false
        // because RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_device, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OfflineDeviceAdapter.ViewHolder holder, int position) {
        final Device device = deviceList.get(position);

        holder.deviceNameTextView.setText(device.getName());
        holder.deviceImageView.setImageResource(device.getThumbnailId());

        // Only the name text reacts to taps, not the whole row. A new listener is set on each bind
        // and captures that position's device, so a recycled holder reports the device it now
        // shows.
        holder.deviceNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDeviceListener.onDeviceClicked(device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.device_image_view)
        ImageView deviceImageView;

        @BindView(R.id.device_name_text_view)
        TextView deviceNameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the two @BindView fields from the row view; it must run before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
