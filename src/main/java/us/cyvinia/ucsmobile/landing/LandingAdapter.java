/*
 * Renders each LandingItem as a card in a RecyclerView and forwards card taps. onBindViewHolder
 * styles the card by item type and attaches a click listener. That listener starts
 * InstallationActivity itself for installation items and calls LandingListener for the two
 * configuration types. The host supplies the context, the listener and the list, and the adapter
 * reads the list by position.
 */
package us.cyvinia.ucsmobile.landing;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.installation.InstallationActivity;
import us.cyvinia.ucsmobile.model.LandingItem;
import us.cyvinia.ucsmobile.model.LandingItemType;

public class LandingAdapter extends RecyclerView.Adapter<LandingAdapter.ViewHolder>  {
    private Context mContext;
    private LandingListener mLandingListener;
    private List<LandingItem> landingItemList;

    public LandingAdapter(Context context, LandingListener landingListener, List<LandingItem> landingItemList) {
        mContext = context;
        mLandingListener = landingListener;
        this.landingItemList = landingItemList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keeping left header as an option
        if (LandingType.GRADIENT.ordinal() == viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.card_view_landing_gradient, parent, false));
        } else {
            return  new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.card_view_landing, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LandingItem landingItem = landingItemList.get(position);

        // Only the two configuration types set a background and body image here; installation
        // items get neither set in this method.
        if (landingItem.getType() == LandingItemType.ONLINE_CONFIGURATION) {
            holder.topLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gradient_blue_landing));
            holder.bodyImageView.setImageResource(R.drawable.ic_config_online_146dp);
        } else if (landingItem.getType() == LandingItemType.OFFLINE_CONFIGURATION) {
            holder.topLayout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gradient_green_landing));
            holder.bodyImageView.setImageResource(R.drawable.ic_config_offline_146dp);
        }

        // Text colour is set to white for every type.
        holder.headingTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        holder.bottomTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));

        holder.headingTextView.setText(landingItem.getHeading());
        holder.bottomTextView.setText(landingItem.getBottomText());

        // The listener is reattached on every bind and captures this position's item, so a
        // recycled holder acts on the item it currently shows.
        holder.topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any type not listed here does nothing when tapped.
                switch (landingItem.getType()) {
                    case INSTALLATION:
                        mContext.startActivity(new Intent(mContext, InstallationActivity.class));
                        break;
                    case ONLINE_CONFIGURATION:
                        mLandingListener.onOnlineConfigurationClicked();
                        break;
                    case OFFLINE_CONFIGURATION:
                        mLandingListener.onOfflineConfigurationClicked();
                        break;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses the gradient view type, whatever the item.
        return LandingType.GRADIENT.ordinal();
    }

    @Override
    public int getItemCount() {
        return landingItemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.landing_top_layout)
        LinearLayout topLayout;

        @BindView(R.id.heading_landing_text_view)
        TextView headingTextView;

        @BindView(R.id.body_landing_image_view)
        ImageView bodyImageView;

        @BindView(R.id.bottom_landing_text_view)
        TextView bottomTextView;

        /**
         * Optional field: binding leaves it null when the inflated layout lacks left_header.
         */
        @Nullable
        @BindView(R.id.left_header)
        View leftHeader;

        public ViewHolder(View viewItem) {
            super(viewItem);
            ButterKnife.bind(this, viewItem);
        }
    }

    /**
     * Implemented by the host activity to handle taps on the online and offline configuration
     * cards.
     */
    public interface LandingListener {
        void onOnlineConfigurationClicked();
        void onOfflineConfigurationClicked();
    }

    /**
     * Only the ordinals are used, as RecyclerView view type ids; GRADIENT is 0.
     */
    private enum LandingType {
        GRADIENT, LEFT_HEADER
    }

}
