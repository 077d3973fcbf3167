package us.cyvinia.ucsmobile.configuration.online.meter.setting;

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
 * One row per setting key of the connected meter, shown with its localized name and icon. Tapping
 * a row passes the key, unchanged, to the listener.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {

    private final Context mContext;
    private final Listener mListener;
    /**
     * Kept by reference, not copied. Changes made by the caller show up only once this adapter is
     * notified.
     */
    private List<String> settingList;

    public interface Listener {
        void onSettingClicked(String settingName);
    }

    public SettingAdapter(Context context, Listener listener, List<String> settingList) {
        this.mContext = context;
        this.mListener = listener;
        this.settingList = settingList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String key = settingList.get(position);

        holder.settingNameTextView.setText(StringUtils.getLocalizedStringFromKey(mContext, key));
        // The icon is found by name, e.g. "conf.display" uses ic_conf_display_grey_24dp. A key
        // without such a drawable gets id 0, which clears the image.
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
