package us.cyvinia.ucsmobile.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import us.cyvinia.ucsmobile.R;
import us.cyvinia.ucsmobile.configuration.offline.config.list.ConfigurationListAdapter;

/**
 * Swipe-to-delete with undo for lists backed by ConfigurationListAdapter. Swiping a row left puts
 * it in the adapter's pending-removal state, which shows undo until the adapter's timeout removes
 * it.
 */
public class ItemTouchHelperUtils {

    /**
     * RecyclerViews that already have the swipe support, so repeated calls, e.g. on every reload
     * of the list, do not stack helpers and decorations. Weak keys let the views be collected.
     */
    private static final Map<RecyclerView, Boolean> sSupportedRecyclerViews = new WeakHashMap<>();

    /**
     * The adapter is read from the RecyclerView at each gesture, so an adapter set later is used
     * too. It must be a ConfigurationListAdapter.
     */
    public static void addSupportToSwipeToDelete(final Context context, final RecyclerView recyclerView) {
        if (sSupportedRecyclerViews.containsKey(recyclerView)) {
            return;
        }
        sSupportedRecyclerViews.put(recyclerView, Boolean.TRUE);

        ItemTouchHelper.SimpleCallback swipeCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            private Drawable background;
            private Drawable deleteMark;
            private int deleteMarkMargin;
            private boolean initiated;

            private void init() {
                background = new ColorDrawable(ContextCompat.getColor(context, R.color.darkRed));
                Drawable mark = ContextCompat.getDrawable(context, R.drawable.ic_clear_black_24dp);
                if (mark != null) {
                    deleteMark = mark.mutate();
                    deleteMark.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                deleteMarkMargin = context.getResources().getDimensionPixelSize(R.dimen.content_padding);
                initiated = true;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Rows are not reordered.
                return false;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int position = viewHolder.getAdapterPosition();
                ConfigurationListAdapter adapter = (ConfigurationListAdapter) recyclerView.getAdapter();
                // A row already waiting for removal shows undo and cannot be swiped again.
                if (position == RecyclerView.NO_POSITION || adapter == null || adapter.isPendingRemoval(position)) {
                    return 0;
                }
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                int position = viewHolder.getAdapterPosition();
                ConfigurationListAdapter adapter = (ConfigurationListAdapter) recyclerView.getAdapter();
                if (position == RecyclerView.NO_POSITION || adapter == null) {
                    return;
                }
                adapter.pendingRemoval(position);
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;

                // Called for rows that are already gone too; those draw nothing.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                if (!initiated) {
                    init();
                }

                // Red background in the space the row uncovers while sliding left.
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(c);

                // Delete mark centred vertically at the right edge.
                if (deleteMark != null) {
                    int itemHeight = itemView.getBottom() - itemView.getTop();
                    int markWidth = deleteMark.getIntrinsicWidth();
                    int markHeight = deleteMark.getIntrinsicHeight();

                    int markLeft = itemView.getRight() - deleteMarkMargin - markWidth;
                    int markRight = itemView.getRight() - deleteMarkMargin;
                    int markTop = itemView.getTop() + (itemHeight - markHeight) / 2;
                    int markBottom = markTop + markHeight;
                    deleteMark.setBounds(markLeft, markTop, markRight, markBottom);
                    deleteMark.draw(c);
                }

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
        addRemovalAnimationBackground(context, recyclerView);
    }

    /**
     * While rows move up to fill the place of a removed row, the gap they leave is painted red, so
     * the removal does not flash the list background.
     */
    private static void addRemovalAnimationBackground(final Context context, RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            private Drawable background;
            private boolean initiated;

            private void init() {
                background = new ColorDrawable(ContextCompat.getColor(context, R.color.darkRed));
                initiated = true;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (!initiated) {
                    init();
                }

                if (parent.getItemAnimator() != null && parent.getItemAnimator().isRunning()) {
                    // The last row that is moving down into place and the first row moving up
                    // into place bound the gap.
                    View lastViewComingDown = null;
                    View firstViewComingUp = null;

                    int left = 0;
                    int right = parent.getWidth();

                    int top = 0;
                    int bottom = 0;

                    int childCount = parent.getLayoutManager().getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getLayoutManager().getChildAt(i);
                        if (child.getTranslationY() < 0) {
                            lastViewComingDown = child;
                        } else if (child.getTranslationY() > 0) {
                            if (firstViewComingUp == null) {
                                firstViewComingUp = child;
                            }
                        }
                    }

                    if (lastViewComingDown != null && firstViewComingUp != null) {
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    } else if (lastViewComingDown != null) {
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = lastViewComingDown.getBottom();
                    } else if (firstViewComingUp != null) {
                        top = firstViewComingUp.getTop();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    }

                    background.setBounds(left, top, right, bottom);
                    background.draw(c);
                }
                super.onDraw(c, parent, state);
            }
        });
    }
}
