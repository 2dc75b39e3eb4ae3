/*
 * Paints an editor panel's background in one of four modes: a horizontal or vertical two-colour
 * gradient, a flat colour, or a picture stretched to the component's size. The mode and the
 * colours or image it uses are set by the constructors and the setters, and paint reads them to
 * choose what to draw. The component cannot be selected, and pressing on it clears the panel's
 * selection. saveAsImage renders the same painting off screen and writes it as a PNG file.
 */
package quadenix.application.common;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

public class OSMBackGroundComponent extends OSMComponent
{

    public final static int TYPE_GRADIENT_HORIZONTAL = 0;
    public final static int TYPE_GRADIENT_VERTICAL = 1;
    public final static int TYPE_COLOR = 2;
    public final static int TYPE_PICTURE = 3;

    /**
     * One of the four TYPE_ constants; paint draws nothing for any other value.
     */
    private int m_Type;

    /**
     * Colour 1 is the flat colour, or the start colour of a gradient; colour 2 is used only by the
     * gradients.
     */
    private Color m_Color1;
    private Color m_Color2;
    private Image m_Image;

    public OSMBackGroundComponent (OSMEditorPanel a_Panel, int a_Type,
                                   Color a_Color1, Color a_Color2)
    {
        this (a_Panel);

        m_Type = a_Type;

        m_Color1 = a_Color1;
        m_Color2 = a_Color2;
        m_Image = null;
    }

    public OSMBackGroundComponent (OSMEditorPanel a_Panel, Image a_Image)
    {
        this (a_Panel);

        m_Type = TYPE_PICTURE;

        m_Color1 = null;
        m_Color2 = null;
        m_Image = a_Image;
    }

    public OSMBackGroundComponent (OSMEditorPanel a_Panel, Color a_Color)
    {
        this (a_Panel);

        m_Type = TYPE_COLOR;

        m_Color1 = a_Color;
        m_Color2 = null;
        m_Image = null;
    }

    /**
     * Shared by the public constructors; the background is made non-selectable so selection and
     * dragging never apply to it.
     */
    private OSMBackGroundComponent (OSMEditorPanel a_Panel)
    {
        super (a_Panel);
        setSelectionnable (false);
    }

    public void paint (Graphics a_g)
    {
        Graphics2D l_G2 = (Graphics2D) a_g;

        Rectangle l_Rectangle = new Rectangle (0, 0, getWidth (), getHeight ());

        if (m_Type == TYPE_GRADIENT_HORIZONTAL)
        {
            // Runs from colour 1 at the left edge to colour 2 at the right edge; the vertical case
            // runs from the top edge to the bottom edge.
            GradientPaint Gradient = new GradientPaint (0, 0, m_Color1,
                                                        getWidth (), 0, m_Color2);
            l_G2.setPaint (Gradient);

            l_G2.fill (l_Rectangle);
        }
        else if (m_Type == TYPE_GRADIENT_VERTICAL)
        {
            GradientPaint Gradient = new GradientPaint (0, 0, m_Color1, 0,
                                                        getHeight (), m_Color2);
            l_G2.setPaint (Gradient);
            l_G2.fill (l_Rectangle);
        }
        else if (m_Type == TYPE_COLOR)
        {
            l_G2.setColor (m_Color1);
            l_G2.fill (l_Rectangle);
        }
        else if (m_Type == TYPE_PICTURE)
        {
            if (m_Image != null)
                a_g.drawImage (m_Image, 0, 0, getWidth (), getHeight (), this);
        }
    }

    /**
     * Replaces the inherited press handling, so a press on the background never starts a selection
     * or a drag and instead clears the selection.
     */
    public void mousePressed (MouseEvent a_MouseEvent)
    {
        m_pane.unselectAllComponent();
    }


    /**
     * Stores a_Type as given and turns a null colour into white.
     */
    public void setTypeGradient (int a_Type, Color a_Color1, Color a_Color2)
    {
        m_Type = a_Type;

        if (a_Color1 != null)
        {
            m_Color1 = a_Color1;
        }
        else
        {
            m_Color1 = Color.WHITE;
        }
        if (a_Color2 != null)
        {
            m_Color2 = a_Color2;
        }
        else
        {
            m_Color2 = Color.WHITE;
        }
        m_Image = null;
        repaint ();
    }

    public void setTypeColor (Color a_Color)
    {
        m_Type = TYPE_COLOR;
        m_Color1 = a_Color;
        m_Color2 = null;
        m_Image = null;
        repaint ();
    }

    public void setTypeImage (Image a_Image)
    {
        m_Type = TYPE_PICTURE;

        m_Color1 = null;
        m_Color2 = null;
        m_Image = a_Image;

        repaint ();
    }

    /**
     * Acts only in flat colour mode, so calling it in any other mode changes nothing; null becomes
     * white.
     */
    public void setColor (Color a_Color)
    {
        if (m_Type == TYPE_COLOR)
        {
            if (a_Color != null)
            {
                m_Color1 = a_Color;
            }
            else
            {
                m_Color1 = Color.WHITE;
            }
            repaint ();
        }
    }

    /**
     * Accepts only the two gradient constants, and the colours already stored are kept.
     */
    public void setGradientType (int a_Type)
    {
        if (a_Type == TYPE_GRADIENT_HORIZONTAL ||
            a_Type == TYPE_GRADIENT_VERTICAL)
        {
            m_Type = a_Type;
            repaint ();
        }
    }

    /**
     * Acts only in a gradient mode; a null colour becomes white.
     */
    public void setGradientColors (Color a_Color1, Color a_Color2)
    {
        if (m_Type == TYPE_GRADIENT_HORIZONTAL ||
            m_Type == TYPE_GRADIENT_VERTICAL)
        {
            if (a_Color1 != null)
            {
                m_Color1 = a_Color1;
            }
            else
            {
                m_Color1 = Color.WHITE;
            }
            if (a_Color2 != null)
            {
                m_Color2 = a_Color2;
            }
            else
            {
                m_Color2 = Color.WHITE;
            }
            repaint ();
        }
    }

    /**
     * Acts only in picture mode.
     */
    public void setImage (Image a_Image)
    {
        if (m_Type == TYPE_PICTURE)
        {
            m_Image = a_Image;
            repaint ();
        }
    }

    /**
     * Renders the background into an off-screen image the size of the component and writes it as a
     * PNG file at a_ImagePath/a_Name.
     */
    public void saveAsImage (String a_ImagePath, String a_Name)
    {
        BufferedImage bufferedImage =
                (BufferedImage) this.createImage (this.getWidth (),
                                                  this.getHeight ());
        // AWT returns null here when the component is not displayable, and then nothing is
        // written.
        if (bufferedImage == null)
            return;
        Graphics g = bufferedImage.getGraphics ();
        if (g != null)
        {
            this.paint (g);
            g.dispose ();
        }

        try
        {
            File file = new File (a_ImagePath + "/" + a_Name);
            try (FileOutputStream fo = new FileOutputStream (file))
            {
                ImageIO.write (bufferedImage, "png", fo);
            }
        }
        catch (Exception e)
        {
        }
    }

}
