package us.cyvinia.ucsmobile.configuration.offline.device;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.device.Device;

/**
 * One device of the offline device list, as a section whose header shows the device and whose
 * items are its variants. A device with variants starts collapsed and tapping its header shows or
 * hides them; tapping a variant picks that variant. A device without variants is picked by tapping
 * its header.
 */
public class ExpandableOfflineDeviceListGroup extends StatelessSection {

    private final Context mContext;
    private final Device mDevice;
    /**
     * Kept by reference, in the order given.
     */
    private final List<Device> mVariantList;
    private final OfflineDeviceAdapter.OfflineDeviceListener mListener;
    /**
     * The adapter holding this section; it is refreshed whenever the section expands or
     * collapses, because the number of rows changes.
     */
    private final SectionedRecyclerViewAdapter mSectionAdapter;

    private boolean expanded = false;

    public ExpandableOfflineDeviceListGroup(Context context, Device device, List<Device> variantList,
                                            OfflineDeviceAdapter.OfflineDeviceListener listener,
                                            SectionedRecyclerViewAdapter sectionAdapter) {
        super(R.layout.item_offline_device_group, R.layout.item_device);
        this.mContext = context;
        this.mDevice = device;
        this.mVariantList = variantList;
        this.mListener = listener;
        this.mSectionAdapter = sectionAdapter;
    }

    @Override
    public int getContentItemsTotal() {
        return expanded ? mVariantList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Device variant = mVariantList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.deviceNameTextView.setText(variant.getName());
        // getThumbnailId is used directly as a drawable resource id.
        itemHolder.deviceImageView.setImageResource(variant.getThumbnailId());

        // Set again on every bind, so a recycled row reports the variant now at its position.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onDeviceClicked(variant);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        headerHolder.deviceNameTextView.setText(mDevice.getName());
        headerHolder.deviceImageView.setImageResource(mDevice.getThumbnailId());

        if (mVariantList.isEmpty()) {
            // Nothing to expand: the header itself picks the device.
            headerHolder.deviceGroupArrowImageView.setVisibility(View.GONE);
            headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onDeviceClicked(mDevice);
                }
            });
        } else {
            // The arrow points down while collapsed and up while expanded.
            headerHolder.deviceGroupArrowImageView.setVisibility(View.VISIBLE);
            headerHolder.deviceGroupArrowImageView.setRotation(expanded ? 180f : 0f);
            headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    mSectionAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        final ImageView deviceImageView;
        final TextView deviceNameTextView;
        final ImageView deviceGroupArrowImageView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            deviceImageView = (ImageView) itemView.findViewById(R.id.device_image_view);
            deviceNameTextView = (TextView) itemView.findViewById(R.id.device_name_text_view);
            deviceGroupArrowImageView = (ImageView) itemView.findViewById(R.id.device_group_arrow_image_view);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        final ImageView deviceImageView;
        final TextView deviceNameTextView;

        ItemViewHolder(View itemView) {
            super(itemView);
            deviceImageView = (ImageView) itemView.findViewById(R.id.device_image_view);
            deviceNameTextView = (TextView) itemView.findViewById(R.id.device_name_text_view);
            // item_device is the installation row too; a variant has no step list to show.
            itemView.findViewById(R.id.device_step_info_button).setVisibility(View.GONE);
        }
    }
}
