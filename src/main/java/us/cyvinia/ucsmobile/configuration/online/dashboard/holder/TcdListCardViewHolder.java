/*
 * Shows a dashboard card with a localized title, a subtitle and a vertical list of per-channel
 * values. The constructor configures the RecyclerView once. On the first setDataOnView, the holder
 * builds a TcdListAdapter with the card's values and unit, and fills the subtitle with an empty
 * date. Later calls reuse that adapter: they swap in the new value list, stamp the subtitle with
 * the current local time and call notifyDataSetChanged. Each row shows a one-based channel number,
 * and shows the phase and value only when they are not negative.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elyeproj.loaderviewlibrary.LoaderTextView;

import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.TcdListCard;
import us.cyvinia.ucsmobile.model.dashboard.TcdListValue;
import us.cyvinia.ucsmobile.utils.StringUtils;

public class TcdListCardViewHolder extends BaseDashboardViewHolder {

    TextView cardTitleTextView;
    TextView cardSubtitleTextView;
    RecyclerView mTcdValueRecylerView;

    TcdListAdapter mAdapter;

    public TcdListCardViewHolder(View itemView, Context context) {
        super(itemView, context);
        // The recycler view is used right after super returns, so it must already be bound by
        // then.
        mTcdValueRecylerView.setNestedScrollingEnabled(false);
        mTcdValueRecylerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void setDataOnView(int position) {
        final TcdListCard dashboardCard = (TcdListCard)this.dashboardCard;
        cardTitleTextView.setText(StringUtils.getLocalizedStringFromKey(mContext, dashboardCard.getTitle()));
        // A null adapter marks the first bind, which has no update time yet, so the date slot in
        // the subtitle is an empty string.
        if (mAdapter == null) {
            cardSubtitleTextView.setText(String.format(mContext.getString(R.string.label_card_subtitle_with_date),
                    StringUtils.getLocalizedStringFromKey(mContext, dashboardCard.getTitle()),
                    ""));
            mAdapter = new TcdListAdapter(dashboardCard.getTcdListValues(), dashboardCard.getUnit());
            mTcdValueRecylerView.setAdapter(mAdapter);
        } else {
            cardSubtitleTextView.setText(String.format(mContext.getString(R.string.label_card_subtitle_with_date),
                    StringUtils.getLocalizedStringFromKey(mContext, dashboardCard.getTitle()),
                    DateTimeFormat.mediumDateTime().print(LocalDateTime.now())));
            // setValues replaces only the list; the unit passed to the first adapter stays for the
            // holder's lifetime.
            mAdapter.setValues(dashboardCard.getTcdListValues());
            mAdapter.notifyDataSetChanged();
        }
    }

    class TcdListAdapter extends RecyclerView.Adapter<TcdListAdapter.ViewHolder> {

        private List<TcdListValue> tcdListValues;
        /**
         * The unit string is appended to every value shown by this adapter.
         */
        private String unit;

        public TcdListAdapter(List<TcdListValue> tcdListValues, String unit) {
            this.tcdListValues = tcdListValues;
            this.unit = unit;
        }

        /**
         * The caller must call notifyDataSetChanged after this, as setDataOnView does, or the rows
         * keep showing the old list.
         */
        void setValues(List<TcdListValue> tcdListValues) {
            this.tcdListValues = tcdListValues;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tcd_list_value, parent,false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final TcdListValue value = tcdListValues.get(position);
            // Channel ids are zero-based and shown one-based, so id 0 reads as channel 1.
            holder.channelTextView.setText(String.format(mContext.getString(R.string.label_channel_name),
                    value.getChannelId() + 1));
            // A phase of -1 or below means no value, and the view is left with whatever text it
            // had.
            if (value.getPhase() > -1)
                holder.phaseTextView.setText(String.format(mContext.getString(R.string.label_channel_phase),
                        value.getPhase()));
            // A value of -1 or below is not shown. For example, 3.5 with unit "A" is formatted,
            // while -1 leaves the view unchanged.
            if (value.getValue() > -1f)
                holder.valueTextView.setText(String.format(mContext.getString(R.string.label_number_unit),
                        value.getValue(), unit));
        }

        @Override
        public int getItemCount() {
            return tcdListValues.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView channelTextView;
            LoaderTextView phaseTextView;
            LoaderTextView valueTextView;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
