// Stand-in for IFTTT SparkleMotion's Page (not served by any registry), written from its callers:
// BaseWalkthroughActivity and PhysicalWiringActivity, which only use Page.allPages().
package com.ifttt.sparklemotion;

/** Which pager pages an animation runs on. Only "all pages" is used. */
public final class Page {

    private static final Page ALL_PAGES = new Page();

    private Page() {
    }

    public static Page allPages() {
        return ALL_PAGES;
    }
}
