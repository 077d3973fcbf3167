/*
 * Shows devices as rows, each with a thumbnail, a name and a step-info button. The adapter keeps
 * the caller's list reference rather than a copy, so it reads that list on every bind and count.
 * Taps go to a DeviceListener: the button reports a step-info click and the name reports a name
 * click, each with that row's device.
 */
package us.cyvinia.ucsmobile.installation.device;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.device.Device;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ViewHolder> {

  private Context mContext;
  private DeviceListener mDeviceListener;
  private List<Device> deviceList;

  public DeviceAdapter(Context context, DeviceListener listener, List<Device> deviceList) {
    this.mContext = context;
    this.mDeviceListener = listener;
    this.deviceList = deviceList;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_device, parent, false);
    return new ViewHolder(view);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    // device is captured final so that each click listener reports the device bound at this
    // position. Rebinding a recycled holder replaces both listeners, so a row never reports the
    // device it showed before.
    final Device device = deviceList.get(position);
    // Bind details to layout
    holder.deviceNameTextView.setText(device.getName());
    holder.deviceImageView.setImageResource(device.getThumbnailId());

    holder.deviceStepInfoButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mDeviceListener.onDeviceStepInfoClicked(device);
      }
    });

    holder.deviceNameTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mDeviceListener.onDeviceNameClicked(device);
      }
    });
  }

  @Override public int getItemCount() {
    // Throws if the list is null; DeviceListFragmentBuilder refuses a null list when the fragment
    // is built through it.
    return deviceList.size();
  }

  /**
   * Binding runs in the constructor, so each holder looks up its three views once and reuses them
   * across rebinds.
   */
  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.device_image_view) ImageView deviceImageView;
    @BindView(R.id.device_name_text_view) TextView deviceNameTextView;
    @BindView(R.id.device_step_info_button) ImageButton deviceStepInfoButton;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // Forces the button visible on every row, whatever the layout's default is.
      deviceStepInfoButton.setVisibility(View.VISIBLE);
    }
  }

  public interface DeviceListener {
    void onDeviceStepInfoClicked(Device device);

    void onDeviceNameClicked(Device device);
  }
}
