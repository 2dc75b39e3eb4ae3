/*
 * Shows a slide's body text as a stack of OSMSlideBodyLine children, placed by hand with no layout
 * manager. refreshText throws away every line and rebuilds them from one of three sources chosen
 * by m_SlideType: the sons of the current element, the presentation's title data, or the summary
 * entries of the whole document. rescaleText then gives each line its indent, width and height,
 * sharing the height by how many wrapped lines each one needs. Moves and resizes are stored in the
 * page's body properties in model units, which are pixels multiplied by the panel coefficient.
 * refresh does the reverse and converts model units back to pixels by dividing.
 */
package quadenix.application.common.slidecomponent;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMPageModel;
import quadenix.application.data.OSMPresentation;
import quadenix.application.data.OSMSlide;
import quadenix.application.data.notification.OSMElementEvent;
import quadenix.application.documenteditor.OSMTreeEditorPanel;
import quadenix.application.user.OSMUser;

public class OSMSlideBody extends OSMSlideComponent {

    public void onRemoveChild(OSMElementEvent e) {
        refreshText();
    }

    /**
     * Only a plan slide (type 2) rebuilds itself here. Other types rebuild through refreshText
     * when their model, font or children change.
     */
    public void setElement(OSMElement elem) {
        super.setElement(elem);
        if (m_SlideType == 2) {
            refresh();
        }
    }

    public void setSlideType(int t) {
        m_SlideType = t;
    }

    /**
     * Selects the first line whose content includes the element. If no line matches, the selection
     * is left unchanged.
     */
    public void selectByElement(OSMElement elem) {
        if (elem != null) {
            Iterator it = m_LineList.iterator();

            while (it.hasNext()) {
                OSMSlideBodyLine line = (OSMSlideBodyLine) it.next();

                if (line.isContainElement(elem)) {
                    m_SelectedLine = line;
                    select();
                    break;
                }
            }
        }
    }

    /**
     * Records the line as selected and tells the panel about the element, without calling select()
     * on the body.
     */
    public void notifyLineSelection(OSMSlideBodyLine line, OSMElement elem) {
        m_SlidePanel.notifyObjectSelection(elem, false);
        m_SelectedLine = line;
    }

    public void onAddChild(OSMElementEvent e) {
        refreshText();
    }

    public void select() {
        super.select();
        selectLine(m_SelectedLine);
    }

    public void setNoCursor() {
        m_NoCursor = true;
    }

    public void unselect() {
        super.unselect();
        unSelectAllLines();
    }

    public void onTitleChange(OSMElementEvent e) {
    }

    /**
     * The model supplies the bullet strings used by addLine and, for content slides, the flag that
     * decides whether the body is visible.
     */
    public void setModel(OSMPageModel model) {
        m_Model = model;
        refreshText();
    }

    /**
     * For example, with a coefficient of 100, a width of 300 px is stored as 30000. Display-only
     * bodies skip storing the size but still re-flow their lines.
     */
    public void onResize(int w, int h) {
        if (!m_OnlyDisplay && m_Element != null) {
            ((OSMSlide) m_Element.getPage()).getBodyProperties().setW(w * m_SlidePanel.getCoeff());
            ((OSMSlide) m_Element.getPage()).getBodyProperties().setH(h * m_SlidePanel.getCoeff());
        }
        rescaleText();
    }

    public void setBoundsWithoutSave(int x, int y, int w, int h) {
        super.setBoundsWithoutSave(x, y, w, h);
        rescaleText();
    }


    public OSMSlideBody(OSMSlidePanel parent, int x, int y, int w, int h, OSMElement elem) {
        this(parent, x, y, w, h, elem, false);
    }

