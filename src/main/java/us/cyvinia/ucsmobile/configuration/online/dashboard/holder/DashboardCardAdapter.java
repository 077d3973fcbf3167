/*
 * Feeds the dashboard's cards to a RecyclerView. Each DashboardCard's CardType value becomes the
 * view type. onCreateViewHolder turns that value back into a CardType and inflates the matching
 * layout into a holder subclass. onBindViewHolder then hands the card and the one shared Listener
 * to that holder before asking it to draw. The list is held by reference and can be swapped
 * through setDashboardCardList.
 */
package us.cyvinia.ucsmobile.configuration.online.dashboard.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.dashboard.CardType;
import us.cyvinia.ucsmobile.model.dashboard.DashboardCard;
import us.cyvinia.ucsmobile.model.tcd.TcdOnline;

public class DashboardCardAdapter extends RecyclerView.Adapter<BaseDashboardViewHolder> {


    /**
     * Not final because setDashboardCardList replaces it; it may be null, and getItemCount then
     * reports zero rows.
     */
    private List<DashboardCard> dashboardCardList;
    /**
     * One listener is shared by every holder and is set on the holder again at each bind.
     */
    private final Listener mListener;
    private final Context mContext;

    public DashboardCardAdapter(Context context, Listener listener, List<DashboardCard> dashboardCardList) {
        mContext = context;
        mListener = listener;
        this.dashboardCardList = dashboardCardList;

    }

    @Override
    public int getItemViewType(int position) {
        // The int returned here is what onCreateViewHolder receives, so CardType.getValue and
        // CardType.fromInt must map the same numbers to the same constants.
        return dashboardCardList.get(position).getCardType().getValue();
    }

    @Override
    public BaseDashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Some types share one layout but use different holder classes. DIGITAL_OUTPUT reuses the
        // alarm status layout, and TCD_ALARM_STATUS, TCD_LOAD_ALARM_STATUS and
        // BASE_BLOCK_ALARM_STATUS all use the channel alarm status layout.
        switch (CardType.fromInt(viewType)) {
            case DEVICE_INFO:
                return new InfoCardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.card_view_info, parent, false), mContext);
            case TCD_INFO:
                return new TcdInfoCardViewHolder(LayoutInflater.from(mContext).inflate(R.layout.card_view_tcd_info, parent, false), mContext);
            case ALARM_STATUS:
                return new AlarmStatusCardViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.card_view_alarm_status, parent, false), mContext);
            case DIGITAL_OUTPUT:
                return new DigitalOutputStatusCardViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.card_view_alarm_status, parent, false), mContext);
            case KEYPAD_ACTIVE:
                return new KeypadActiveCardViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.card_view_keypad_active, parent, false), mContext);
            case CHECK_WIRING_INFO:
                return new CheckWiringInfoCardViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.card_view_check_wiring_info, parent, false), mContext);
            case TCD_GROUPED_INFO:
                return new TcdGroupedInfoCardViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.card_view_tcd_grouped_info, parent, false), mContext);
            case MODULE_INFO:
                return new ModuleCardViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.card_view_module, parent, false), mContext);
            case TRIPLE_GAUGE_CHART:
                return new TripleGaugeCardViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.card_view_triple_gauge_chart, parent, false), mContext);
            case SINGLE_GAUGE_CHART:
                return new SingleGaugeCardViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.card_view_single_gauge_chart, parent, false), mContext);
            case TCD_BAR_CHART:
                return new TcdBarCardViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.card_view_tcd_bar_chart, parent, false), mContext);
            case TCD_ALARM_STATUS:
                return new TcdChannelAlarmCardViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.card_view_tcd_channel_alarm_status, parent, false), mContext);
            case TCD_LOAD_ALARM_STATUS:
                return new TcdLoadAlarmCardViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.card_view_tcd_channel_alarm_status, parent, false), mContext);
            case BASE_BLOCK_ALARM_STATUS:
                return new BaseBlockAlarmCardViewHolder(LayoutInflater.from(mContext).
                        inflate(R.layout.card_view_tcd_channel_alarm_status, parent, false), mContext);
            case FOUR_VALUE:
                return new FourValueCardViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.card_view_four_value, parent, false), mContext);
            case TCD_LIST:
                return new TcdListCardViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.card_view_tcd_list, parent, false), mContext);
            case TCD_INFO_HIDDEN:
                return new TcdInfoHiddenCardViewHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.view_hidden_input, parent, false), mContext);
            // Any CardType constant without a case above lands here, so a card of such a type
            // fails when it is first shown.
            default:
                throw new IllegalArgumentException("Type not available for int value "
                        + viewType + ". Are you sure are you passing the right value?");
        }
    }

    @Override
    public void onBindViewHolder(BaseDashboardViewHolder holder, int position) {
        // The order matters because the holders' setDataOnView reads both the card and the
        // listener, so both are handed over before it runs. Holders are recycled, so all three
        // calls repeat on every bind.
        holder.initHolderVariables(dashboardCardList.get(position));
        holder.setListener(mListener);
        holder.setDataOnView(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so getItemViewType and onBindViewHolder are never called
        // for it.
        return dashboardCardList == null ? 0 : dashboardCardList.size();
    }

    public List<DashboardCard> getDashboardCardList() {
        // Returns the held list itself, not a copy, so changes made through it alter what the
        // adapter shows once the RecyclerView is notified.
        return dashboardCardList;
    }

    public void setDashboardCardList(List<DashboardCard> dashboardCardList) {
        // Only swaps the reference and sends no change notification, so the new list is drawn only
        // after the caller triggers a notify call.
        this.dashboardCardList = dashboardCardList;
    }

    /**
     * Callbacks that holders raise for user actions. Here InfoCardViewHolder calls
     * onSetupMeterClicked and KeypadActiveCardViewHolder calls onKeypadActiveToggled.
     */
    public interface Listener {
        void onKeypadActiveToggled(boolean isActive);

        void onSetupMeterClicked();

        void onCheckWiringClicked(int checkWiringMode, List<Integer> connectedTcds, List<Integer> fixedTcds, List<Integer> droppedTcds);

        void onTcdClicked(TcdOnline tcdOnline);

        void onModuleAddClicked(int modType);

        void onModuleRemoveClicked(int modType, String serialNumber);

        void onUndoFixWiringClicked();

        void onModuleTextClicked(String serialNumber);
    }
}
