package quadenix.application.themeeditor.themecomponent;

import java.awt.Color;

import quadenix.application.common.OSMBackGroundComponent;
import quadenix.application.data.theme.OSMItemBackground;
import quadenix.application.themeeditor.OSMThemeContraintsEditorPanel;

/**
 * OSMThemeBackGroundComponent is a class
 * represents background of a page (color, gradient or picture)
 *
 */
public class OSMThemeBackGroundComponent extends OSMBackGroundComponent
{
    /** Constructor
     * @param ContraintsEditorPanel constraint editor panel it belongs to
     * @param Od background it represents
     */
    public OSMThemeBackGroundComponent(OSMThemeContraintsEditorPanel ContraintsEditorPanel, OSMItemBackground Od)
    {
        // The background starts white and stays white until refresh or setItemBackground applies
        // the stored background.
        super(ContraintsEditorPanel, Color.WHITE);
        // No refresh here, so the item background is not shown yet.
        m_ItemBackground=Od;
    }

    /** sets the background
     * @param Od background it represents
     */
    public void setItemBackground(OSMItemBackground Od)
    {
        m_ItemBackground=Od;
        refresh();
    }

    /** refresh the background
     */
    public void  refresh()
    {
        // type 0: picture, 2: color, 1: gradient
        if (m_ItemBackground.getType()==0)
            this.setTypeImage(m_ItemBackground.getImageBackground());
        else if (m_ItemBackground.getType()==2)
            this.setTypeColor(m_ItemBackground.getColorBackground());
        else if (m_ItemBackground.getType()==1)
        {
            // A gradient needs at least two colours: only the first two are used.
            Color[] C=m_ItemBackground.getGradientBackground();
            // Gradient type 0 is passed through, and any other value is treated as 1.
            if (m_ItemBackground.getGradientType()==0)
                this.setTypeGradient(0,C[0],C[1]);
            else
                this.setTypeGradient(1,C[0],C[1]);
        }
    }

    OSMItemBackground m_ItemBackground;
}
