/*
 * Arranges a container's children in a grid with a fixed number of columns, giving each child the
 * next free cell in the order children are added. The table of cells and the stack of free cells
 * are updated by the add and remove calls, and they are read by the sizing and layout calls. Each
 * column is as wide as its widest child and each row as tall as its tallest child. Every child is
 * placed at its own preferred size in the top-left corner of its cell.
 */
package quadenix.application.common.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Stack;

public class OSMFormLayout implements LayoutManager2 {

    /**
     * Maps each managed component to its cell, held as a Point whose x is the row index and whose
     * y is the column index.
     */
    private Hashtable positions;
    /**
     * Free cells, popped on add and pushed on remove, so the most recently freed cell is the next
     * one reused.
     */
    private Stack emptyCells;
    /**
     * Grows by one each time a row is opened and is never decreased, so rows emptied by removals
     * still take up space.
     */
    private int nbRows;
    private int nbCols;
    private int cellpadding;
    private int cellspacing;

    public OSMFormLayout(int nbCols) {
        this(nbCols, 5);
    }

    public OSMFormLayout(int nbCols, int cellpadding) {
        this(nbCols, cellpadding, 5);
    }

    public OSMFormLayout(int nbCols, int cellpadding, int cellspacing) {
        // A column count of zero or less becomes 1.
        this.nbCols = (nbCols > 0 ? nbCols : 1);
        nbRows = 0;
        positions = new Hashtable();
        emptyCells = new Stack();
        this.cellpadding = cellpadding;
        this.cellspacing = cellspacing;
    }// OSMFormLayout

    public String toString() {
        return (
                new StringBuffer().append("FormLayout(LayoutManager2) [nbRows=").append(
                        nbRows).append(",nbCols=").append(nbCols).append(
                        ",positions=").append(positions).append(",emptyCells=").append(
                        emptyCells).append("]").toString());
    }// toString

    /** LayoutManager */
    public void addLayoutComponent(String name, Component comp) {
        Point pos = null;

        // If a free cell exists it is reused before any new row is opened.
        if (!emptyCells.empty())
            pos = (Point) emptyCells.pop();
        if (pos == null) {
            //no empty cell, create row
            nbRows++;
            // Cells are pushed from the last column down to the first, so column 0 ends up on top.
            // For example, with 3 columns opening row 2, the code pushes (2,2), (2,1), (2,0), pops
            // (2,0), and leaves (2,1) as the next cell.
            for (int i = nbCols - 1; i >= 0; i--)
                emptyCells.push(new Point(nbRows - 1, i));
            pos = (Point) emptyCells.pop();
        }
        positions.put(comp, pos);
    }// addLayoutComponent

    public void removeLayoutComponent(Component comp) {
        Point position = (Point) positions.remove(comp);

        // The freed cell goes back on top of the stack, so the next added component fills this gap
        // before any later free cell.
        emptyCells.push(position);
    }// removeLayoutComponent

    public Dimension preferredLayoutSize(Container parent) {
        return getLayoutSize(parent, true);
    }// preferredLayoutSize

    public Dimension minimumLayoutSize(Container parent) {
        return getLayoutSize(parent, false);
    }// minimumLayoutSize

    public void layoutContainer(Container parent) {
        // The tree lock keeps the child list and the sizes stable while bounds are computed.
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int nbComps = parent.getComponentCount();

            if (nbComps == 0)
                return;
            int rowsHeight[] = getRowsHeight(parent);
            int colsWidth[] = getColsWidth(parent);
            int x = 0, y = 0, w = 0, h = 0;

            for (int i = 0; i < nbComps; i++) {
                Component comp = parent.getComponent(i);
                Point position = (Point) positions.get(comp);

                // Example: with padding 5, spacing 5 and column widths [100, 50], a child in
                // column 1 gets x = insets.left + 5 + 5 + (100 + 5) = insets.left + 115.
                x = insets.left + cellpadding;
                y = insets.top + cellpadding;
                w = comp.getPreferredSize().width;
                h = comp.getPreferredSize().height;

                if (position != null) {
                    // Only one spacing is added, for any column after the first, however many
                    // columns precede the cell.
                    if (position.y > 0 && position.y < nbCols)
                        x += cellspacing;
                    if (position.x > 0 && position.x < nbRows)
                        y += cellspacing;
                    for (int c = 0; c < position.y; c++)
                        x += colsWidth[c] + cellpadding;
                    for (int r = 0; r < position.x; r++)
                        y += rowsHeight[r] + cellpadding;
                    comp.setBounds(x, y, w, h);
                }// else: no position for this component
            }// for[i]
        }// synchronized
    }// layoutContainer

    /**
     * Returns the tallest preferred height per row index, sized by nbRows. A row whose components
     * have all been removed stays at 0.
     */
    protected int[] getRowsHeight(Container parent) {
        int nbComps = parent.getComponentCount();
        int[] result = new int[nbRows];

        for (int i = 0; i < nbComps; i++) {
            Component comp = parent.getComponent(i);
            // Children without a recorded cell do not count towards any row.
            Point cell = (Point) positions.get(comp);
            if (cell == null)
                continue;
            int position = cell.x;
            int h = comp.getPreferredSize().height;

            result[position] = (result[position] < h ? h : result[position]);
        }// for
        return result;
    }// getRowsHeight

    protected int[] getColsWidth(Container parent) {
        int nbComps = parent.getComponentCount();
        int[] result = new int[nbCols];

        for (int i = 0; i < nbComps; i++) {
            Component comp = parent.getComponent(i);
            Point cell = (Point) positions.get(comp);
            if (cell == null)
                continue;
            int position = cell.y;
            int w = comp.getPreferredSize().width;

            result[position] = (result[position] < w ? w : result[position]);
        }// for
        return result;
    }// getColsWidth

    /**
     * Adds two paddings per column and one spacing between neighbouring columns, and does the same
     * for rows. Example: insets of 0, padding 5, spacing 5 and widths [100, 50] give a width of
     * 110 + 5 + 60 = 175. Preferred and minimum size calls get the same result.
     */
    protected Dimension getLayoutSize(Container parent, boolean preferred) {
        Insets insets = parent.getInsets();
        int[] rowsHeight = getRowsHeight(parent);
        int[] colsWidth = getColsWidth(parent);
        int w = insets.left + insets.right;

        for (int i = 0; i < colsWidth.length; i++) {
            w += cellpadding * 2 + colsWidth[i];
            if (i < colsWidth.length - 1)
                w += cellspacing;
        }
        int h = insets.top + insets.bottom;

        for (int i = 0; i < rowsHeight.length; i++) {
            h += cellpadding * 2 + rowsHeight[i];
            if (i < rowsHeight.length - 1)
                h += cellspacing;
        }
        return new Dimension(w, h);
    }// getLayoutSize

    /** LayoutManager2 */
    public void addLayoutComponent(Component comp, Object constraints) {
        addLayoutComponent(constraints != null ? constraints.toString() : null,
                comp);
    }// addLayoutComponent

    public Dimension maximumLayoutSize(Container parent) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }// maximumLayoutSize

    public float getLayoutAlignmentX(Container parent) {
        return 0.5f;
    }// getLayoutAlignmentX

    public float getLayoutAlignmentY(Container parent) {
        return 0.5f;
    }// getLayoutAlignmentY

    /**
     * Nothing is cached. Every size or layout call recomputes the row heights and column widths.
     */
    public void invalidateLayout(Container parent) {
    }// invalidateLayout

}
