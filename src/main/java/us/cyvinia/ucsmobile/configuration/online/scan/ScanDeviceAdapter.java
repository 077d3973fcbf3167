/*
 * Feeds a RecyclerView with one row per scanned device and reports taps on rows.
 * onCreateViewHolder inflates the row layout, and the ViewHolder binds its widgets.
 * onBindViewHolder fills those widgets from the ScanDevice at the given position. It also sets a
 * click listener that passes that device to the ScanDeviceListener given at construction.
 */
package us.cyvinia.ucsmobile.configuration.online.scan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.device.scan.ScanDevice;

public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.ViewHolder> {

    private Context mContext;
    private ScanDeviceListener mDeviceListener;
    /**
     * This is the caller's list itself, not a copy, so getItemCount and onBindViewHolder read
     * whatever the caller has put in it.
     */
    private List<ScanDevice> deviceList;

    public ScanDeviceAdapter(Context context, ScanDeviceListener scanDeviceListener, List<ScanDevice> deviceList) {
        mContext = context;
        mDeviceListener = scanDeviceListener;
        this.deviceList = deviceList;
    }

    @Override
    public ScanDeviceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // the layout parameters.
        View device = LayoutInflater.from(mContext).inflate(R.layout.item_scanned_device, parent, false);
        return new ViewHolder(device);
    }

    @Override
    public void onBindViewHolder(ScanDeviceAdapter.ViewHolder holder, int position) {
        final ScanDevice device = deviceList.get(position);
        // A name equal to WM 30 165, ignoring case, is shortened: wm 30 165 is shown as WM 30. Any
        // other name is shown unchanged.
        holder.deviceNameTextView.setText((device.getName().equalsIgnoreCase("WM 30 165") ? "WM 30" : device.getName()));
        holder.deviceImageView.setImageResource(device.getThumbnailId());
        holder.ipAddressDeviceTextView.setText(String.format(mContext.getString(R.string.label_ip_address_device), device.getIpAddress()));
        holder.serialNumberDeviceTextView.setText(String.format(mContext.getString(R.string.label_serial_number_device), device.getSerialNumber()));
        // Each rebind of a recycled holder replaces the previous listener with one that captures
        // this position's device, so a tap reports the device that was bound last.
        holder.deviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeviceListener.onDeviceClicked(device);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.device_layout)
        RelativeLayout deviceLayout;

        @BindView(R.id.device_image_view)
        ImageView deviceImageView;

        @BindView(R.id.device_name_text_view)
        TextView deviceNameTextView;

        @BindView(R.id.ip_address_device_text_view)
        TextView ipAddressDeviceTextView;

        @BindView(R.id.serial_number_device_text_view)
        TextView serialNumberDeviceTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public interface ScanDeviceListener {
        void onDeviceClicked(ScanDevice device);
    }
}
