/*
 * Shows a fixed 310x233 preview of one page model: a background component covering the whole
 * panel, with title, body, number and medias constraint components placed in front of it. refresh
 * pushes the current model's values into these components and decides whether each one can be
 * resized. A base model leaves all four resizable; any other model leaves each one resizable only
 * while its own item is not inherited. setModel swaps the model and refreshes.
 */
package quadenix.application.themeeditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMEditorPanel;
import quadenix.application.data.OSMPageModel;
import quadenix.application.themeeditor.themecomponent.OSMThemeBackGroundComponent;
import quadenix.application.themeeditor.themecomponent.OSMThemeConstraintsComponent;
import quadenix.application.themeeditor.themecomponent.OSMThemeMediasConstraintsComponent;

/**
 *
 * Panel to edit model's componant constraint
 */
public class OSMThemeContraintsEditorPanel extends OSMEditorPanel {
	
	/**
	 * Must stay declared above THC_COEFF, whose initializer reads it; static fields are
	 * initialised in textual order.
	 */
	private static int xSize=310;
	private static int ySize=233;
	
	/**
	 * Ratio of OSMApplication.OSM_MAX_SIZE_W to the preview width, computed once when the class
	 * loads.
	 */
	public static final double THC_COEFF = OSMApplication.OSM_MAX_SIZE_W/xSize;
	
	private OSMThemeEditorPanel            m_Panel;
	private OSMPageModel                   m_CurrentModel;
	private OSMThemeBackGroundComponent m_BackGround;
	private OSMThemeConstraintsComponent m_Title;
	private OSMThemeConstraintsComponent m_Body;
	private OSMThemeConstraintsComponent m_Number;
	private OSMThemeMediasConstraintsComponent m_Medias;
	
	public OSMThemeContraintsEditorPanel(OSMThemeEditorPanel panel, OSMPageModel currentModel){
		m_Panel = panel;
		m_CurrentModel = currentModel;
		setMinimumSize(new Dimension(xSize,ySize));
		setPreferredSize(new Dimension(xSize,ySize));
		setMaximumSize(new Dimension(xSize,ySize));
		initBackGround();
		initConstraints();
		refresh();
	}
	
	/**
	 * Covers the full panel and is moved to the back so the constraint components stay above it.
	 */
	private void initBackGround(){
		m_BackGround = new OSMThemeBackGroundComponent(this, m_CurrentModel.getBackground());
		m_BackGround.setBounds(0,0,xSize,ySize);
		add(m_BackGround);
		moveToBack(m_BackGround);
	}
	
	/**
	 * Each constraint component is added and moved to the front, above the background. The medias
	 * component also receives the model's text item.
	 */
	private void initConstraints(){
		m_Title = new OSMThemeConstraintsComponent(this, m_CurrentModel.getTitle(),OSMApplication.Localisation.getString("THE_TitleLabel"));
		add(m_Title);
		moveToFront(m_Title);
		m_Body = new OSMThemeConstraintsComponent(this, m_CurrentModel.getBody(),OSMApplication.Localisation.getString("THE_BodyLabel"));
		add(m_Body);
		moveToFront(m_Body);
		m_Number = new OSMThemeConstraintsComponent(this, m_CurrentModel.getNumber(),OSMApplication.Localisation.getString("THE_NumberLabel"));
		add(m_Number);
		moveToFront(m_Number);
		m_Medias = new OSMThemeMediasConstraintsComponent(this, m_CurrentModel.getMedias(), m_CurrentModel.getText(),OSMApplication.Localisation.getString("THE_MediasLabel"));
		add(m_Medias);
		moveToFront(m_Medias);
	}
	
	public void setModel(OSMPageModel model){
		m_CurrentModel=model;
		refresh();
	}
	
	/**
	 * Requires the components created in the constructor. Display values come from getTitle and
	 * its siblings, while resizability is decided from getTrueTitle and its siblings.
	 */
	public void refresh(){
		m_BackGround.setItemBackground(m_CurrentModel.getBackground());
		m_Title.setFormat(m_CurrentModel.getTitle());
		m_Body.setFormat(m_CurrentModel.getBody());
		m_Number.setFormat(m_CurrentModel.getNumber());
		m_Medias.setFormat(m_CurrentModel.getMedias(),m_CurrentModel.getText());
		if(!m_CurrentModel.isBaseModel()){
			// Example: a non-base model whose own title is inherited gets a title box that cannot
			// be resized.
			m_Title.setResizable(!m_CurrentModel.getTrueTitle().isInherited());
			m_Body.setResizable(!m_CurrentModel.getTrueBody().isInherited());
			m_Number.setResizable(!m_CurrentModel.getTrueNumber().isInherited());
			m_Medias.setResizable(!m_CurrentModel.getTrueMedias().isInherited());
		}
		else{
			m_Title.setResizable(true);
			m_Body.setResizable(true);
			m_Number.setResizable(true);
			m_Medias.setResizable(true);
		}
		repaint();
	}
	
	/**
	 * Fills the whole panel with white before the children paint, so any area they leave uncovered
	 * shows white.
	 */
	public void paint(Graphics g){
		g.setColor(Color.WHITE);
		g.fillRect(0,0,getWidth(),getHeight());
		super.paint(g);
	}

}
