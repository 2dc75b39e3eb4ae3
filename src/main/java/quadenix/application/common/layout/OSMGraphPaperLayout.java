/*
 * Lays out a container's children on a fixed grid of equal cells separated by fixed gaps. A child
 * is tracked only when it is added with a Rectangle constraint, which is copied into a table keyed
 * by the component. Children without one are never sized or moved. The size queries derive one
 * cell size from the largest per-cell share of any child's preferred or minimum size.
 * layoutContainer works the other way: it divides the inside of the container into equal cells and
 * gives each tracked child the cells of its rectangle plus the gaps between them.
 */
package quadenix.application.common.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Places components on a sheet of graph paper: a grid of equal cells. Each component is added with
 * a Rectangle(col, row, colSpan, rowSpan) in cells and fills its span; empty cells keep their room.
 */
public class OSMGraphPaperLayout implements LayoutManager2 {

    private Dimension gridSize;
    private int hgap;
    private int vgap;
    private Hashtable constraints = new Hashtable();

    public OSMGraphPaperLayout(Dimension gridSize, int hgap, int vgap) {
        // Both grid counts are raised to at least 1, so the divisions in layoutContainer never
        // divide by zero.
        this.gridSize = new Dimension(Math.max(1, gridSize.width), Math.max(1, gridSize.height));
        this.hgap = hgap;
        this.vgap = vgap;
    }// OSMGraphPaperLayout

    /** LayoutManager2 */
    public void addLayoutComponent(Component comp, Object constraint) {
        // A copy is stored, so later changes to the caller's Rectangle do not move the component;
        // a second add replaces the entry, and a non-Rectangle or null constraint records nothing.
        if (constraint instanceof Rectangle)
            constraints.put(comp, new Rectangle((Rectangle) constraint));
    }// addLayoutComponent

    public void addLayoutComponent(String name, Component comp) {
    }// addLayoutComponent

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }// removeLayoutComponent

    public Dimension preferredLayoutSize(Container parent) {
        return getLayoutSize(parent, true);
    }// preferredLayoutSize

    public Dimension minimumLayoutSize(Container parent) {
        return getLayoutSize(parent, false);
    }// minimumLayoutSize

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }// maximumLayoutSize

    /**
     * A cell is as large as the largest share of a component's size over the cells it spans.
     */
    protected Dimension getLayoutSize(Container parent, boolean preferred) {
        int cellW = 0, cellH = 0;

        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component comp = parent.getComponent(i);
            Rectangle cell = (Rectangle) constraints.get(comp);

            if (cell == null)
                continue;
            Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
            // The gaps inside the span are taken off before dividing: a child 62 wide over 3
            // columns with hgap 1 needs (62 - 2) / 3 = 20 per cell, and Math.max keeps a span of 0
            // from dividing by zero.
            cellW = Math.max(cellW, (d.width - hgap * (cell.width - 1)) / Math.max(1, cell.width));
            cellH = Math.max(cellH, (d.height - vgap * (cell.height - 1)) / Math.max(1, cell.height));
        }// for
        Insets insets = parent.getInsets();
        return new Dimension(
                insets.left + insets.right + gridSize.width * cellW + (gridSize.width - 1) * hgap,
                insets.top + insets.bottom + gridSize.height * cellH + (gridSize.height - 1) * vgap);
    }// getLayoutSize

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int w = parent.getWidth() - insets.left - insets.right;
            int h = parent.getHeight() - insets.top - insets.bottom;
            // Integer division leaves any remainder as unused room at the right and bottom: 125
            // pixels inside, with 6 columns and hgap 1, gives (125 - 5) / 6 = 20.
            int cellW = (w - (gridSize.width - 1) * hgap) / gridSize.width;
            int cellH = (h - (gridSize.height - 1) * vgap) / gridSize.height;

            for (int i = 0; i < parent.getComponentCount(); i++) {
                Component comp = parent.getComponent(i);
                Rectangle cell = (Rectangle) constraints.get(comp);

                if (cell != null)
                    comp.setBounds(insets.left + cell.x * (cellW + hgap),
                            insets.top + cell.y * (cellH + vgap),
                            cell.width * cellW + (cell.width - 1) * hgap,
                            cell.height * cellH + (cell.height - 1) * vgap);
            }// for[i]
        }// synchronized
    }// layoutContainer

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }// getLayoutAlignmentX

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }// getLayoutAlignmentY

    public void invalidateLayout(Container parent) {
    }// invalidateLayout
}
