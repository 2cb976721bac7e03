package com.pelvaro.flipperfootballfree.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * A vertical ScrollPane over a one-column table of pages. Pages stack top to bottom in the order
 * they are added, and when a drag or fling ends the pane settles on the nearest page.
 */
public class VerticalPagedScrollPane extends ScrollPane {

    private final Table pages = new Table();
    private boolean moving;

    public VerticalPagedScrollPane() {
        // Field initialisers run only after the superclass constructor, so pages is still null
        // here and is set as the actor afterwards.
        super(null);
        setActor(pages);
    }

    public void addPage(Table page) {
        // Ending each row keeps the table one page wide, so pages stack in the order they are
        // added.
        pages.add(page).row();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Settles once, on the first frame after the player lets go and any fling has run out.
        if (isPanning() || isDragging() || isFlinging()) {
            moving = true;
        } else if (moving) {
            moving = false;
            scrollToNearestPage();
        }
    }

    /**
     * Ties keep the earlier page, since only a strictly smaller distance replaces it. With no
     * pages the pane scrolls to 0.
     */
    private void scrollToNearestPage() {
        float nearestPageTop = 0;
        float nearestDistance = Float.MAX_VALUE;
        for (Actor page : pages.getChildren()) {
            // Scroll y counts down from the top of the pages, actor y counts up from their bottom.
            float pageTop = pages.getHeight() - page.getY() - page.getHeight();
            // For example, a 2000 high table with a 600 high page at y 800 gives that page a top
            // of 2000 - 800 - 600 = 600.
            float distance = Math.abs(getScrollY() - pageTop);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearestPageTop = pageTop;
            }
        }
        setScrollY(nearestPageTop);
    }
}
