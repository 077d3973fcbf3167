package com.serotonin.swing;

import static org.junit.Assert.assertEquals;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

public class TimePaneTest {

  @Test public void selectedTimeReachesListenersAndPaints() {
    TimePane pane = new TimePane();
    final List<Object> selected = new ArrayList<>();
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
}
