/*
 * Modal dialog that lets the user pick one of a presentation theme's page models from a combo box.
 * Its first entry is a localized base-model label and the rest are the theme's model names. Enter
 * or the OK button stores the selected entry in m_Answer and sets m_Ok before hiding. Escape or
 * Cancel hides without changing them. Because the dialog is modal, showing it blocks, and the
 * caller then reads isOk and getAnswer.
 */
package quadenix.application.slideeditor;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMPageModel;
import quadenix.application.data.OSMPresentationTheme;

public class OSMModelSelector extends JDialog implements ActionListener, KeyListener
{

  private JButton m_CancelButton;
  private OSMPresentationTheme m_Theme;
  private String m_Answer;
  private JComboBox m_Combo;
  private JButton m_OkButton;
  private boolean m_Ok;

  @Override
  public void keyReleased(KeyEvent evt)
  {
  }

  /**
   * This listener is added to the combo and to both buttons, so Enter and Escape work whichever of
   * them has focus.
   */
  @Override
  public void keyPressed(KeyEvent evt)
  {
    if (evt.getKeyCode() == KeyEvent.VK_ENTER)
    {
      // --> OK
      m_Ok = true;
      m_Answer = (String) m_Combo.getSelectedItem();
      hide();
    }
    else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
    {
      hide();

    }

  }

  /**
   * Any command other than OK_BUTTON, that is Cancel, only closes, leaving m_Ok false and m_Answer
   * null.
   */
  public void actionPerformed(ActionEvent event)
  {
    if ("OK_BUTTON".equals(event.getActionCommand()))
    {
      m_Ok = true;
      m_Answer = (String) m_Combo.getSelectedItem();
    }
    setVisible(false);
  }

  @Override
  public void keyTyped(KeyEvent evt)
  {
  }

  public boolean isOk()
  {
    return m_Ok;
  }

  public OSMModelSelector(JInternalFrame parent, OSMPresentationTheme theme)
  {
    // Owned by the application frame and modal, so setVisible(true) returns only after the dialog
    // is hidden.
    super(OSMApplication.ApplicationFrame, OSMApplication.Localisation.getString("SED_ModelChoose"), true);
    m_Theme = theme;
    m_Ok = false;
    m_Answer = null;
    setSize(180, 100);
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the 180x100 dialog on screen: on a 1920x1080 screen it is placed at (870, 490).
    setLocation((int) ((dim.getWidth() - 180) / 2), (int) ((dim.getHeight() - 100) / 2));
    getContentPane().setLayout(new GridBagLayout());
    // Combo and buttons must exist before initLayout adds them.
    initCombo();
    initButtons();
    initLayout();
  }

  public String getAnswer()
  {
    return m_Answer;
  }

  /**
   * Builds one more entry than the theme has models: with 3 models the combo gets 4 entries, and
   * model i sits at index i + 1.
   */
  private void initCombo()
  {
    String[] list = null;
    Vector listModels = m_Theme.getModelsList();
    list = new String[listModels.size() + 1];
    list[0] = OSMApplication.Localisation.getString("SED_BaseModelLabel");
    for (int i = 0; i < listModels.size(); i++)
    {
      OSMPageModel model = (OSMPageModel) listModels.get(i);
      list[i + 1] = model.getName();
    }
    m_Combo = new JComboBox(list);
    m_Combo.addKeyListener(this);
  }

  private void initButtons()
  {
    m_OkButton = new JButton(OSMApplication.Localisation.getString("SED_ModelChooseOk"));
    m_OkButton.setActionCommand("OK_BUTTON");
    m_OkButton.addActionListener(this);
    m_OkButton.addKeyListener(this);
    m_CancelButton = new JButton(OSMApplication.Localisation.getString("SED_ModelChooseCancel"));
    m_CancelButton.setActionCommand("CANCEL_BUTTON");
    m_CancelButton.addActionListener(this);
    m_CancelButton.addKeyListener(this);
  }

  /**
   * The combo spans both columns of row 0, with OK at column 0 and Cancel at column 1 of row 1.
   */
  private void initLayout()
  {
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(2, 2, 2, 2);
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = 2;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.CENTER;
    getContentPane().add(m_Combo, constraints);
    constraints.gridy = 1;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    getContentPane().add(m_OkButton, constraints);
    constraints.gridx = 1;
    getContentPane().add(m_CancelButton, constraints);
  }
}
