package us.cyvinia.ucsmobile.configuration.offline.setting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.utils.StringUtils;

/**
 * One row per key of an offline configuration: device settings, installed module keys such as
 * "conf.module.HW_MOR2", and empty slots such as "slot2". Tapping a row passes the key, unchanged,
 * to the listener.
 */
public class OfflineSettingAdapter extends RecyclerView.Adapter<OfflineSettingAdapter.ViewHolder> {

    private static final String MODULE_NAME_MARKER = "HW_";

    private final Context mContext;
    private final Listener mListener;
    /**
     * Kept by reference, not copied, and returned as it is by getSettingList.
     */
    private List<String> settingList;

    public interface Listener {
        void onSettingClicked(String key);
    }

    public OfflineSettingAdapter(Context context, Listener listener, List<String> settingList) {
        this.mContext = context;
        this.mListener = listener;
        this.settingList = settingList;
    }

    public List<String> getSettingList() {
        return settingList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String key = settingList.get(position);

        holder.settingNameTextView.setText(getSettingLabel(key));
        // Module and slot keys share the module icon. A key without a matching drawable gets id 0,
        // which clears the image.
        holder.settingIconImageView.setImageResource(mContext.getResources().getIdentifier(
                StringUtils.getSettingListIcon(key), "drawable", mContext.getPackageName()));

        // Set again on every bind, so a recycled row reports the key now at its position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSettingClicked(key);
            }
        });
    }

    @Override
    public int getItemCount() {
        return settingList.size();
    }

    /**
     * The localized name of the key. A module key without its own string shows the module name,
     * so "conf.module.HW_MOR2" and "conf.module.subLabeled.HW_MOR2" both give "MOR2".
     */
    private String getSettingLabel(String key) {
        String label = StringUtils.getLocalizedStringFromKey(mContext, key);
        if ((label.isEmpty() || label.equals(key)) && key.startsWith("conf.module.")
                && key.contains(MODULE_NAME_MARKER)) {
            return key.substring(key.indexOf(MODULE_NAME_MARKER) + MODULE_NAME_MARKER.length());
        }
        return label;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView settingIconImageView;
        final TextView settingNameTextView;

        ViewHolder(View itemView) {
            super(itemView);
            settingIconImageView = (ImageView) itemView.findViewById(R.id.setting_icon_image_view);
            settingNameTextView = (TextView) itemView.findViewById(R.id.setting_name_text_view);
        }
    }
}
