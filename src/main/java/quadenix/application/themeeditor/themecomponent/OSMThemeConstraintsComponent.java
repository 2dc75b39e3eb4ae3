package quadenix.application.themeeditor.themecomponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

import quadenix.application.common.OSMResizableComponent;
import quadenix.application.data.page.OSMPageItemProperties;
import quadenix.application.data.theme.OSMItemFormat;
import quadenix.application.themeeditor.OSMThemeContraintsEditorPanel;

/**
 * OSMThemeConstraintsComponent is a class
 * represents a label with the text properties defined by the user
 *
 */
public class  OSMThemeConstraintsComponent extends OSMResizableComponent
{
    /** Constructor
     * @param ContraintsEditorPanel constraint editor panel it belongs to
     * @param OFt format of the text represents
     * @param sContent text displayed
     */
    public  OSMThemeConstraintsComponent(OSMThemeContraintsEditorPanel ContraintsEditorPanel,
                                            OSMItemFormat OFt,String sContent)
    {
        // Bounds start empty; refresh sets them from the format at the end of the constructor.
        super(ContraintsEditorPanel,0,0,0,0);
        setMinimumSize(15);
        m_Format=OFt;
        // The label must exist before refresh, which sets its font, colour and underline.
        m_Label=new THMLabel(this,sContent);
        this.add(m_Label);
        refresh();
    }

    /** sets the format corresponding to this label
     * @param OFt the format of the text represented
     */
    public void setFormat(OSMItemFormat OFt)
    {
        m_Format=OFt;
        refresh();
    }

    /** refresh the label according to its attributes
     */
    public  void refresh()
    {
        OSMPageItemProperties Pip=m_Format.getProperties();
        // Stored coordinates are divided by THC_COEFF for display, and onMove and onResize
        // multiply them back. With a coefficient of 2, a stored X of 300 is shown at 150.
        this.setBounds((int)(Pip.getX()/OSMThemeContraintsEditorPanel.THC_COEFF),
                (int)(Pip.getY()/OSMThemeContraintsEditorPanel.THC_COEFF),
                (int)(Pip.getW()/OSMThemeContraintsEditorPanel.THC_COEFF),
                (int)(Pip.getH()/OSMThemeContraintsEditorPanel.THC_COEFF));

        // Mise à jour de la fonte
        Font Ft=m_Format.getFont();
        // The font size is scaled like the box. The float cast selects the deriveFont size
        // overload, because the int overload would set the style.
        m_Label.setFont(Ft.deriveFont((float)(m_Format.getFontSize()/OSMThemeContraintsEditorPanel.THC_COEFF)));
        m_Label.setForeground(m_Format.getFontColor());

        m_Label.setUnderlined(m_Format.getFontUnderlined());

        // On rend ou non la zone visible
        boolean v=m_Format.isDisplayed();
        // A format that is not displayed hides the whole box, frame included.
        this.setVisible(v);
    }

    /** paints the label in green
     * @param g Graphics object the component should be painted with
     */
    public void paint(Graphics g)
    {
        // The frame is drawn before super.paint so the label is painted over it. Two nested
        // one-pixel rectangles give a two-pixel border.
        g.setColor(Color.GREEN);
        g.drawRect(0,0,getWidth()-1,getHeight()-1);
        g.drawRect(1,1,getWidth()-3,getHeight()-3);
        super.paint(g);
    }

    /** Called when user moved label
     * @param x horizontal new position of the left upper corner of the label
     * @param y vertical new position of the left upper corner of the label
     */
    public void onMove(int x, int y)
    {
        if (m_Format!=null)
        {
            OSMPageItemProperties Pip=m_Format.getProperties();
            // Screen to stored units. The cast truncates, so a stored 301 shown at 150 is saved
            // back as 300.
            int NX=(int)(x*OSMThemeContraintsEditorPanel.THC_COEFF);
            int NY=(int)(y*OSMThemeContraintsEditorPanel.THC_COEFF);
            Pip.setX(NX);
            Pip.setY(NY);
        }
    }

    /** Called when user resized label
     * @param w new witdth of the label
     * @param h new height of the label
     */
    public void onResize(int w, int h)
    {
        if (m_Format!=null)
        {
            OSMPageItemProperties Pip=m_Format.getProperties();
            int NW=(int)(w*OSMThemeContraintsEditorPanel.THC_COEFF);
            int NH=(int)(h*OSMThemeContraintsEditorPanel.THC_COEFF);

            Pip.setW(NW);
            Pip.setH(NH);
            // The inner label is resized to fill the new box.
            m_Label.setBounds(0,0,w,h);
        }
    }

    private OSMItemFormat m_Format;
    private THMLabel m_Label;

     /**
     * THMLabel is a class
     * represents a label
     *
      */
    static class THMLabel extends JComponent
    {

        /** Constructor
         * @param Item the label component for which the label is made
         * @param sText the text displayed
         */
        public THMLabel(OSMThemeConstraintsComponent Item,String sText)
        {
            m_Item=Item;
            m_Text=sText;
            m_Underlined=false;
        }

        /** Sets the label underlined or not
         * @param underlined label underlined or not
         */
        public void setUnderlined(boolean underlined)
        {
            m_Underlined=underlined;
            this.repaint();
        }

        /** paints the label
         * @param g Graphics object the component should be painted with
         */
        public void paint(Graphics g)
        {
            g.setFont(getFont());
            g.setColor(getForeground());
            int x=2;
            // The baseline sits font size plus 2 pixels from the top, so a 24 point font draws at
            // y 26.
            int y=getFont().getSize()+x;
            g.drawString(m_Text,x,y);
            // The underline is 3 pixels below the baseline and reaches 2 pixels past each end of
            // the text.
            if (m_Underlined)
                g.drawLine(x-2,y+3,x+g.getFontMetrics().stringWidth(m_Text)+2,y+3);

        }

        private final OSMThemeConstraintsComponent m_Item;
        private boolean m_Underlined;
        private String m_Text;

    }
}
