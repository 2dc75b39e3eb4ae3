/*
 * Page model in a theme, holding formats for title, body, number, text and medias plus chips,
 * background and transition. Each plain getter resolves inheritance: in a model that is not the
 * base one, an item flagged inherited is fetched from the theme's base model, while the getTrue
 * variants always return the model's own item. New models get fixed default rectangles and font
 * sizes.
 */
package quadenix.application.data;

import quadenix.application.data.theme.OSMItemBackground;
import quadenix.application.data.theme.OSMItemChips;
import quadenix.application.data.theme.OSMItemFormat;
import quadenix.application.data.theme.OSMItemTransition;
import quadenix.application.data.theme.OSMModel;
import quadenix.application.data.theme.OSMTheme;
import quadenix.application.themeeditor.OSMThemeContraintsEditorPanel;

public class OSMPageModel extends OSMModel {
    private OSMPageModel m_BaseModel;
    private OSMItemFormat m_Title, m_Body, m_Number, m_Text, m_Medias;
    private OSMItemChips m_Chips;
    private OSMItemBackground m_Background;
    private OSMItemTransition m_Transition;

    /**
     * Delegates to the base model's own getter, which applies the same test again.
     */
    public OSMItemTransition getTransition() {
        if (!m_isBaseModel && m_Transition.isInherited()) 
            return ((OSMPageModel)m_BaseModel).getTransition();
        else return m_Transition;
    }
    public OSMItemChips getChips() {
        if (!m_isBaseModel && m_Chips.isInherited()) 
            return ((OSMPageModel)m_BaseModel).getChips();
        else return m_Chips;
    }
    public OSMItemFormat getMedias() {
        if (!m_isBaseModel && m_Medias.isInherited()) 
            return ((OSMPageModel)m_BaseModel).getMedias();
        else return m_Medias;
    }
    public OSMItemFormat getText() {
        if (!m_isBaseModel && m_Text.isInherited()) 
            return ((OSMPageModel)m_BaseModel).getText();
        else return m_Text;
    }
    public OSMItemFormat getNumber() {
        if (!m_isBaseModel && m_Number.isInherited()) 
            return ((OSMPageModel)m_BaseModel).getNumber();
        else return m_Number;
    }
    public OSMItemFormat getBody() {
        if (!m_isBaseModel && m_Body.isInherited()) 
            return ((OSMPageModel)m_BaseModel).getBody();
        else return m_Body;
    }
    public OSMItemFormat getTitle() {
        if (!m_isBaseModel && m_Title.isInherited()) 
            return ((OSMPageModel)m_BaseModel).getTitle();
        else return m_Title;
    }
    
    /**
     * Unlike getNumber, ignores the inherited flag.
     */
    public OSMItemFormat getTrueNumber() {
        return m_Number;
    }

    public OSMItemBackground getBackground() {
        if (!m_isBaseModel && m_Background.isInherited()) 
            return ((OSMPageModel)m_BaseModel).getBackground();
        else return m_Background;
    }
    
    /**
     * Rectangles are set as x, y, w, h, so the title spans from (50000, 50000) to (1550000,
     * 180000). Font sizes are 20, 14, 10 and 11 multiplied by THC_COEFF and cut down to int.
     */
    public OSMPageModel(String name, OSMTheme theme) {   
        super(name);
        // Read from the theme once here; the inheriting getters use it later.
        m_BaseModel = (OSMPageModel)theme.getBaseModel();
        m_Title = new OSMItemFormat();
        m_Body = new OSMItemFormat();
        m_Number = new OSMItemFormat();
        m_Text = new OSMItemFormat();
        m_Medias = new OSMItemFormat();
        m_Chips = new OSMItemChips();
        m_Background = new OSMItemBackground();
        m_Transition = new OSMItemTransition();        
        m_Title.getProperties().setAll(50000, 50000, 1500000, 130000);
        m_Body.getProperties().setAll(50000, 200000, 700000, 950000);
        m_Medias.getProperties().setAll(800000, 200000, 750000, 750000);
        m_Number.getProperties().setAll(1500000, 1050000, 100000, 150000);        
        m_Title.setFontSize((int)(20.0 * OSMThemeContraintsEditorPanel.THC_COEFF));
        m_Title.setFontBold(true);
        m_Body.setFontSize((int)(14.0 * OSMThemeContraintsEditorPanel.THC_COEFF));
        m_Number.setFontSize((int)(10.0 * OSMThemeContraintsEditorPanel.THC_COEFF));
        m_Number.setFontBold(true);
        m_Text.setFontSize((int)(11.0 * OSMThemeContraintsEditorPanel.THC_COEFF));
        // Text gets an empty rectangle; only its font size is set.
        m_Text.getProperties().setAll(0, 0, 0, 0);
    }
    
    public OSMItemBackground getTrueBackground() {
        return m_Background;
    }
    public OSMItemFormat getTrueTitle() {return m_Title;}
    public OSMItemFormat getTrueBody() {return m_Body;}
 
    /**
     * Cleans seven items, nulls the transition without cleaning it, then nulls every field; the
     * getters can no longer be used afterwards, so call it only on a discarded model.
     */
    public void clean() {
        m_Title.clean();
        m_Body.clean();
        m_Number.clean();
        m_Text.clean();
        m_Medias.clean();
        m_Chips.clean();
        m_Background.clean();

        m_Title = null;
        m_Body = null;
        m_Number = null;
        m_Text = null;
        m_Medias = null;
        m_Chips = null;
        m_Background = null;
        m_Transition = null;

        m_BaseModel = null;
    }
    
    public OSMItemFormat getTrueText() { return m_Text; }
    public OSMItemFormat getTrueMedias() { return m_Medias; }
    public OSMItemChips getTrueChips() {return m_Chips; }
    public OSMItemTransition getTrueTransition() {return m_Transition; }
}
