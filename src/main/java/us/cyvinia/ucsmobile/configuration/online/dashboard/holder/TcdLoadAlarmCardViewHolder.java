/*
 * Shows a dashboard card with one colored dot per load alarm, laid out in a three-column grid,
 * plus a two-entry legend and a header giving a load range. setDataOnView reads the LoadAlarmCard
 * held in dashboardCard and shows each legend entry only when at least one status of that kind
 * exists. It then formats the header and hands the card's status list to the nested adapter. The
 * adapter is created on the first bind and reused after that, with its list swapped and a full
 * refresh requested. Each adapter row binds its own text view and circle through ButterKnife.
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
import us.cyvinia.ucsmobile.model.dashboard.LoadAlarmCard;
import us.cyvinia.ucsmobile.model.tcd.AlarmStatus;
import us.cyvinia.ucsmobile.utils.ui.CircleView;

public class TcdLoadAlarmCardViewHolder extends BaseDashboardViewHolder {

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

    TcdLoadAlarmStatusAdapter mAdapter;

    /**
     * The grid is set up right after super, so the bound view fields must already hold views by
     * then; nested scrolling is turned off so the grid does not scroll on its own inside the
     * dashboard.
     */
    public TcdLoadAlarmCardViewHolder(View itemView, Context context) {
        super(itemView, context);
        mTcdChannelAlarmStatusRecyclerView.setNestedScrollingEnabled(false);
        mTcdChannelAlarmStatusRecyclerView.setLayoutManager(
                new GridLayoutManager(context, 3));
    }

    @Override
    public void setDataOnView(int position) {
        LoadAlarmCard loadAlarmCard = (LoadAlarmCard) dashboardCard;
        // The triggered legend hides when filtering the statuses for isTriggered leaves nothing,
        // so an empty list hides this entry as well as the not-triggered one below.
        if (Lists.newArrayList(Iterables.filter(
                loadAlarmCard.getAlarmStatusList(), new Predicate<AlarmStatus>() {
                    @Override
                    public boolean apply(AlarmStatus arg0) {
                        return arg0.isTriggered();
                    }
                })).size() == 0) {
            mTriggeredCircle.setVisibility(View.GONE);
            mTriggeredTextView.setVisibility(View.GONE);
        } else {
            mTriggeredCircle.setVisibility(View.VISIBLE);
            mTriggeredTextView.setVisibility(View.VISIBLE);
        }

        if (Lists.newArrayList(Iterables.filter(
                loadAlarmCard.getAlarmStatusList(), new Predicate<AlarmStatus>() {
                    @Override
                    public boolean apply(AlarmStatus arg0) {
                        return !arg0.isTriggered();
                    }
                })).size() == 0) {
            mNotTriggeredCircle.setVisibility(View.GONE);
            mNotTriggeredTextView.setVisibility(View.GONE);
        } else {
            mNotTriggeredCircle.setVisibility(View.VISIBLE);
            mNotTriggeredTextView.setVisibility(View.VISIBLE);
        }

        // A card id containing the character 0 fills label_loads with 1 and 24; any other id fills
        // it with 25 and 48.
        boolean is6PolesTCD = loadAlarmCard.getCardId().contains("0");
        mCardHeaderTextView.setText(String.format(
                mContext.getString(R.string.label_loads), is6PolesTCD ? 1 : 25, 
                is6PolesTCD ? 24 : 48));
        // setAlarmStatusList only swaps the reference, so notifyDataSetChanged must follow it or
        // the grid keeps drawing the old rows.
        if (mAdapter == null) {
            mAdapter = new TcdLoadAlarmStatusAdapter(loadAlarmCard.getAlarmStatusList());
            mTcdChannelAlarmStatusRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setAlarmStatusList(loadAlarmCard.getAlarmStatusList());
            mAdapter.notifyDataSetChanged();
        }
    }

    class TcdLoadAlarmStatusAdapter
            extends RecyclerView.Adapter<TcdLoadAlarmStatusAdapter.ViewHolder> {

        /**
         * Held by reference, not copied; getItemCount and onBindViewHolder read it directly.
         */
        private List<AlarmStatus> alarmStatusList;

        public TcdLoadAlarmStatusAdapter(List<AlarmStatus> alarmStatusList) {
            this.alarmStatusList = alarmStatusList;
        }

        public void setAlarmStatusList(List<AlarmStatus> alarmStatusList) {
            this.alarmStatusList = alarmStatusList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(
                    R.layout.item_tcd_alarm_status, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            AlarmStatus alarmStatus = alarmStatusList.get(position);
            // A status with a null name leaves the row's text and color as they were. Otherwise
            // the label shows the id plus one, so id 0 reads as 1, and the dot is red when
            // triggered and grey when not.
            if (alarmStatus.getName() != null) {
                holder.loadAlarmStatusTextView.setText(String.format(mContext.getString(
                        R.string.label_charge_name), alarmStatus.getId() + 1));
                holder.alarmStatusCircleView.setCircleColor(ContextCompat.getColor(mContext,
                        alarmStatus.isTriggered() ? R.color.triggeredRed : R.color.notTriggeredGrey));
            }
        }

        @Override
        public int getItemCount() {
            return alarmStatusList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.alarm_status_text_view)
            LoaderTextView loadAlarmStatusTextView;
            @BindView(R.id.alarm_status_triggered_circle_view)
            CircleView alarmStatusCircleView;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
