/*
 * Checks how the Window menu and toolbar arrange and close frames on the running program's
 * desktop, how the project panel toggles, and how WindowingTools tiles desktops built off screen.
 * bounds turns each frame's bounds into an "x,y wxh" string in a sorted set, so assertions do not
 * depend on frame order. toolbarButton finds a toolbar button by its tooltip. frames builds a
 * 1000x600 desktop of shown frames for the tiling cases.
 */
package com.lordaRa;

import static com.lordaRa.TestApp.*;
import static org.junit.Assert.*;

import com.lordaRa.utils.WindowingTools;

import java.awt.Rectangle;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

public class WindowsTest extends AppTest {

    /**
     * A TreeSet sorts the strings and merges duplicates, so two frames with equal bounds would
     * count as one entry.
     */
    static Set<String> bounds(JDesktopPane desktop) {
        Set<String> all = new TreeSet<>();
        for (JInternalFrame frame : desktop.getAllFrames()) {
            Rectangle r = frame.getBounds();
            all.add(r.x + "," + r.y + " " + r.width + "x" + r.height);
        }
        return all;
    }

    /**
     * Returns the first button whose tooltip matches. It throws AssertionError so that a missing
     * button fails the test like an assertion.
     */
    static AbstractButton toolbarButton(String tip) {
        for (AbstractButton button : find(mdi.tailToolBar, AbstractButton.class))
            if (tip.equals(button.getToolTipText()))
                return button;
        throw new AssertionError("no toolbar button " + tip);
    }

    /** Window's Tile, Cascade, All Windows and Close All arrange and close the frames. */
    @Test
    public void windowMenuArrangesAndClosesFrames() throws Exception {
        java.io.File[] logs = {file("w1.log", "1\n"), file("w2.log", "2\n"), file("w3.log", "3\n")};
        for (java.io.File log : logs)
            open(log);
        JDesktopPane desktop = mdi.getDesktop();
        // Menu 4 is Window. In its items, 0 cascades, 1 tiles horizontally and 4 closes all
        // frames, as the assertions below show.
        JMenu window = mdi.getJMenuBar().getMenu(4);
        // Tile Horizontally places the frames at the desktop's top, whatever its own y
        int w = desktop.getWidth() / 3, h = desktop.getHeight(), y = 0;

        edt(() -> window.getItem(1).doClick());
        assertEquals(Set.of("0," + y + " " + w + "x" + h, w + "," + y + " " + w + "x" + h, 2 * w + "," + y + " " + w + "x" + h),
                bounds(desktop));

        // Vertical tiling gives each frame the full width and a third of the height, stacked at y
        // 0, third and 2 * third.
        int third = desktop.getHeight() / 3, width = desktop.getWidth();
        edt(() -> toolbarButton("Tile Vertically").doClick());
        assertEquals(Set.of("0,0 " + width + "x" + third, "0," + third + " " + width + "x" + third,
                "0," + 2 * third + " " + width + "x" + third), bounds(desktop));

        edt(() -> window.getItem(0).doClick());
        // Cascading gives each frame 700x300 and moves each one 30 pixels right and down from the
        // one before.
        assertEquals(Set.of("0,0 700x300", "30,30 700x300", "60,60 700x300"), bounds(desktop));

        // The menu is selected first, as when a user opens it. Its last item is then read as the
        // All Windows submenu, with one entry per open frame.
        edt(() -> window.setSelected(true));
        JMenu allWindows = (JMenu) window.getItem(window.getItemCount() - 1);
        assertEquals("All Windows", allWindows.getText());
        assertEquals(3, allWindows.getItemCount());
        edt(() -> {
            for (int i = 0; i < 3; i++) {
                JMenuItem item = allWindows.getItem(i);
                // Entries are labelled with the file path. Clicking the second log's entry makes
                // its frame, titled "Tail - " plus that path, the selected one.
                if (item.getText().equals(logs[1].getPath()))
                    item.doClick();
            }
        });
        assertEquals("Tail - " + logs[1].getPath(), desktop.getSelectedFrame().getTitle());
        edt(() -> window.setSelected(false));

        // Item 4 closes every frame, leaving the desktop empty.
        edt(() -> window.getItem(4).doClick());
        assertEquals(0, desktop.getAllFrames().length);
    }

