/*
 * Lists meter pages as rows, each with a checkbox, a label of the values the page shows and the
 * systems it applies to, both looked up from the page id. The adapter edits the
 * PageSelectorElement objects in the list it is given by calling setPicked, then reports the
 * element through PagePickerListener.onPageToggle. The home page row is shown locked and checked
 * and never reports. Ids 1 to 26 have fixed texts; any other id shows the label_page string
 * formatted with the id.
 */
package us.cyvinia.ucsmobile.configuration.online.meter.setting.pagefilter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.setting.PageSelectorElement;

public class PagePickerAdapter extends RecyclerView.Adapter<PagePickerAdapter.ViewHolder> {
    private Context mContext;
    private PagePickerListener mPagePickerListener;
    /**
     * The same list instance the activity passed in; toggles change its elements, and the adapter
     * never replaces the list.
     */
    private List<PageSelectorElement> pagePickerList;

    public PagePickerAdapter(Context context, PagePickerListener pagePickerListener, List<PageSelectorElement> pagePickerList) {
        mContext = context;
        mPagePickerListener = pagePickerListener;
        this.pagePickerList = pagePickerList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_page_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PageSelectorElement pageSelector = pagePickerList.get(position);

        holder.pagePickedTextView.setText(getPageLabels(pageSelector.getPageId()));
        holder.pagePickedESystemTextView.setText(getPageESystem(pageSelector.getPageId()));

        // Drop the listener left from a recycled view before restoring the checked state
        holder.pagePickedCheckBox.setOnCheckedChangeListener(null);
        // Set while no listener is attached, so restoring the state does not fire onPageToggle.
        holder.pagePickedCheckBox.setChecked(pageSelector.isPicked());

        if (pageSelector.isHome()) {
            // Home rows have their texts disabled and the home marker shown. The else branch
            // restores all of these, which matters because recycled views keep the last row's
            // state.
            holder.pagePickedTextView.setEnabled(false);
            holder.pagePickedESystemTextView.setEnabled(false);
            holder.pagePickedIsHomePage.setVisibility(View.VISIBLE);

            // The home page is always picked and cannot be toggled
            holder.pagePickedCheckBox.setEnabled(false);
            // Checked even if the element says it is not picked; only the view changes, and the
            // element is left as is.
            holder.pagePickedCheckBox.setChecked(true);

            holder.pagePickedCheckBox.setOnCheckedChangeListener(null);
        } else {
            holder.pagePickedTextView.setEnabled(true);
            holder.pagePickedESystemTextView.setEnabled(true);
            holder.pagePickedIsHomePage.setVisibility(View.GONE);
            holder.pagePickedCheckBox.setEnabled(true);

            holder.pagePickedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The element is changed in place before the listener sees it, so the activity
                    // receives it already updated.
                    pageSelector.setPicked(isChecked);
                    mPagePickerListener.onPageToggle(pageSelector);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return pagePickerList.size();
    }

    /**
     * Maps a page id to the quantities shown on that page, one per line; page 26 has four lines
     * and the rest three. Example: id 5 gives the three lines kWh L1, kWh L2 and kWh L3.
     */
    private String getPageLabels(int pageId) {
        switch (pageId) {
            case 1:
                return "kWh+ TOT\nkW sys\nPF sys";
            case 2:
                return "kWh+ TOT\nkvarh+ TOT\nkvarh- TOT";
            case 3:
                return "kWh+ TOT\nkVAh TOT\nh TOT";
            case 4:
                return "kWh- TOT\nkVAh TOT\nh- TOT";
            case 5:
                return "kWh L1\nkWh L2\nkWh L3";
            case 6:
                return "kWh+ PAR\nkW sys\nPF sys";
            case 7:
                return "kWh+ PAR\nkvarh+ PAR\nkvarh- PAR";
            case 8:
                return "kWh+ PAR\nkVAh PAR\nh PAR";
            case 9:
                return "kWh- PAR\nkVAh PAR\nh-";
            case 10:
                return "kW sys\nkvar sys\nkVA sys";
            case 11:
                return "kW sys\nkW sys DMD\nkW sys DMD max";
            case 12:
                return "kVA sys\nkVA sys DMD\nkVA sys DMD max";
            case 13:
                return "kW L1\nkW L2\nkW L3";
            case 14:
                return "kvar L1\nkvar L2\nkvar L3";
            case 15:
                return "kVA L1\nkVA L2\nkVA L3";
            case 16:
                return "PF L1\nPF L2\nPF L3";
            case 17:
                return "V L-N sys\nV L-L sys\nHz sys";
            case 18:
                return "A L1\nA L2\nA L3";
            case 19:
                return "A L1 DMD\nA L2 DMD\nA L3 DMD";
            case 20:
                return "A L1 DMD max\nA L2 DMD max\nA L3 DMD max";
            case 21:
                return "V L1-N\nV L2-N\nV L3-N";
            case 22:
                return "V L1-2\nV L2-3\nV L3-1";
            case 23:
                return "V L1-N THD%\nV L2-N THD%\nV L3-N THD%";
            case 24:
                return "V L1-2 THD%\nV L2-3 THD%\nV L3-1 THD%";
            case 25:
                return "A L1 THD%\nA L2 THD%\nA L3 THD%";
            case 26:
                return "V L-L sys\nA L1 bar graph\nA L2 bar graph\nA L3 bar graph";
            default:
                // Unknown ids, including zero and negatives, fall back to the formatted label_page
                // string.
                return String.format(mContext.getString(R.string.label_page), pageId);
        }
    }

    /**
     * Maps a page id to the list of systems the page applies to, with groups of ids sharing one
     * string. Example: ids 13 to 16 and 21 all give 2P, 3Pn.
     */
    private String getPageESystem(int pageId) {
        switch (pageId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 17:
            case 26:
                return "1P, 2P, 3P, 3Pn";
            case 5:
            case 18:
            case 23:
                return "1P, 2P, 3Pn";
            case 13:
            case 14:
            case 15:
            case 16:
            case 21:
                return "2P, 3Pn";
            case 19:
            case 20:
            case 25:
                return "2P, 3P, 3Pn";
            case 22:
            case 24:
                return "3P, 3Pn";
            default:
                // Same fallback as getPageLabels, so an unknown id shows the same text in both
                // views.
                return String.format(mContext.getString(R.string.label_page), pageId);
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor from the annotated ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.page_picked_check_box)
        CheckBox pagePickedCheckBox;
        @BindView(R.id.page_picked_check_box_text)
        TextView pagePickedTextView;
        @BindView(R.id.page_picked_e_sys_text)
        TextView pagePickedESystemTextView;
        @BindView(R.id.page_picked_is_home_page)
        TextView pagePickedIsHomePage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by PagePickerActivity; called on each checked change of a non-home row's
     * checkbox while its listener is attached.
     */
    public interface PagePickerListener {
        void onPageToggle(PageSelectorElement pageSelectorElement);
    }
}
