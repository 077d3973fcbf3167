/*
 * Lists channels and folds each group's channels into one group row, and in group-edit mode lets
 * the user tick channels to build a new group. For each position, getItemViewType picks one of
 * three kinds of row: a plain channel row, a group row at a group's first channel id, or an empty
 * hidden row for the group's other channels. onCreateViewHolder maps that type to a holder, and
 * the holder's setDataOnView reads channels and groups at that position. The selection lives in
 * channelInGroupingMode and currentCheckedPosition, which all channel rows share: checkbox
 * callbacks change the selection and rebind nearby rows, and those rows then hide checkboxes
 * outside the allowed range. createGroup turns the selection into a group and clears it.
 */
package us.cyvinia.ucsmobile.tcd.channel.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.List;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.model.tcd.Channel;
import us.cyvinia.ucsmobile.model.tcd.Group;
import us.cyvinia.ucsmobile.utils.AnimationViewUtils;
import us.cyvinia.ucsmobile.utils.CollectionUtils;
import us.cyvinia.ucsmobile.utils.NumberUtils;
import us.cyvinia.ucsmobile.utils.StringUtils;

public class TcdChannelListAdapter extends RecyclerView.Adapter<TcdChannelListAdapter.BaseViewHolder> {

    private Context mContext;

    /**
     * One row per channel in display order; adapter positions index into this list and
     * getItemCount is its size.
     */
    private List<Channel> channels;

    /**
     * createGroup appends to this same list object, so a list passed to the constructor or to
     * setGroups is changed in place.
     */
    private List<Group> groups;

    private boolean groupEditMode;

    /**
     * True only while a row sets its checkbox in code. The checked-change listener left on a
     * recycled checkbox then returns without editing the selection.
     */
    private boolean onCheckboxBinding;

    /**
     * Adapter position of the first channel ticked in the current selection, or -1 when nothing is
     * ticked. It drives the checkbox window while exactly one channel is ticked.
     */
    private int currentCheckedPosition = -1;

    /**
     * Channel id whose header gets the red selected label; header dividers appear at this id and
     * at 12 ids past it.
     */
    private int firstChannelId;

    /**
     * Channels ticked in group-edit mode, in tick order, plus the channel filled in between two
     * non-adjacent ticks.
     */
    private List<Channel> channelInGroupingMode = new ArrayList<>();

    private Listener mListener;

    public TcdChannelListAdapter(Context context, List<Channel> channels,
                                 List<Group> groups, int firstChannelId,
                                 Listener listener) {
        mContext = context;
        this.channels = channels;
        this.groups = groups;
        this.firstChannelId = firstChannelId;
        mListener = listener;
    }

    /**
     * View types: NEUTRAL is a plain channel row, the next three are group rows whose values equal
     * the group's id count of 1, 2 or 3, and HIDDEN is an empty row for a grouped channel other
     * than the group's first.
     */
    enum ChannelType {
        NEUTRAL(0),
        MONOPHASE(1),
        BIPHASE(2),
        TRIPHASE(3),
        HIDDEN(4);

        private int value;

        ChannelType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps a view-type int back to its constant by linear search; a value with no match, such
         * as 7, falls back to NEUTRAL.
         */
        public static ChannelType fromInt(int value) {
            for (ChannelType channelType : ChannelType.values()) {
                if (channelType.getValue() == value) {
                    return channelType;
                }
            }

            return ChannelType.NEUTRAL;
        }
    }

    /**
     * Callbacks to the owning screen. Each one is raised from a click or checkbox listener that
     * setDataOnView attaches.
     */
    public interface Listener {

        void onChannelClicked(Channel channel);

        void onGroupClicked(Group group);

        /**
         * Raised when a row is tapped whose checkbox is disabled in edit mode.
         */
        void onMiddleChannelSelectedError();

        /**
         * Receives the selection size after each user checkbox change, including a tick that was
         * refused and left the size unchanged.
         */
        void onCheckboxChanged(int checkedChannelsCount);

        void onRemoveGroupClicked(Group group);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;