    /** The toolbar button and the Options item hide and show the project panel, text and icon following. */
    @Test
    public void hideAndShowTheProjectPanel() throws Exception {
        // One button both hides and shows the panel. Its tooltip and icon switch to the action
        // that the next click will take.
        AbstractButton hide = toolbarButton("Hide Project Panel");
        edt(() -> hide.doClick());
        assertFalse(mdi.projPanel.isVisible());
        assertEquals("Show Project Panel", mdi.showHideProjectItem.getText());
        assertEquals("Show Project Panel", hide.getToolTipText());
        // The check relies on the icon's toString ending with its image file name.
        assertTrue(hide.getIcon().toString().endsWith("showButton.png"));

        // Menu 2 is Options, and its item 2 toggles the panel. The toolbar icon follows even
        // though the click came from the menu.
        edt(() -> mdi.getJMenuBar().getMenu(2).getItem(2).doClick());
        assertTrue(mdi.projPanel.isVisible());
        assertEquals("Hide Project Panel", mdi.showHideProjectItem.getText());
        assertTrue(hide.getIcon().toString().endsWith("hideButton.png"));
    }

    /** Adds this many shown frames to a desktop of 1000x600. */
    static JInternalFrame[] frames(JDesktopPane desktop, int count) {
        // The desktop is given its size directly because it is never laid out inside a window.
        desktop.setBounds(0, 0, 1000, 600);
        JInternalFrame[] frames = new JInternalFrame[count];
        for (int i = 0; i < frames.length; i++) {
            // The four trues make each frame resizable, closable, maximizable and iconifiable.
            frames[i] = new JInternalFrame("Tail - " + i, true, true, true, true);
            frames[i].setVisible(true);
            desktop.add(frames[i]);
        }
        return frames;
    }

    /** Tiling shares the container among the frames that are not iconified, dropping the remainder. */
    @Test
    public void tilingLeavesIconifiedFramesOut() throws Exception {
        JDesktopPane desktop = new JDesktopPane();
        JInternalFrame[] frames = frames(desktop, 4);
        // With frame 3 iconified, three frames share the 1000-pixel width: 1000 / 3 = 333, so
        // frame 2 sits at x 666 with width 333 and full height 600.
        edt(() -> frames[3].setIcon(true));
        WindowingTools.tileHorizontally(desktop);
        assertEquals(new Rectangle(666, 0, 333, 600), frames[2].getBounds());
        // Tiling vertically gives 600 / 3 = 200 per frame, so frame 2 lands at y 400 with the full
        // width of 1000.
        WindowingTools.tile(desktop, WindowingTools.TILE_VERTICALLY);
        assertEquals(new Rectangle(0, 400, 1000, 200), frames[2].getBounds());
        assertTrue(frames[3].isIcon());

        // A desktop with no frames must tile without throwing.
        WindowingTools.tileHorizontally(new JDesktopPane());

        // Grid tiling of five frames, an iconified one among the children, keeps each inside.
        JDesktopPane grid = new JDesktopPane();
        JInternalFrame[] six = frames(grid, 6);
        edt(() -> {
            six[5].setIcon(true);
            // Moving the desktop icon to child index 2 places the iconified frame's icon among the
            // other children, not last, so tiling must skip it wherever it sits.
            grid.setPosition(six[5].getDesktopIcon(), 2);
        });
        assertSame(six[5].getDesktopIcon(), grid.getComponent(2));
        WindowingTools.tile(grid, WindowingTools.TILE);
        // Each of the five tiled frames must lie inside the 1000x600 desktop; the failure message
        // shows the offending bounds.
        for (int i = 0; i < 5; i++)
            assertTrue(six[i].getBounds().toString(), new Rectangle(0, 0, 1000, 600).contains(six[i].getBounds()));
    }
}
