/*
 * Shows alarm states for a block of twelve channels. The card has a header with the channel range,
 * a legend and a three-column grid with one cell per status. Each legend entry appears only when
 * at least one status falls in its group. setDataOnView filters the statuses for the legend and
 * gives the whole list to the nested adapter, which it creates on the first bind and refreshes on
 * later binds. Each cell shows a channel number and colours its circle and text by whether the
 * alarm is triggered.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.TcdChannelAlarmCard;
import us.cyvinia.ucsmobile.model.tcd.AlarmStatus;
import us.cyvinia.ucsmobile.utils.ui.CircleView;

public class TcdChannelAlarmCardViewHolder extends BaseDashboardViewHolder {

    @BindView(R.id.card_header_text_view)
    TextView mCardHeaderTextView;

    @BindView(R.id.tcd_channel_alarm_status_recycler_view)
    RecyclerView mTcdChannelAlarmStatusRecyclerView;

    @BindView(R.id.triggered_circle)
    CircleView mTriggeredCircle;

    @BindView(R.id.triggered_text_view)
    TextView mTriggeredTextView;

    @BindView(R.id.not_triggered_circle)
    CircleView mNotTriggeredCircle;

    @BindView(R.id.not_triggered_text_view)
    TextView mNotTriggeredTextView;

    TcdChannelAlarmStatusAdapter mAdapter;

    /**
     * The fields are used right after super, so the base constructor must already have bound the
     * views.
     */
    public TcdChannelAlarmCardViewHolder(View itemView, Context context) {
        super(itemView, context);
        // Nested scrolling is turned off so the grid does not scroll by itself inside the
        // dashboard list.
        mTcdChannelAlarmStatusRecyclerView.setNestedScrollingEnabled(false);
        mTcdChannelAlarmStatusRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    }


    @Override
    public void setDataOnView(int position) {
        TcdChannelAlarmCard tcdChannelAlarmCard = (TcdChannelAlarmCard) dashboardCard;

        // The filtered lists are used only for the legend's emptiness checks; the grid gets the
        // unfiltered list.
        List<AlarmStatus> triggeredList = Lists.newArrayList(Iterables.filter(tcdChannelAlarmCard.getAlarmStatusList(), new Predicate<AlarmStatus>() {
            @Override
            public boolean apply(AlarmStatus input) {
                return input.isTriggered();
            }
        }));

        List<AlarmStatus> notTriggeredList = Lists.newArrayList(Iterables.filter(tcdChannelAlarmCard.getAlarmStatusList(), new Predicate<AlarmStatus>() {
            @Override
            public boolean apply(AlarmStatus input) {
                return !input.isTriggered();
            }
        }));

        // With an empty status list, both legend entries are hidden.
        if (triggeredList.size() == 0) {
            mTriggeredCircle.setVisibility(View.GONE);
            mTriggeredTextView.setVisibility(View.GONE);
        }
        else {
            mTriggeredCircle.setVisibility(View.VISIBLE);
            mTriggeredTextView.setVisibility(View.VISIBLE);
        }

        if (notTriggeredList.size() == 0) {
            mNotTriggeredCircle.setVisibility(View.GONE);
            mNotTriggeredTextView.setVisibility(View.GONE);
        }
        else {
            mNotTriggeredCircle.setVisibility(View.VISIBLE);
            mNotTriggeredTextView.setVisibility(View.VISIBLE);
        }

        // Below 8, topology position p names channels 12p+1 to 12(p+1), so p = 2 gives 25 to 36.
        // From 8 up, the tcdId goes through the same formula.
        if (tcdChannelAlarmCard.getTopologyPosition() < 8)
            mCardHeaderTextView.setText(String.format(mContext.getString(R.string.label_tcd_channels), tcdChannelAlarmCard.getTopologyPosition() * 12 + 1, (tcdChannelAlarmCard.getTopologyPosition() + 1) * 12));
        else
            mCardHeaderTextView.setText(String.format(mContext.getString(R.string.label_tcd_channels), tcdChannelAlarmCard.getTcdId() * 12 + 1, (tcdChannelAlarmCard.getTcdId() + 1) * 12));

        // The adapter is created once per holder; later binds swap its list and redraw every cell.
        if (mAdapter == null) {
            mAdapter = new TcdChannelAlarmStatusAdapter(tcdChannelAlarmCard.getAlarmStatusList());
            mTcdChannelAlarmStatusRecyclerView.setAdapter(mAdapter);
        }
        else {
            mAdapter.setAlarmStatusList(tcdChannelAlarmCard.getAlarmStatusList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills one grid cell per alarm status from a list shared by reference with the card.
     */
    class TcdChannelAlarmStatusAdapter extends RecyclerView.Adapter<TcdChannelAlarmStatusAdapter.ViewHolder>
    {
        private List<AlarmStatus> alarmStatusList;

        TcdChannelAlarmStatusAdapter(List<AlarmStatus> alarmStatusList) {
            this.alarmStatusList = alarmStatusList;
        }

        void setAlarmStatusList(List<AlarmStatus> alarmStatusList) {
            this.alarmStatusList = alarmStatusList;
        }

        @Override
        public TcdChannelAlarmStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tcd_alarm_status, parent, false));
        }

        @Override
        public void onBindViewHolder(TcdChannelAlarmStatusAdapter.ViewHolder holder, int position) {
            AlarmStatus alarmStatus = alarmStatusList.get(position);

            // A cell is filled only for a status that has a name; the name itself is not shown.
            if (alarmStatus.getName() != null) {
                // Shows id + 1, so id 0 appears as channel 1.
                holder.channelAlarmStatusTextView.setText(String.format(mContext.getString(R.string.label_channel_name), (alarmStatus.getId() + 1)));

                holder.alarmStatusCircleView.setCircleColor(alarmStatus.isTriggered() ?
                        ContextCompat.getColor(mContext, R.color.triggeredRed) :
                        ContextCompat.getColor(mContext, R.color.notTriggeredGrey));

                holder.channelAlarmStatusTextView.setTextColor(alarmStatus.isTriggered() ?
                        ContextCompat.getColor(mContext, R.color.triggeredRed) :
                        ContextCompat.getColor(mContext, R.color.blackTextColor));
            }
        }

        @Override
        public int getItemCount() {
            // Counts every status, named or not.
            return alarmStatusList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder
        {
            @BindView(R.id.alarm_status_triggered_circle_view)
            CircleView alarmStatusCircleView;

            @BindView(R.id.alarm_status_text_view)
            LoaderTextView channelAlarmStatusTextView;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