        switch (ChannelType.fromInt(viewType)) {
            case NEUTRAL:
                baseViewHolder = new ChannelViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.item_tcd_channel,
                                parent, false));
                break;
            case MONOPHASE:
                baseViewHolder = new GroupViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.item_tcd_group,
                                parent, false));
                break;
            case BIPHASE:
                baseViewHolder = new GroupViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.item_tcd_group,
                                parent, false));
                break;
            case TRIPHASE:
                baseViewHolder = new GroupViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.item_tcd_group,
                                parent, false));
                break;
            // Grouped channels after the first still take a position, but they get an empty row so
            // that each group shows once.
            case HIDDEN:
                baseViewHolder = new HiddenViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.view_hidden_input,
                                parent, false));
                break;
            default:
                baseViewHolder = new ChannelViewHolder(
                        LayoutInflater.from(mContext).inflate(R.layout.item_tcd_channel,
                                parent, false));
        }

        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setDataOnView(position);
    }

    /**
     * Picks the row type from the group that contains this channel's id; if several groups list
     * the id, the first match wins. Example: for a group with ids [4, 5, 6], channel 4 gets
     * TRIPHASE and channels 5 and 6 get HIDDEN.
     */
    @Override
    public int getItemViewType(int position) {
        ChannelType channelType = ChannelType.NEUTRAL;

        // With no groups at all, every row is a plain channel row and no search is needed.
        if (groups.size() == 0) {
            return channelType.getValue();
        }

        final Channel channel = channels.get(position);
        Optional<Group> groupOptional = Iterables.tryFind(groups, new Predicate<Group>() {
            @Override
            public boolean apply(Group group) {
                return group.getChannelIds().contains(channel.getId());
            }
        });
        if (groupOptional.isPresent()) {
            Group group = groupOptional.get();
            // Only the first channel of a group shows the group row; the others are hidden
            if (group.getChannelIds().size() == 1 && group.getChannelIds().get(0) == channel.getId()) {
                channelType = ChannelType.MONOPHASE;
            } else if (group.getChannelIds().size() == 2 && group.getChannelIds().get(0) == channel.getId()) {
                channelType = ChannelType.BIPHASE;
            } else if (group.getChannelIds().size() == 3 && group.getChannelIds().get(0) == channel.getId()) {
                channelType = ChannelType.TRIPHASE;
            } else {
                // Reached for any group member that is not the first id, and also for every member
                // of a group with more than three ids.
                channelType = ChannelType.HIDDEN;
            }
        }

        return channelType.getValue();
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Replaces the reference only. Nothing is sent to the RecyclerView here, so rows redraw only
     * once the caller notifies the adapter.
     */
    void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    /**
     * Row types depend on this list, so rows change only after the caller notifies the adapter.
     */
    void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    List<Group> getGroups() {
        return groups;
    }

    /**
     * Leaving edit mode drops the selection and its anchor; entering edit mode keeps any selection
     * that exists. Rows are not rebound here.
     */
    void setGroupEditMode(boolean groupEditMode) {
        if (!groupEditMode) {
            currentCheckedPosition = -1;
            channelInGroupingMode = new ArrayList<>();
        }
        this.groupEditMode = groupEditMode;
    }

    /**
     * Appends a group built from the selection. Its id comes from NumberUtils.getFirstAvailableId
     * and its channel ids are sorted ascending, so ticks on 6 and then 4, plus the filled-in 5,
     * give [4, 5, 6]. Sorting puts the lowest id first, and getItemViewType uses that id as the
     * row showing the group. Afterwards the selection is cleared but edit mode stays on.
     */
    void createGroup() {
        groups.add(new Group(NumberUtils.getFirstAvailableId(groups),
                Lists.newArrayList(Ordering.natural()
                        .sortedCopy(Iterables.transform(channelInGroupingMode, new Function<Channel, Integer>() {
                            @Override
                            public Integer apply(Channel input) {
                                return input.getId();
                            }
                        })))));
        currentCheckedPosition = -1;
        channelInGroupingMode = new ArrayList<>();
    }

    boolean isGroupEditMode() {
        return groupEditMode;
    }

    /**
     * Only the size of a candidate built as in createGroup matters here. A three-channel candidate
     * is refused while any two-channel group exists, and a two-channel candidate is refused while
     * any three-channel group exists; one-channel candidates and an empty selection pass. Example:
     * existing groups of sizes 1 and 2 with three channels ticked give false.
     */
    boolean isNewGroupAllowed() {
        Group group = new Group(NumberUtils.getFirstAvailableId(groups),
                Lists.newArrayList(Ordering.natural()
                        .sortedCopy(Iterables.transform(channelInGroupingMode, new Function<Channel, Integer>() {
                            @Override
                            public Integer apply(Channel input) {
                                return input.getId();
                            }
                        }))));

        List<Group> biphaseGroups = Lists.newArrayList(Iterables.filter(groups, new Predicate<Group>() {
            @Override
            public boolean apply(Group input) {
                return input.getChannelIds().size() == 2;
            }
        }));
        if (biphaseGroups.size() > 0 && group.getChannelIds().size() == 3) {
            return false;
        } else {
            List<Group> triphaseGroups = Lists.newArrayList(Iterables.filter(groups, new Predicate<Group>() {
                @Override
                public boolean apply(Group input) {
                    return input.getChannelIds().size() == 3;
                }
            }));
            return triphaseGroups.size() <= 0 || group.getChannelIds().size() != 2;
        }
    }

    /**
     * Returns the size of the candidate built from the selection: 1, 2 and 3 match the MONOPHASE,
     * BIPHASE and TRIPHASE values, and 0 means nothing is ticked.
     */
    int getGroupToBeAddedType() {
        Group group = new Group(NumberUtils.getFirstAvailableId(groups),
                Lists.newArrayList(Ordering.natural()
                        .sortedCopy(Iterables.transform(channelInGroupingMode, new Function<Channel, Integer>() {
                            @Override
                            public Integer apply(Channel input) {
                                return input.getId();
                            }
                        }))));

        return group.getChannelIds().size();
    }

    /**
     * Common base that lets one adapter hold three row kinds. ButterKnife.bind in the constructor
     * fills the view fields of any subclass that has a generated binding, before setDataOnView is
     * ever called.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Draws the row for an adapter position, reading the enclosing adapter's channels and
         * groups at call time.
         */
        public abstract void setDataOnView(int position);

    }

    /**
     * Row for a channel that no group contains; it carries the checkbox used to build groups in
     * edit mode.
     */
    public class ChannelViewHolder extends BaseViewHolder {

        RelativeLayout channelContainerLayout;

        TextView channelNameTextView;

        TextView channelPhaseTextView;

        CheckBox channelGroupCheckBox;

        LinearLayout channelHeaderLayout;

        View channelHeaderDivider;

        TextView channelHeaderTextView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setDataOnView(final int position) {
            final Channel channel = channels.get(position);

            channelNameTextView.setText(StringUtils.getLocalizedChannelStringFixedWithWhiteSpace(mContext, channel.getId()));

            // A phase of 0 shows the no-phase label instead of a number.
            channelPhaseTextView.setText(channel.getPhase() == 0 ?
                    mContext.getString(R.string.label_channel_no_phase) :
                    String.format(mContext.getString(R.string.label_channel_phase), channel.getPhase()));

            // Header strip, divider and label follow the same rules that handleChannelIdsHeaders
            // applies in group rows, so plain and grouped channels get matching headers.
            channelHeaderLayout.setVisibility(NumberUtils.isChannelValidForHeader(channel.getId(), firstChannelId) ? View.VISIBLE : View.GONE);
            channelHeaderDivider.setVisibility(channel.getId() == firstChannelId || channel.getId() == firstChannelId + 12 ?
                    View.VISIBLE : View.GONE);
            if (channel.getId() == firstChannelId) {
                channelHeaderTextView.setTextColor(ContextCompat.getColor(mContext, R.color.darkerRed));
                channelHeaderTextView.setText(String.format(mContext.getString(R.string.label_tcd_selected),
                        NumberUtils.getTcdNumberFromChannelId(channel.getId())));
            } else {
                channelHeaderTextView.setTextColor(ContextCompat.getColor(mContext, R.color.lightGreyTextColor));
                channelHeaderTextView.setText(String.format(mContext.getString(R.string.label_tcd),
                        NumberUtils.getTcdNumberFromChannelId(channel.getId())));
            }

            if (groupEditMode) {
                // setChecked fires any listener left from this holder's previous bind; the flag
                // makes that listener return without touching the selection.
                onCheckboxBinding = true;
                channelGroupCheckBox.setChecked(channelInGroupingMode.contains(channel));
                channelGroupCheckBox.setVisibility(View.VISIBLE);
                onCheckboxBinding = false;

                channelContainerLayout.setOnClickListener(null);
                // Narrows which checkboxes stay visible, by selection size: with none ticked all
                // stay visible, with one a window around it, with two the pair and the ids just
                // outside it, and with three only the ticked boxes.
                switch (channelInGroupingMode.size()) {
                    case 0:
                        break;
                    case 1:
                        // With the single tick at the first position, only positions 0 to 2 can
                        // join it.
                        if (currentCheckedPosition == 0) {
                            channelGroupCheckBox.setVisibility(position <= 2 ? View.VISIBLE : View.GONE);
                        } else if (currentCheckedPosition > 0 && currentCheckedPosition < channels.size() - 1) {
                            // A tick in the middle uses a window two positions wide on each side;
                            // with the tick at 10, positions 8 to 12 stay visible.
                            channelGroupCheckBox.setVisibility(isPositionValid(position, currentCheckedPosition) ? View.VISIBLE : View.GONE);
                        } else if (currentCheckedPosition > 0 && currentCheckedPosition < channels.size()) {
                            channelGroupCheckBox.setVisibility(position >= channels.size() - 3 ? View.VISIBLE : View.GONE);
                        }
                        break;
                    case 2:
                        // Compares channel ids, not positions: ticks on ids 4 and 5 leave 3, 4, 5
                        // and 6 visible.
                        List<Integer> checkedIndexes = Ordering.natural()
                                .sortedCopy(Lists.newArrayList(Iterables.transform(channelInGroupingMode, new Function<Channel, Integer>() {
                            @Override
                            public Integer apply(Channel input) {
                                return input.getId();
                            }
                        })));
                        channelGroupCheckBox.setVisibility(checkedIndexes.contains(channel.getId()) ||
                                channel.getId() == checkedIndexes.get(0) - 1 ||
                                channel.getId() == checkedIndexes.get(1) + 1 ? View.VISIBLE : View.GONE);
                        break;
                    case 3:
                        // Reads the checked state that setChecked gave this channel earlier in the
                        // same bind.
                        channelGroupCheckBox.setVisibility(channelGroupCheckBox.isChecked() ? View.VISIBLE : View.GONE);
                        break;
                }

                // When CollectionUtils.isValidRemovableChannel accepts this channel against the
                // selection, the checkbox works. Otherwise the checkbox is disabled and tapping
                // the row reports onMiddleChannelSelectedError.
                if (CollectionUtils.isValidRemovableChannel(channel, channelInGroupingMode)) {
                    channelGroupCheckBox.setEnabled(true);
                    channelContainerLayout.setOnClickListener(null);
                    channelGroupCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Captures this bind's channel and position. Changes made while a row
                            // is being bound are skipped by the flag, so only user taps edit the
                            // selection.
                            if (!onCheckboxBinding) {
                                if (isChecked && CollectionUtils.isValidAddableChannel(channel, channelInGroupingMode)) {
                                    channelInGroupingMode.add(channel);
                                    // First tick: the position is stored as the anchor, and every
                                    // other row is rebound so the one-tick window applies. The two
                                    // ranges skip the tapped row itself: at position 4 of 24 rows
                                    // they cover rows 0 to 3 and 5 to 23.
                                    if (currentCheckedPosition < 0) {
                                        currentCheckedPosition = position;
                                        notifyItemRangeChanged(0, position);
                                        notifyItemRangeChanged(position + 1, channels.size() - (position + 1));
                                    }
                                    if (channelInGroupingMode.size() == 2) {
                                        Channel channelA = channelInGroupingMode.get(0);
                                        Channel channelB = channelInGroupingMode.get(1);
                                        // Two non-adjacent channels checked: add the channel between them
                                        if (Math.abs(channelA.getId() - channelB.getId()) > 1) {
                                            // Adds the id just above the lower tick: ticks on 6
                                            // and then 4 add 5, which makes three.
                                            if (channelA.getId() > channelB.getId()) {
                                                channelInGroupingMode.add(getChannelById(channelB.getId() + 1));
                                            } else {
                                                channelInGroupingMode.add(getChannelById(channelA.getId() + 1));
                                            }
                                        }
                                        // Rebinds roughly ten rows around the tap: at position 3
                                        // the ranges cover rows 0 to 4 and 3 to 7, and at position
                                        // 10 rows 5 to 9 and 10 to 14.
                                        notifyItemRangeChanged(position - 5 >= 0 ? position - 5 : 0, 5);
                                        notifyItemRangeChanged(position, 5);
                                    }
                                    // Also runs right after a gap fill, since the fill makes the
                                    // size three, so the same window is rebound a second time.
                                    if (channelInGroupingMode.size() == 3) {
                                        notifyItemRangeChanged(position - 5 >= 0 ? position - 5 : 0, 5);
                                        notifyItemRangeChanged(position, 5);
                                    }
                                } else if (!isChecked) {
                                    channelInGroupingMode.remove(channel);
                                    if (channelInGroupingMode.size() == 0) {
                                        // Last tick removed: the anchor is cleared and all other
                                        // rows are rebound, so every checkbox shows again.
                                        currentCheckedPosition = -1;
                                        notifyItemRangeChanged(0, position);
                                        notifyItemRangeChanged(position + 1, channels.size() - (position + 1));
                                    }
                                    if (channelInGroupingMode.size() == 1) {
                                        // Back to one tick: the remaining channel's index in
                                        // channels becomes the anchor for the one-tick window.
                                        currentCheckedPosition = channels.indexOf(channelInGroupingMode.get(0));
                                        notifyItemRangeChanged(0, position);
                                        notifyItemRangeChanged(position + 1, channels.size() - (position + 1));
                                    }
                                    if (channelInGroupingMode.size() == 2) {
                                        notifyItemRangeChanged(position - 5 >= 0 ? position - 5 : 0, 5);
                                        notifyItemRangeChanged(position, 5);
                                    }
                                }
                                // Fires after the selection and anchor are updated, so the
                                // listener gets the final count.
                                mListener.onCheckboxChanged(channelInGroupingMode.size());
                            }
                        }
                    });
                } else {
                    channelGroupCheckBox.setEnabled(false);
                    channelGroupCheckBox.setOnCheckedChangeListener(null);
                    channelContainerLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListener.onMiddleChannelSelectedError();
                        }
                    });
                }
            } else {
                // Outside edit mode the checkbox is cleared and hidden under the same guard, so a
                // listener left from an edit-mode bind can't change the selection.
                onCheckboxBinding = true;
                channelGroupCheckBox.setChecked(false);
                channelGroupCheckBox.setVisibility(View.GONE);
                onCheckboxBinding = false;

                channelContainerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onChannelClicked(channel);
                    }
                });
            }
        }

        /**
         * Looks up by id rather than by position; Guava's Iterables.find throws
         * NoSuchElementException when no channel has that id.
         */
        private Channel getChannelById(final int id) {
            return Iterables.find(channels, new Predicate<Channel>() {
                @Override
                public boolean apply(Channel input) {
                    return input.getId() == id;
                }
            });
        }

        /**
         * True when currentPosition lies within two positions of checkedPosition: with 10 checked,
         * positions 8 to 12 pass and 13 fails.
         */
        private boolean isPositionValid(int currentPosition, int checkedPosition) {
            return !(currentPosition != checkedPosition - 2 &&
                    currentPosition != checkedPosition - 1 &&
                    currentPosition != checkedPosition &&
                    currentPosition != checkedPosition + 1 &&
                    currentPosition != checkedPosition + 2);
        }
    }

    /**
     * Row drawn at a group's first channel. It lists up to three channels with their phases, a
     * picture for the group size, a charge label and a remove button.
     */
    public class GroupViewHolder extends BaseViewHolder {

        RelativeLayout channelContainerLayout;

        LinearLayout firstChannelInfoLayout;

        TextView firstChannelNameTextView;

        TextView firstChannelPhaseTextView;

        LinearLayout secondChannelInfoLayout;

        TextView secondChannelNameTextView;

        TextView secondChannelPhaseTextView;

        LinearLayout thirdChannelInfoLayout;

        TextView thirdChannelNameTextView;

        TextView thirdChannelPhaseTextView;

        ImageView phaseImageView;

        TextView chargeTextView;

        ImageButton removeGroupButton;

        LinearLayout firstChannelHeaderLayout;

        View firstChannelHeaderDivider;

        TextView firstChannelHeaderTextView;

        LinearLayout secondChannelHeaderLayout;

        View secondChannelHeaderDivider;

        TextView secondChannelHeaderTextView;

        LinearLayout thirdChannelHeaderLayout;

        View thirdChannelHeaderDivider;

        TextView thirdChannelHeaderTextView;
        public GroupViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setDataOnView(int position) {
            final Channel channel = channels.get(position);

            // Uses the same first-match rule as getItemViewType, so it finds the group that made
            // this position a group row; it throws NoSuchElementException if no group contains the
            // channel.
            final Group group = Iterables.find(groups, new Predicate<Group>() {
                @Override
                public boolean apply(Group input) {
                    return input.getChannelIds().contains(channel.getId());
                }
            });

            removeGroupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onRemoveGroupClicked(group);
                }
            });
            // The remove button stays active in edit mode too; only the row click is turned off
            // there.
            removeGroupButton.setVisibility(View.VISIBLE);

            if (groupEditMode) {
                channelContainerLayout.setOnClickListener(null);
            } else {
                channelContainerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onGroupClicked(group);
                    }
                });
            }

            // Both extra slots are hidden first because a recycled holder may last have shown a
            // larger group; each case shows again only the slots it fills.
            secondChannelInfoLayout.setVisibility(View.GONE);
            thirdChannelInfoLayout.setVisibility(View.GONE);
            switch (group.getChannelIds().size()) {
                case 1:
                    firstChannelNameTextView.setText(StringUtils.getLocalizedChannelStringFixedWithWhiteSpace(mContext, group.getChannelIds().get(0)));
                    firstChannelPhaseTextView.setText(String.format(mContext.getString(R.string.label_channel_name), group.getChannelIds().get(0)));
                    Glide.with(mContext).load(R.drawable.tcd_group_monophase)
                            .apply(AnimationViewUtils.getDontAnimateOptions()).into(phaseImageView);
                    // The charge label shows the group id plus one, so a group with id 0 reads as
                    // 1.
                    chargeTextView.setText(String.format(mContext.getString(R.string.label_charge_monophase), group.getId() + 1));
                    // The phase is looked up in channels by the slot's channel id, since each slot
                    // shows a different channel from the one at this position.
                    int firstChannelPhase1 = CollectionUtils.getPhaseFromChannelId(group.getChannelIds().get(0), channels);
                    firstChannelPhaseTextView.setText(firstChannelPhase1 == 0 ? mContext.getString(R.string.label_channel_no_phase) :
                            String.format(mContext.getString(R.string.label_channel_phase), firstChannelPhase1));

                    // Headers are worked out per channel id, so each slot gets the strip its
                    // channel would get as a plain row.
                    handleChannelIdsHeaders(group.getChannelIds().get(0), firstChannelHeaderLayout, firstChannelHeaderDivider, firstChannelHeaderTextView);

                    break;
                case 2:
                    firstChannelNameTextView.setText(StringUtils.getLocalizedChannelStringFixedWithWhiteSpace(mContext, group.getChannelIds().get(0)));
                    secondChannelNameTextView.setText(StringUtils.getLocalizedChannelStringFixedWithWhiteSpace(mContext, group.getChannelIds().get(1)));
                    secondChannelInfoLayout.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.tcd_group_biphase)
                            .apply(AnimationViewUtils.getDontAnimateOptions()).into(phaseImageView);
                    chargeTextView.setText(String.format(mContext.getString(R.string.label_charge_biphase), group.getId() + 1));
                    int firstChannelPhase2 = CollectionUtils.getPhaseFromChannelId(group.getChannelIds().get(0), channels);
                    firstChannelPhaseTextView.setText(firstChannelPhase2 == 0 ? mContext.getString(R.string.label_channel_no_phase) :
                            String.format(mContext.getString(R.string.label_channel_phase), firstChannelPhase2));
                    int secondChannelPhase = CollectionUtils.getPhaseFromChannelId(group.getChannelIds().get(1), channels);
                    secondChannelPhaseTextView.setText(secondChannelPhase == 0 ? mContext.getString(R.string.label_channel_no_phase) :
                            String.format(mContext.getString(R.string.label_channel_phase), secondChannelPhase));

                    handleChannelIdsHeaders(group.getChannelIds().get(0), firstChannelHeaderLayout, firstChannelHeaderDivider, firstChannelHeaderTextView);
                    handleChannelIdsHeaders(group.getChannelIds().get(1), secondChannelHeaderLayout, secondChannelHeaderDivider, secondChannelHeaderTextView);

                    break;
                case 3:
                    firstChannelNameTextView.setText(StringUtils.getLocalizedChannelStringFixedWithWhiteSpace(mContext, group.getChannelIds().get(0)));
                    secondChannelNameTextView.setText(StringUtils.getLocalizedChannelStringFixedWithWhiteSpace(mContext, group.getChannelIds().get(1)));
                    thirdChannelNameTextView.setText(StringUtils.getLocalizedChannelStringFixedWithWhiteSpace(mContext, group.getChannelIds().get(2)));
                    secondChannelInfoLayout.setVisibility(View.VISIBLE);
                    thirdChannelInfoLayout.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(R.drawable.tcd_group_triphase)
                            .apply(AnimationViewUtils.getDontAnimateOptions()).into(phaseImageView);
                    chargeTextView.setText(String.format(mContext.getString(R.string.label_charge_triphase), group.getId() + 1));
                    int firstChannelPhase3 = CollectionUtils.getPhaseFromChannelId(group.getChannelIds().get(0), channels);
                    firstChannelPhaseTextView.setText(firstChannelPhase3 == 0 ? mContext.getString(R.string.label_channel_no_phase) :
                            String.format(mContext.getString(R.string.label_channel_phase), firstChannelPhase3));
                    int secondChannelPhase3 = CollectionUtils.getPhaseFromChannelId(group.getChannelIds().get(1), channels);
                    secondChannelPhaseTextView.setText(secondChannelPhase3 == 0 ? mContext.getString(R.string.label_channel_no_phase) :
                            String.format(mContext.getString(R.string.label_channel_phase), secondChannelPhase3));
                    int thirdChannelPhase = CollectionUtils.getPhaseFromChannelId(group.getChannelIds().get(2), channels);
                    thirdChannelPhaseTextView.setText(thirdChannelPhase == 0 ? mContext.getString(R.string.label_channel_no_phase) :
                            String.format(mContext.getString(R.string.label_channel_phase), thirdChannelPhase));

                    handleChannelIdsHeaders(group.getChannelIds().get(0), firstChannelHeaderLayout, firstChannelHeaderDivider, firstChannelHeaderTextView);
                    handleChannelIdsHeaders(group.getChannelIds().get(1), secondChannelHeaderLayout, secondChannelHeaderDivider, secondChannelHeaderTextView);
                    handleChannelIdsHeaders(group.getChannelIds().get(2), thirdChannelHeaderLayout, thirdChannelHeaderDivider, thirdChannelHeaderTextView);

                    break;
                // A group with no ids never contains a channel, so the search above can't return
                // it.
                case 0:
                    break;
            }
        }

        /**
         * With firstChannelId 12, the divider shows only for ids 12 and 24, and only id 12 gets
         * the red selected label; all other ids get grey text.
         */
        private void handleChannelIdsHeaders(int channelId, LinearLayout itemHeaderLayout, View itemHeaderDivider, TextView itemHeaderTextView) {
            itemHeaderLayout.setVisibility(NumberUtils.isChannelValidForHeader(channelId, firstChannelId) ? View.VISIBLE : View.GONE);
            itemHeaderDivider.setVisibility(channelId == firstChannelId || channelId == firstChannelId + 12 ?
                    View.VISIBLE : View.GONE);
            if (channelId == firstChannelId) {
                itemHeaderTextView.setTextColor(ContextCompat.getColor(mContext, R.color.darkerRed));
                itemHeaderTextView.setText(String.format(mContext.getString(R.string.label_tcd_selected),
                        NumberUtils.getTcdNumberFromChannelId(channelId)));
            } else {
                itemHeaderTextView.setTextColor(ContextCompat.getColor(mContext, R.color.lightGreyTextColor));
                itemHeaderTextView.setText(String.format(mContext.getString(R.string.label_tcd),
                        NumberUtils.getTcdNumberFromChannelId(channelId)));
            }
        }
    }

    /**
     * Empty row for grouped channels after the first; binding does nothing because the group row
     * at the first channel already shows them.
     */
    class HiddenViewHolder extends BaseViewHolder {

        public HiddenViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setDataOnView(int position) {
        }
    }
}
