package quadenix.application.sound;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import quadenix.application.OSMApplication;

/**
 * Use this Panel to propose a configuration panel for an audio format.
 */

public class OSMSoundConfigPanel extends JPanel implements ActionListener {
	
	
	/**
	 * The defined Audio format
	 */
	AudioFormat m_AudioFormat;
	
	/**
	 * A combo box to store the freq format
	 */
	private JComboBox m_FreqCombo;
	
	// A label for display purpose
	private JLabel m_ResLabel;
	
	/**
	 * A combo box to store the mono/stereo format
	 */
	private JComboBox m_ModeCombo;
	
	/**
	 * A combo box to store the resolution format
	 */
	private JComboBox m_ResCombo;
	
	// A label for display purpose
	private JLabel m_ModeLabel;
	
	// A label for display purpose
	private JLabel m_FreqLabel;
	
	/**
	 * Provide the selected audio format
	 * @return the audioFormat
	 */
	public AudioFormat getAudioFormat() {
		return m_AudioFormat;
	}
	
	/**
	 * Forwarded to the three combos, which get the keyboard focus, instead of to the panel.
	 */
	public void addKeyListener(KeyListener listener) {
		m_FreqCombo.addKeyListener(listener);
		m_ResCombo.addKeyListener(listener);
		m_ModeCombo.addKeyListener(listener);
	}

	/**
	 * Public constructor
	 * @param audioFormat if null, the panel forces to a default audio format
	 */
	public OSMSoundConfigPanel(AudioFormat audioFormat) {
		// A null format becomes 44100 Hz, 16 bits, 2 channels, signed, big-endian.
		if (audioFormat!=null){
			m_AudioFormat = audioFormat;
		} else {
			m_AudioFormat = new AudioFormat(44100,16,2,true,true);
		}
		
		// initialise the components
		this.initComponents();
		
		// initialize the layout
		this.initLayout();
		
		// refresh the components
		this.refreshComponents();
		
		// adds this as listener
		m_FreqCombo.addActionListener(this);
		// These listeners are attached only after refreshComponents, so the initial
		// setSelectedItem calls do not rebuild m_AudioFormat.
		m_ResCombo.addActionListener(this);
		m_ModeCombo.addActionListener(this);
	}

	
	
	public void actionPerformed(ActionEvent arg0) {
		refreshAudioFormat();
	}
	
	/**
	 * Rebuilds the format from the combos, always signed and big-endian. For example, "22050", "8"
	 * and "Mono" give 22050 Hz, 8 bits, 1 channel. Any mode other than "Mono" counts as 2
	 * channels.
	 */
	private void refreshAudioFormat(){
		// parseInt cannot fail here, because the combos hold only the digit strings added in
		// initComponents.
		int freq = Integer.parseInt((String) m_FreqCombo.getSelectedItem());
		int res = Integer.parseInt((String) m_ResCombo.getSelectedItem());
		int mode;
		if ("Mono".equals((String) m_ModeCombo.getSelectedItem())){
			mode = 1;
		} else {
			mode = 2;
		}
		m_AudioFormat = new AudioFormat(freq,res,mode,true,true);
	}
	
	/**
	 * Initialise the Layout of this Panel;
	 */
	private void initLayout(){
		// Labels go in column 0, aligned west, and combos in column 1, aligned east. Both columns
		// use the rows freq, res, mode.
		this.setLayout(new GridBagLayout());
		GridBagConstraints g = new GridBagConstraints();
		g.insets = new Insets(20,20,20,20);
		g.gridx=0;
		g.gridy=0;
		g.gridwidth=1;
		g.gridheight=1;
		g.anchor = GridBagConstraints.WEST;
		this.add(m_FreqLabel,g);
		g.gridy=1;
		this.add(m_ResLabel,g);
		g.gridy=2;
		this.add(m_ModeLabel,g);
		g.gridx=1;
		g.gridy=0;
		g.anchor = GridBagConstraints.EAST;
		this.add(m_FreqCombo,g);
		g.gridy=1;
		this.add(m_ResCombo,g);
		g.gridy=2;
		this.add(m_ModeCombo,g);
	}
	
	/**
	 * Initialise all the components of this Panel;
	 */
	private void initComponents(){
		this.m_FreqLabel = new JLabel(OSMApplication.Localisation.getString("OSM_SoundFreq"));
        this.m_ResLabel = new JLabel(OSMApplication.Localisation.getString("OSM_SoundRes"));
        this.m_ModeLabel = new JLabel(OSMApplication.Localisation.getString("OSM_SoundMode"));
        Vector list = new Vector();
        list.add("8000");
        list.add("11025");
        list.add("16000");
        list.add("22050");
        list.add("44100");
        this.m_FreqCombo = new JComboBox(list);
        list = new Vector();
        list.add("8");
        list.add("16");
        this.m_ResCombo = new JComboBox(list);
        list = new Vector();
        list.add("Mono");
        list.add("Stereo");
        this.m_ModeCombo = new JComboBox(list);
	}

	/**
	 * To refresh the graphic components
	 */
	private void refreshComponents(){
		// The cast turns 44100.0 into "44100", so it matches the combo entry. A rate or size that
		// is not listed leaves the combo selection unchanged, so the combos can differ from
		// m_AudioFormat until the user picks a value.
		String tmp = ""+(int)m_AudioFormat.getSampleRate();
		m_FreqCombo.setSelectedItem(tmp);
		tmp = ""+m_AudioFormat.getSampleSizeInBits();
		m_ResCombo.setSelectedItem(tmp);
		if (m_AudioFormat.getChannels()==1){
			m_ModeCombo.setSelectedItem("Mono");
		} else {
			m_ModeCombo.setSelectedItem("Stereo");
		}
	}
}
