package quadenix.application.themeeditor.themecomponent;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.JLabel;

import quadenix.application.common.OSMResizableComponent;
import quadenix.application.data.page.OSMPageItemProperties;
import quadenix.application.data.theme.OSMItemFormat;
import quadenix.application.themeeditor.OSMThemeContraintsEditorPanel;

/**
 * OSMThemeMediasConstraintsComponent is a class
 * represents text properties and constraints on medias and their texts
 *
 */
public class OSMThemeMediasConstraintsComponent extends OSMResizableComponent
{

    /** Constructor
     * @param ContraintsEditorPanel constraints editor panel it belongs to
     * @param OdMedias media formats and constraints it represents
     * @param OdText text formats and constraints it represents
     * @param sTS text of the component
     */
    public OSMThemeMediasConstraintsComponent(OSMThemeContraintsEditorPanel ContraintsEditorPanel, OSMItemFormat OdMedias, OSMItemFormat OdText,
                                               String sTS)
    {
        super(ContraintsEditorPanel,0,0,0,0);

        m_Medias=OdMedias;
        m_Text=OdText;

        // With a one-cell grid, the centred label fills the whole component.
        m_Label=new THMLabel(this,sTS,JLabel.CENTER);
        this.setLayout(new GridLayout(1,1));
        this.add(m_Label);
        refresh();
    }

    /** refresh the component according to its properties
     */
    public void  refresh()
    {

        OSMPageItemProperties Pip=m_Medias.getProperties();
        // Position and size come from the media format, while font and colour come from the text
        // format.
        this.setBounds((int)(Pip.getX()/OSMThemeContraintsEditorPanel.THC_COEFF),
                (int)(Pip.getY()/OSMThemeContraintsEditorPanel.THC_COEFF),
                (int)(Pip.getW()/OSMThemeContraintsEditorPanel.THC_COEFF),
                (int)(Pip.getH()/OSMThemeContraintsEditorPanel.THC_COEFF));

        // Mise à jour de la fonte
        Font Ft=m_Text.getFont();
        // The float cast selects the deriveFont size overload; an int would set the style instead.
        m_Label.setFont(Ft.deriveFont((float)(m_Text.getFontSize()/OSMThemeContraintsEditorPanel.THC_COEFF)));
        m_Label.setForeground(m_Text.getFontColor());

        m_Label.setUnderlined(m_Text.getFontUnderlined());

        // On rend ou non la zone visible
        boolean v=m_Medias.isDisplayed();


        // Visibility follows the media format only; the text format's display flag is not
        // consulted.
        this.setVisible(v);
    }

    /** paints the component in green
     * @param g Graphics object the component should be painted with
     */
    public void paint(Graphics g)
    {
        // The frame is drawn first so the label paints over it, giving a two-pixel green border.
        g.setColor(Color.GREEN);
        g.drawRect(0,0,getWidth()-1,getHeight()-1);
        g.drawRect(1,1,getWidth()-3,getHeight()-3);
        super.paint(g);
    }


    /** Called when the component moved
     * @param x horizontal new position of up left angle
     * @param y vertical new position of up left angle
     */
    public void onMove(int x, int y)
    {
        if (m_Medias!=null)
        {
            OSMPageItemProperties Pip=m_Medias.getProperties();
            // Screen to stored units. The cast truncates, so odd stored values can drift by the
            // coefficient's rounding.
            int NX=(int)(x*OSMThemeContraintsEditorPanel.THC_COEFF);
            int NY=(int)(y*OSMThemeContraintsEditorPanel.THC_COEFF);
            Pip.setX(NX);
            Pip.setY(NY);
        }
    }

    /** sets formats for medias and text
     * @param OdMedias formats for media
     * @param OdText formats and constraints for text
     */
    public void setFormat(OSMItemFormat OdMedias, OSMItemFormat OdText)
    {
        m_Medias=OdMedias;
        m_Text=OdText;
        refresh();
    }

    /** Called when the component is resized
     * @param w new width of the component
     * @param h new height of the component
     */
    public void onResize(int w, int h)
    {
        if (m_Medias!=null)
        {
            OSMPageItemProperties Pip=m_Medias.getProperties();
            int NW=(int)(w*OSMThemeContraintsEditorPanel.THC_COEFF);
            int NH=(int)(h*OSMThemeContraintsEditorPanel.THC_COEFF);

            Pip.setW(NW);
            Pip.setH(NH);
            // The label is sized at once; the grid layout gives it the same size when it next lays
            // out.
            m_Label.setBounds(0,0,w,h);
        }
    }

    private OSMItemFormat m_Medias;
    private OSMItemFormat m_Text;
    private THMLabel m_Label;

     /**
     * THMLabel is a class
     * represents a label with text properties
     *
      */
    static class THMLabel extends JLabel
    {
        /** Constructor
         * @param Comp label component for which the label is
         * @param sTS text of the label
         * @param Alignment alignment of the label's text
         */
        public THMLabel(OSMThemeMediasConstraintsComponent Comp,String sTS,int Alignment)
        {
            super(sTS,Alignment);
            m_Comp=Comp;
            m_Underlined=false;
        }

        /** sets if the text is underlined or not
         * @param underlined boolean that shows if the text is underlined or not
         */
        public void setUnderlined(boolean underlined)
        {
            m_Underlined=underlined;
            this.repaint();
        }

        /** paints the label
         * @param g Graphics used to paint
         */
        public void paint(Graphics g)
        {
            // The text is painted first, then the underline is drawn over it.
            super.paint(g);

            g.setFont(getFont());
            g.setColor(getForeground());

            if (m_Underlined)
            {
                FontMetrics FM=g.getFontMetrics();
                int w=FM.stringWidth(getText());
                // The underline is centred like the text. For a height of 40 and size 12, y = (40
                // - 12) / 2 + 12 = 26.
                int x=(getWidth()-w)/2;
                int y=(getHeight()-this.getFont().getSize())/2+this.getFont().getSize();
                g.drawLine(x,y,x+w,y);
            }
        }

        private final OSMThemeMediasConstraintsComponent m_Comp;
        private boolean m_Underlined;

    }


}
