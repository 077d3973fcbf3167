/*
 * Draws a time-of-day picker and turns mouse clicks into a selected hour and minute held in one
 * calendar. paintComponent lays out two rows of twelve hour cells (0–23), a separator, then a
 * minute grid and a bottom strip whose arrow toggles the grid. The grid is either one row of
 * twelve five-minute cells or, when expanded, six rows of ten single-minute cells. Painting also
 * records the hit rectangles that MouseHandler tests, so clicks register only after the component
 * has been painted once. Pressing and releasing in the same cell selects it, and ItemSelectable
 * listeners are told when a minute is picked or setSelectedTime is called.
 */
package com.serotonin.swing;

import com.serotonin.util.StringUtils;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class TimePane extends JComponent implements ItemSelectable {
    /**
     * Width in pixels of each hour cell; the hour grid, minute rows and toggle strip are all
     * HOUR_WIDTH * 12 wide, so 288 pixels at 24.
     */
    static int HOUR_WIDTH = 24;
    private static final long serialVersionUID = 1L;

    private static Color COLOR_FOREGROUND = new Color(0, 0, 0);
    private static Color COLOR_BACKGROUND = new Color(255, 255, 255);
    private static Color COLOR_CONTROL_BACKGROUND = new Color(245, 245, 246);
    private static Color COLOR_CONTROL_CLICKED = new Color(192, 192, 192);
    private static Color COLOR_CELL_FOREGROUND = new Color(46, 78, 115);
    private static Color COLOR_SELECTED_FOREGROUND = new Color(178, 178, 178);
    private static Color COLOR_SELECTED_BACKGROUND = new Color(223, 234, 244);
    private static Color COLOR_SELECTED_BORDER = new Color(186, 196, 204);

    /**
     * Current selection; getSelectedTime hands out clones, but getSelectedObjects and fired
     * ItemEvents pass this object itself.
     */
    private GregorianCalendar selectedTime = new GregorianCalendar();

    /**
     * False shows only multiples of five minutes, and correctMinute trims the selection to match;
     * true shows every minute.
     */
    boolean expanded = false;
    /**
     * Hit areas for the three regions, set on every paint and read by MouseHandler; they contain
     * no point until the first paint.
     */
    final Rectangle hourControls = new Rectangle();
    final Rectangle minuteControls = new Rectangle();
    final Rectangle expandControl = new Rectangle();
    /**
     * Where the button went down, kept until release so the release can be matched to the same
     * cell; paint also uses it to draw the pressed cell.
     */
    Point clickPoint;
    Point hoverPoint;

    private ItemListener itemListener;

    public TimePane() {
        // The 5-pixel border becomes the insets that getPreferredSize and paintComponent add
        // around the grid.
        setBorder(BorderFactory.createMatteBorder(5, 5, 5, 5, COLOR_BACKGROUND));
        MouseHandler handler = new MouseHandler();
        addMouseListener(handler);
        addMouseMotionListener(handler);
    }

    @Override
    public void addItemListener(ItemListener l) {
        // AWTEventMulticaster chains any number of listeners, and itemListener stays null while
        // none are registered.
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    @Override
    public void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    @Override
    public Object[] getSelectedObjects() {
        // Returns the live calendar, not a copy, unlike getSelectedTime.
        return new Object[] { selectedTime };
    }

    @Override
    public Dimension getMaximumSize() {
        // Min and max equal the preferred size so layouts keep the component at the size
        // paintComponent draws.
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());

        int h;
        // Rows of text: collapsed is 2 hour rows + 1 minute row + 1 toggle strip = 4; expanded is
        // 2 + 6 + 1 = 9.
        if (expanded)
            h = fm.getHeight() * 9;
        else
            h = fm.getHeight() * 4;
        h += 3; // For the separator line between hours and minutes.

        Insets insets = getInsets();
        // With the 5-pixel border on each side, width is 5 + 5 + 288 = 298.
        return new Dimension(insets.left + insets.right + (HOUR_WIDTH * 12), insets.top + insets.bottom + h);
    }

    public GregorianCalendar getSelectedTime() {
        return (GregorianCalendar) selectedTime.clone();
    }

    public void setSelectedTime(GregorianCalendar time) {
        // A minute such as 17 switches to the expanded grid first, so correctMinute keeps 17
        // instead of trimming it to 15.
        if (time.get(Calendar.MINUTE) % 5 != 0)
            expanded = true;
        updateSelectedTime(time);
        fireListeners();
    }

    /**
     * Unlike setSelectedTime, stores the time without notifying listeners or expanding, so while
     * collapsed 10:17 is stored as 10:15.
     */
    public void updateSelectedTime(GregorianCalendar time) {
        selectedTime = (GregorianCalendar) time.clone();
        correctMinute();
        repaint();
    }

    /**
     * Changes only the hour and fires no listeners; they see the new hour with the next minute
     * pick or setSelectedTime.
     */
    void setSelectedHour(int hour) {
        selectedTime.set(Calendar.HOUR_OF_DAY, hour);
    }

    void setSelectedMinute(int minute) {
        selectedTime.set(Calendar.MINUTE, minute);
        fireListeners();
    }

    private void fireListeners() {
        // Reads the field once so the null check and the call use the same listener chain;
        // ITEM_LAST is the same id as ITEM_STATE_CHANGED.
        ItemListener l = itemListener;
        if (l != null) {
            l.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_LAST, selectedTime, ItemEvent.SELECTED));
        }
    }

    void correctMinute() {
        if (!expanded) {
            // The minute should be a multiple of 5.
            int minute = selectedTime.get(GregorianCalendar.MINUTE);
            // Rounds down: 59 becomes 55 and 3 becomes 0.
            minute = minute - (minute % 5);
            selectedTime.set(GregorianCalendar.MINUTE, minute);
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        Dimension d = getSize();
        Insets insets = getInsets();

        g2d.setColor(COLOR_BACKGROUND);
        g2d.fillRect(0, 0, d.width, d.height);
        g2d.setColor(COLOR_FOREGROUND);

        FontMetrics fm = getFontMetrics(getFont());
        int lineHeight = fm.getHeight();
        // Baseline offset within a row, counting leading, since rows are getHeight tall.
        int ascent = fm.getLeading() + fm.getAscent();
        int y = insets.top;
        int x = insets.left;
        Point hover = hoverPoint;
        Point clicked = clickPoint;

        hourControls.setBounds(insets.left, y, HOUR_WIDTH * 12, lineHeight * 2);
        Rectangle block = new Rectangle(0, 0, HOUR_WIDTH, lineHeight);
        for (int row = 0; row < 2; row++) {
            for (int col = 0; col < 12; col++) {
                block.setLocation(x, y);
                // Row 0 holds hours 0–11 and row 1 holds 12–23, matching the sq1.x + sq1.y * 12
                // used on release.
                int value = (row * 12) + col;
                String s = StringUtils.pad(Integer.toString(value), '0', 2);

                // A pressed cell is drawn inverted and takes priority over the selected-hour
                // style.
                if (clicked != null && block.contains(clicked)) {
                    g2d.setColor(COLOR_CELL_FOREGROUND);
                    g2d.fillRect(x, y, HOUR_WIDTH, lineHeight);
                    g2d.setColor(COLOR_BACKGROUND);
                }
                else if (value == selectedTime.get(Calendar.HOUR_OF_DAY)) {
                    g2d.setColor(COLOR_SELECTED_BORDER);
                    g2d.drawRect(x, y, HOUR_WIDTH - 1, lineHeight - 1);
                    g2d.setColor(COLOR_SELECTED_BACKGROUND);
                    g2d.fillRect(x + 1, y + 1, HOUR_WIDTH - 2, lineHeight - 2);
                    g2d.setColor(COLOR_SELECTED_FOREGROUND);
                }
                else
                    g2d.setColor(COLOR_FOREGROUND);

                // Centres the label: a 14-pixel string starts (24 - 14) >> 1 = 5 pixels from the
                // cell's left edge.
                g2d.drawString(s, x + ((HOUR_WIDTH - fm.stringWidth(s)) >> 1), y + ascent);

                // The hover outline is drawn last, over whichever style the cell got.
                if (hover != null && block.contains(hover)) {
                    g2d.setColor(COLOR_CELL_FOREGROUND);
                    g2d.drawRect(x, y, HOUR_WIDTH - 1, lineHeight - 1);
                }

                x += HOUR_WIDTH;
            }
            x = insets.left;
            y += lineHeight;
        }

        g2d.setColor(COLOR_CELL_FOREGROUND);
        // The separator sits one pixel below the hour rows; the y += 3 below reserves the 3 pixels
        // that getPreferredSize adds.
        g2d.drawLine(insets.left, y + 1, d.width - insets.right, y + 1);

        y += 3;

        int rows;
        int cols;
        if (expanded) {
            rows = 6;
            cols = 10;
        }
        else {
            rows = 1;
            cols = 12;
        }
        minuteControls.setBounds(insets.left, y, HOUR_WIDTH * 12, lineHeight * rows);
        // Cell width, rounded down: 288 / 12 = 24 collapsed, 288 / 10 = 28 expanded.
        int blockWidth = HOUR_WIDTH * 12 / cols;
        block = new Rectangle(0, 0, blockWidth, lineHeight);
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                // Column starts come from the full width rather than blockWidth, so ten expanded
                // columns span all 288 pixels: column 1 at 28, column 2 at 57, column 9 at 259.
                x = insets.left + (HOUR_WIDTH * col * 12 / cols);
                block.setLocation(x, y);
                // Collapsed (1 row, 12 columns) gives col * 60 / 12 = col * 5, so :00 to :55;
                // expanded (6 rows, 10 columns) gives col + row * 10, so row 4, column 2 is :42.
                int value = (col * 60 / rows / cols) + (row * cols);
                String s = ":" + StringUtils.pad(Integer.toString(value), '0', 2);

                if (clicked != null && block.contains(clicked)) {
                    g2d.setColor(COLOR_CELL_FOREGROUND);
                    g2d.fillRect(x, y, blockWidth, lineHeight);
                    g2d.setColor(COLOR_BACKGROUND);
                }
                else if (value == selectedTime.get(Calendar.MINUTE)) {
                    g2d.setColor(COLOR_SELECTED_BORDER);
                    g2d.drawRect(x, y, blockWidth - 1, lineHeight - 1);
                    g2d.setColor(COLOR_SELECTED_BACKGROUND);
                    g2d.fillRect(x + 1, y + 1, blockWidth - 2, lineHeight - 2);
                    g2d.setColor(COLOR_SELECTED_FOREGROUND);
                }
                else
                    g2d.setColor(COLOR_CELL_FOREGROUND);

                g2d.drawString(s, x + ((blockWidth - fm.stringWidth(s)) >> 1), y + ascent);

                if (hover != null && block.contains(hover)) {
                    g2d.setColor(COLOR_CELL_FOREGROUND);
                    g2d.drawRect(x, y, blockWidth - 1, lineHeight - 1);
                }
            }
            x = insets.left;
            y += lineHeight;
        }

        paintExpandCollapseControl(g2d, insets, y, lineHeight);
    }

    private void paintExpandCollapseControl(Graphics2D g2d, Insets insets, int y, int lineHeight) {
        g2d.setColor(COLOR_CONTROL_BACKGROUND);
        int width = HOUR_WIDTH * 12;
        g2d.fillRect(insets.left, y, width, lineHeight);

        // Saves the hints so the antialiasing switched on for the arrow is undone at the end and
        // does not carry into later painting with this Graphics.
        RenderingHints hints = g2d.getRenderingHints();
        g2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));

        // Bounds match the filled strip, so a press anywhere in the row toggles, not just on the
        // arrow.
        expandControl.setBounds(insets.left, y, width, lineHeight);
        Point hover = hoverPoint;
        Point clicked = clickPoint;

        if (clicked != null && expandControl.contains(clicked))
            g2d.setColor(COLOR_CONTROL_CLICKED);
        else if (hover != null && expandControl.contains(hover))
            g2d.setColor(COLOR_CELL_FOREGROUND);
        else
            g2d.setColor(COLOR_FOREGROUND);

        // The arrow is half a row tall, so a quarter-row offset centres it: lineHeight 16 gives a
        // triangle from y + 4 to y + 12.
        y += lineHeight >> 2;
        if (expanded)
            paintCollapseArrow(g2d, insets.left + (width >> 1), y, lineHeight);
        else
            paintExpandArrow(g2d, insets.left + (width >> 1), y, lineHeight);

        g2d.setRenderingHints(hints);
    }

    /**
     * Downward triangle, size wide and size / 2 tall, with its point at the bottom centre on x.
     */
    private void paintExpandArrow(Graphics2D g2d, int x, int y, int size) {
        double hs = (double) size / 2;
        Path2D.Float path = new Path2D.Float();
        path.moveTo(x, y + hs);
        path.lineTo(x + hs, y);
        path.lineTo(x - hs, y);
        path.closePath();
        g2d.fill(path);
    }

    /**
     * Upward triangle of the same size, with its point at the top.
     */
    private void paintCollapseArrow(Graphics2D g2d, int x, int y, int size) {
        double hs = (double) size / 2;
        Path2D.Float path = new Path2D.Float();
        path.moveTo(x, y);
        path.lineTo(x + hs, y + hs);
        path.lineTo(x - hs, y + hs);
        path.closePath();
        g2d.fill(path);
    }

    class MouseHandler extends MouseAdapter {
        @Override
        public void mouseMoved(MouseEvent e) {
            hoverPoint = e.getPoint();

            // The tooltip describes what the next click on the strip will do.
            if (expandControl.contains(e.getPoint())) {
                if (expanded)
                    setToolTipText("Show 5 minute intervals");
                else
                    setToolTipText("Show all minutes");
            }
            else
                setToolTipText(null);
            repaint();
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            hoverPoint = e.getPoint();
            repaint();
        }

        @Override
        public void mouseExited(MouseEvent e) {
            // Keeps the exit position, which normally falls outside every cell, so the hover
            // outline disappears.
            hoverPoint = e.getPoint();

            repaint();
        }

        @Override
        public void mousePressed(MouseEvent e) {
            clickPoint = e.getPoint();
            repaint();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            if (clickPoint != null) {
                // Each branch needs both press and release inside the same region, so dragging out
                // of it cancels the action.
                if (expandControl.contains(clickPoint) && expandControl.contains(e.getPoint())) {
                    expanded = !expanded;

                    // Check if the parent component is a popup menu.
                    if (getParent() instanceof JPopupMenu) {
                        // Inside a popup menu the popup is resized to the new preferred size plus
                        // its own insets; elsewhere revalidate lets the layout pick up the new
                        // size.
                        Dimension d = getPreferredSize();
                        Insets insets = getParent().getInsets();
                        d.width += insets.left + insets.right;
                        d.height += insets.top + insets.bottom;
                        ((JPopupMenu) getParent()).setPopupSize(d);
                    }
                    else {
                        revalidate();
                    }

                    // Collapsing trims the minute, so 10:17 becomes 10:15, without firing
                    // listeners; expanding leaves it unchanged.
                    correctMinute();
                }
                else if (hourControls.contains(clickPoint) && hourControls.contains(e.getPoint())) {
                    Point sq1, sq2;
                    sq1 = toHourRowCol(e.getPoint());
                    sq2 = toHourRowCol(clickPoint);
                    // Press and release must hit the same cell; row 1, column 3 selects hour 15.
                    if (sq1 != null && sq2 != null && sq1.x == sq2.x && sq1.y == sq2.y)
                        setSelectedHour(sq1.x + (sq1.y * 12));
                }
                else if (minuteControls.contains(clickPoint) && minuteControls.contains(e.getPoint())) {
                    Point sq1, sq2;
                    sq1 = toMinuteRowCol(e.getPoint());
                    sq2 = toMinuteRowCol(clickPoint);
                    if (sq1 != null && sq2 != null && sq1.x == sq2.x && sq1.y == sq2.y) {
                        // Collapsed column 7 is minute 35; expanded row 4, column 2 is minute 42.
                        if (expanded)
                            setSelectedMinute(sq1.x + (sq1.y * 10));
                        else
                            setSelectedMinute(sq1.x * 5);
                    }
                }
            }
            // Cleared on every release, so the pressed highlight goes away whether or not anything
            // was selected.
            clickPoint = null;
            repaint();
        }

        /**
         * Converts a point to column (x) and row (y) of the hour grid; it never returns null, and
         * callers check hourControls first, so results stay within 0–11 and 0–1.
         */
        private Point toHourRowCol(Point p) {
            int x = p.x - hourControls.x;
            int y = p.y - hourControls.y;

            Point p2 = new Point();
            p2.x = x / HOUR_WIDTH;
            p2.y = y / getFontMetrics(getFont()).getHeight();

            return p2;
        }

        private Point toMinuteRowCol(Point p) {
            int x = p.x - minuteControls.x;
            int y = p.y - minuteControls.y;

            Point p2 = new Point();
            // With those starts, (x * 10 + 9) / 288 maps x 27 to column 0, 28 to 1, 56 to 1 and 57
            // to 2.
            if (expanded) {
                // Expanded, column c starts at HOUR_WIDTH * c * 12 / 10 as paintComponent draws
                // it, 28.8 pixels apart. Collapsed, cells are 24 pixels wide, as hour cells are.
                p2.x = (x * 10 + 9) / (HOUR_WIDTH * 12);
                p2.y = y / getFontMetrics(getFont()).getHeight();
            }
            else {
                // Collapsed cells are HOUR_WIDTH wide, so x 130 is column 5, which selects minute
                // 25.
                p2.x = x / (HOUR_WIDTH);
                p2.y = y / getFontMetrics(getFont()).getHeight();
            }

            return p2;
        }
    }
}
