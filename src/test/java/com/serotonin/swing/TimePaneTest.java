/*
 * Swing tests of TimePane that run without a screen: the pane is painted into an off-screen
 * BufferedImage at its preferred size, and mouse input reaches it as dispatched press and release
 * events. One test checks that setting a time notifies item listeners once and keeps the hour and
 * minute; the other opens the expanded view and checks which minute a click picks. Control
 * rectangles are read only after such a paint.
 */
package com.serotonin.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JPanel;

import org.junit.Test;

public class TimePaneTest {

  @Test public void selectedTimeReachesListenersAndPaints() {
    TimePane pane = new TimePane();
    final List<Object> selected = new ArrayList<>();
    // Records the item of every ItemEvent, so the number of notifications can be counted.
    pane.addItemListener(e -> selected.add(e.getItem()));

    pane.setSelectedTime(new GregorianCalendar(2020, Calendar.MARCH, 1, 7, 35));

    assertEquals(1, selected.size());
    GregorianCalendar time = pane.getSelectedTime();
    assertEquals(7, time.get(Calendar.HOUR_OF_DAY));
    assertEquals(35, time.get(Calendar.MINUTE));

    pane.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
    pane.setSize(pane.getPreferredSize());
    BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D graphics = image.createGraphics();
    pane.paint(graphics);
    graphics.dispose();
  }

  @Test public void expandedClickOnTheRightOfTheLastMinuteCellChoosesThatMinute() {
    TimePane pane = new TimePane();
    // The pane is given a parent panel before any events are dispatched to it.
    new JPanel().add(pane);
    pane.setSelectedTime(new GregorianCalendar(2020, Calendar.MARCH, 1, 7, 35));
    pane.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 12));
    paint(pane);
    click(pane, pane.expandControl.x + 1, pane.expandControl.y + 1);
    paint(pane);

    // Column 9 is drawn from x 259 to 287; its right part is past 9 * 28.
    click(pane, pane.minuteControls.x + 283, pane.minuteControls.y + 1);
    // A plain division would put offset 283 in column 10, since 283 / 28 is 10, but the cell drawn
    // there is column 9, so minute 9 is expected.
    assertEquals(9, pane.getSelectedTime().get(Calendar.MINUTE));
  }

  private static void paint(TimePane pane) {
    pane.setSize(pane.getPreferredSize());
    BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D graphics = image.createGraphics();
    pane.paint(graphics);
    graphics.dispose();
  }

  private static void click(TimePane pane, int x, int y) {
    // A press followed by a release at the same point, with click count 1 and the left button.
    for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
      pane.dispatchEvent(new MouseEvent(pane, id, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
    }
  }
}