    public OSMSlideBody(OSMSlidePanel parent, int x, int y, int w, int h, OSMElement elem, boolean onlyDisplay) {
        // m_LineList must exist before setFont, because setFont walks the list and calls
        // refreshText. setColor comes after setFont, so it passes black to the lines that
        // refreshText has just built with no colour set.
        super(parent, x, y, w, h, elem);
        m_Type = 1;
        m_OnlyDisplay = onlyDisplay;
        m_SlidePanel = parent;
        m_LineList = new Vector();
        setLayout(null);
        m_SelectedLine = null;
        setElement(elem);
        setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, 20));
        setColor(java.awt.Color.black);
        m_Model = null;
        m_SlideType = 0;
    }

    /**
     * Integer division truncates, so model values smaller than the coefficient become 0 px.
     */
    public void refresh() {
        OSMSlide page = null;

        if (m_Element != null) {
            page = (OSMSlide) m_Element.getPage();
        }
        if (page != null) {
            setBounds(page.getBodyProperties().getX() / m_SlidePanel.getCoeff(), page.getBodyProperties().getY() / m_SlidePanel.getCoeff(), page.getBodyProperties().getW() / m_SlidePanel.getCoeff(), page.getBodyProperties().getH() / m_SlidePanel.getCoeff());
            refreshText();
        }
    }

    public void setSelectionnable(boolean b) {
        for (int i = 0; i < m_LineList.size(); i++) {
            ((OSMSlideBodyLine) m_LineList.elementAt(i)).setSelectionnable(b);
        }
        super.setSelectionnable(b);
    }

    public void setResizable(boolean b) {
        for (int i = 0; i < m_LineList.size(); i++) {
            ((OSMSlideBodyLine) m_LineList.elementAt(i)).setResizable(b);
        }
        super.setResizable(b);
    }

    /**
     * Only the lines present now get the listener. Lines rebuilt later by refreshText do not get
     * it, and the same holds for setSelectionnable and setResizable.
     */
    public void addClickListener(java.awt.event.MouseListener listener) {
        for (int i = 0; i < m_LineList.size(); i++) {
            ((OSMSlideBodyLine) m_LineList.elementAt(i)).addMouseListener(listener);
        }
        addMouseListener(listener);
    }

    public void setFont(java.awt.Font font) {
        m_Font = font;
        Iterator it = m_LineList.iterator();
        while (it.hasNext()) {
            ((OSMSlideBodyLine) it.next()).setFont(font);
        }
        refreshText();
    }

    public void setColor(java.awt.Color color) {
        m_Color = color;
        Iterator it = m_LineList.iterator();
        while (it.hasNext()) {
            ((OSMSlideBodyLine) it.next()).setColor(color);
        }
        repaint();
    }

    public void setUnderlined(boolean b) {
        m_Underlined = b;
        Iterator it = m_LineList.iterator();
        while (it.hasNext()) {
            ((OSMSlideBodyLine) it.next()).setUnderlined(b);
        }
        repaint();
    }

    public void refreshText() {
        OSMElement elemc;
        Vector v;

        // Every rebuild starts from an empty body, so the lines always reflect the current source
        // with no leftovers.
        removeAllLines();
        switch (m_SlideType) {
            case 0 :
                if (m_Element != null) {
                    // When the element's component counts as above the line, the body is hidden
                    // and no lines are built.
                    if (!OSMTreeEditorPanel.isAboveTheLine(m_Element.getComponent())) {
                        if (m_Model != null)
                            setVisible(m_Model.getBody().isDisplayed());
                        // Levels are relative to the element. For an element at level 2, a son at
                        // level 3 becomes a level-1 line and one at level 4 becomes level 2. Sons
                        // whose title is not included are skipped.
                        int lvl = m_Element.getLevel();
                        v = new Vector();
                        OSMElement.getSons(m_Element, v);
                        for (int i = 0; i < v.size(); i++) {
                            elemc = (OSMElement) v.get(i);
                            if (elemc.getTitleIsIncluded()) {
                                addLine(elemc, elemc.getLevel() - lvl);
                            }
                        }
                    } else {
                        setVisible(false);
                    }
                }
                break;
            case 1 :
                setTitleSlideTexts();
                break;
            case 2 :
                // A plan slide lists every summary element in the document's enumeration order, no
                // matter what element the body holds.
                Enumeration elems = OSMApplication.TreeEditor.getDocument().elements();
                while (elems.hasMoreElements()) {
                    elemc = (OSMElement) elems.nextElement();
                    if (elemc.isInSummary()) {
                        // Example: a summary element at level 1 gives lvl = 2 and a level-2 line.
                        // Its son at level 2 gets 2 - 2 + 2 = 2.
                        int lvl = elemc.getLevel() + 1;
                        addStaticLine(elemc.getTitle(), lvl);
                        v = new Vector();
                        OSMElement.getSons(elemc, v);
                        for (int i = 0; i < v.size(); i++) {
                            OSMElement elemb = ((OSMElement) v.get(i));
                            if (elemb.isInSummary()) {
                                addStaticLine(((OSMElement) v.get(i)).getTitle(), ((OSMElement) v.get(i)).getLevel() - lvl + 2);
                            }
                        }
                    }
                }
                break;
        }
        rescaleText();
        repaint();
    }

    public void onMove(int x, int y) {
        if (!m_OnlyDisplay && m_Element != null) {
            ((OSMSlide) m_Element.getPage()).getBodyProperties().setX(x * m_SlidePanel.getCoeff());
            ((OSMSlide) m_Element.getPage()).getBodyProperties().setY(y * m_SlidePanel.getCoeff());
        }
    }

    protected void rescaleText() {
        // This reads as (element set and lines present) or plan slide, so a plan slide is
        // re-flowed even with no element.
        if (m_Element != null && m_LineList.size() != 0 || m_SlideType == 2) {
            // The line gap (3000) and the tab (m_TabSize) are in model units and become pixels
            // when divided by the coefficient. The border is the line thickness times 1000 divided
            // by the coefficient.
            int __offset = 3000 / m_SlidePanel.getCoeff(); // interlignage
            int __nblines = getTotalNumberOfLines();
            int __border = OSMSlideBodyLine.getThickNess() * 1000 / m_SlidePanel.getCoeff();
            int __fontheight = m_Font.getSize();
            int __currenty = 2 * __border;
            int __width = getWidth();
            __width -= 4 * __border;
            int __height = __fontheight * __nblines;

            Iterator it = m_LineList.iterator();
            while (it.hasNext()) {
                OSMSlideBodyLine line = (OSMSlideBodyLine) it.next();

                int __level = line.getLevel() - 1;

                int __linewidth = __width - __level * (m_TabSize / m_SlidePanel.getCoeff());
                int __lines = line.getNbLines(__linewidth);
                // Each line gets a share of the font height times the total line count, in
                // proportion to its own wrapped lines, plus a gap between its wrapped lines and
                // 2.5 borders. Example: font 20, 4 lines in total, this line wraps to 2, gap 3,
                // border 1 gives 40 + 3 + 2 = 45.
                int __h = (int) ((__height * ((double) __lines / (double) __nblines))) + (__lines - 1) * __offset + (int) (2.5 * __border);
                line.setLocation(2 * __border + __level * (m_TabSize / m_SlidePanel.getCoeff()), __currenty);
                line.setSize(__linewidth, __h);
                __currenty += __h;
            }
        }
    }

    // private fields

    private boolean m_OnlyDisplay = false;
    /**
     * Kept in the same order as the child components, which is the top-to-bottom order used by
     * rescaleText.
     */
    Vector m_LineList; // of OSMSlideBodyLine
    private int m_SlideType;   // 0 content, 1 title, 2 hierarchical plan
    OSMSlidePanel m_SlidePanel;
    /**
     * Indent per level in model units. Level 1 is not indented and each deeper level shifts right
     * by m_TabSize / coefficient.
     */
    private int m_TabSize = 30000;
    OSMSlideBodyLine m_SelectedLine;
    private boolean m_Underlined;
    private java.awt.Color m_Color;
    private java.awt.Font m_Font;
    private boolean m_NoCursor = false;
    private OSMPageModel m_Model;

    /**
     * Sums the wrapped line counts. Each line's wrap width is the body width minus two borders
     * (thickness times coefficient / 1000) and minus its full level of tab indent.
     */
    private int getTotalNumberOfLines() {
        int __count = 0;

        if (m_Element != null && m_LineList.size() != 0 || m_SlideType == 2) {
            int __fontheight = m_Font.getSize() + 2;
            int __border = OSMSlideBodyLine.getThickNess() * m_SlidePanel.getCoeff() / 1000;
            int __width = getWidth();
            __width -= 2 * __border;

            Iterator it = m_LineList.iterator();
            while (it.hasNext()) {
                OSMSlideBodyLine line = (OSMSlideBodyLine) it.next();

                __count += line.getNbLines(__width - line.getLevel() * (m_TabSize / m_SlidePanel.getCoeff()));
            }
        }
        return __count;
    }

    /**
     * Static lines hold plain text tied to the body's own element, and they can be neither
     * selected nor resized.
     */
    private void addStaticLine(String s, int level) {
        OSMSlideBodyLine line = new OSMSlideBodyLine(m_SlidePanel, this, m_Element, s, level);
        line.setSelectionnable(false);
        line.setResizable(false);
        line.setFont(m_Font);
        line.setColor(m_Color);
        line.setUnderlined(m_Underlined);
        if (m_NoCursor) {
            line.setNoCursor();
        }
        m_LineList.add(line);
        add(line);
    }

    private void unSelectAllLines() {
        Iterator it = m_LineList.iterator();
        while (it.hasNext()) {
            OSMSlideBodyLine line = (OSMSlideBodyLine) it.next();
            line.unselect();
        }
    }

    private void selectLine(OSMSlideBodyLine line) {
        // Does nothing while no line is recorded as selected. Otherwise it clears every line and
        // selects only the given one.
        if (m_SelectedLine != null) {
            unSelectAllLines();
            line.select();
        }
    }

    /**
     * Adds one level-1 line for each field the presentation marks as included, in a fixed order.
     * Labels come from user properties, falling back to localized strings.
     */
    private void setTitleSlideTexts() {
        String name;
        String zeText = "";
        OSMPresentation pres = OSMApplication.getPresentation();

        if (pres.isThereAuthorNameIncluded()) {
            name = (String) OSMUser.USER.getProperty("labels.author", OSMApplication.Localisation.getString("OSM_LabelsAuthor"));
            addStaticLine(name + " : " + pres.getAuthorName(), 1);
        }
        if (pres.isThereAuthorAddressIncluded()) {
            addStaticLine(pres.getAuthorAddress(), 1);
        }
        if (pres.isThereAuthorOrganismIncluded()) {
            addStaticLine(pres.getAuthorOrganism(), 1);
        }
        if (pres.isThereVersionNumberIncluded()) {
            name = (String) OSMUser.USER.getProperty("labels.version", OSMApplication.Localisation.getString("OSM_LabelsVersion"));
            addStaticLine(name + " : " + pres.getVersionNumber(), 1);
        }
        if (pres.isThereVersionDateIncluded()) {
            addStaticLine(pres.getVersionDate(), 1);
        }
        if (pres.isThereKeywordsIncluded()) {
            name = (String) OSMUser.USER.getProperty("labels.keywords", OSMApplication.Localisation.getString("OSM_LabelsKeywords"));
            addStaticLine(name + " : " + pres.getKeywords(), 1);
        }
        if (pres.isThereResumeIncluded()) {
            name = (String) OSMUser.USER.getProperty("labels.resume", OSMApplication.Localisation.getString("OSM_LabelsResume"));
            addStaticLine(name + " : " + pres.getResume(), 1);
        }
        if (pres.isTherePurposeIncluded()) {
            name = (String) OSMUser.USER.getProperty("labels.purpose", OSMApplication.Localisation.getString("OSM_LabelsPurpose"));
            addStaticLine(name + " : " + pres.getPurpose(), 1);
        }
    }

    private void removeAllLines() {
        Iterator it = m_LineList.iterator();

        // Each line is given a null element before the list is cleared and the child components
        // are removed.
        while (it.hasNext()) {
            ((OSMSlideBodyLine) it.next()).setElement(null);
        }
        m_LineList.clear();
        removeAll();
    }

    private void addLine(OSMElement element, int level) {
        String s = "-";

        if (m_Model != null) {
            // The bullet is taken from the model's chips at a zero-based level index. With no
            // model, "-" is used.
            s = m_Model.getChips().getChip(level - 1);
        }
        OSMSlideBodyLine line = new OSMSlideBodyLine(m_SlidePanel, this, element, level, s);
        line.setFont(m_Font);
        line.setColor(m_Color);
        line.setUnderlined(m_Underlined);
        if (m_NoCursor) {
            line.setNoCursor();
        }
        m_LineList.add(line);
        add(line);
    }
}
