package quadenix.application.user;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.sound.sampled.AudioFormat;

import quadenix.application.OSMApplication;

/**
  * Manage user properties
  * <P>
  * QUADENIX interface class : OSMUser
  */
public class OSMUser
{
	/**
	 * Built during class initialisation, so OSMApplication.Properties must already answer
	 * "OSM_PropertiesFile"; the file sits directly in the user's home directory.
	 */
	public final static OSMUser USER = new OSMUser( new File( System.getProperty( "user.home" ) +
															  System.getProperty( "file.separator" ) +
															  OSMApplication.Properties.getStringProp( "OSM_PropertiesFile" ) ) );

	/** user property set**/
	private Properties m_Settings;

	/** user settings file*/
	private File m_SettingsFile;

	/** audio format read from the user settings */
	private AudioFormat m_AudioFormat;

	/**
	 * Get element width
	 * @return
	 */
	public int getElementsSize()
	{
		// Falls back to the TED_ElementSize application default, and a negative stored or default
		// value becomes 120.
		int value = ( ( Integer )getProperty( "elements.size", new Integer( OSMApplication.Properties.getIntProp( "TED_ElementSize" ) ) ) ).intValue();

		if ( value < 0 )
			value = 120;

		return value;
	}// getElementsSize

	/**
	 * Get the audio format
	 * @return
	 */
	public AudioFormat getAudioFormat()
	{
		return m_AudioFormat;
	}// getAudioFormat

	/**
	 * Set the audio format
	 * @param audioFormat
	 */
	public void setAudioFormat( AudioFormat audioFormat )
	{
		m_AudioFormat = audioFormat;
	}// setAudioFormat

	/**
	 * the default value must not be null
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public Object getProperty( String key, Object defaultValue )
	{
		// The type of the default decides how the stored text is parsed, so a null default throws
		// before any lookup.
		Class inputClass = defaultValue.getClass();

		if ( String.class.equals( inputClass ) )
		{
			String value = m_Settings.getProperty( key );

			if ( value == null )
				value = ( String )defaultValue;

			return value;
		}
		else if ( Integer.class.equals( inputClass ) )
		{
			String value = m_Settings.getProperty( key );

			if ( value == null )
				return defaultValue;

			// Non-numeric stored text throws NumberFormatException here instead of falling back to
			// the default.
			return new Integer( value );
		}
		else if ( File.class.equals( inputClass ) )
		{
			String value = m_Settings.getProperty( key );

			if ( value == null )
				return defaultValue;

			return new File( value );
		}
		else if ( Boolean.class.equals( inputClass ) )
		{
			String value = m_Settings.getProperty( key );

			// Only the exact strings "true" and "false" are accepted; anything else, including
			// "TRUE", yields the default.
			if ( !"true".equals( value ) && !"false".equals( value ) )
				return defaultValue;

			return new Boolean( value );
		}

		// Types other than String, Integer, File and Boolean are never read from the settings.
		return defaultValue;
	}// getProperty

	/**
	 * @param key
	 * @param value
	 */
	public void setProperty( String key, Object value )
	{
		// Only an exact String, Integer, File or Boolean is stored; any other type is ignored
		// without notice.
		Class inputClass = value.getClass();

		if ( String.class.equals( inputClass ) )
			m_Settings.setProperty( key, ( String )value );

		if ( Integer.class.equals( inputClass ) )
			m_Settings.setProperty( key, ( ( Integer )value ).toString() );

		if ( File.class.equals( inputClass ) && value instanceof File )
			m_Settings.setProperty( key, ( ( File )value ).getPath() );

		if ( Boolean.class.equals( inputClass ) )
			m_Settings.setProperty( key, ( ( Boolean )value ).toString() );
	}// setProperty

	/**
	 * Save user property
	 * @return
	 */
	public boolean saveProperties()
	{
		boolean success = true;

		// The current audio format is written back so the next load restores the same rate, size
		// and channels.
		if ( m_AudioFormat != null )
		{
			USER.setProperty( "audio.samplerate", new Integer( ( int )m_AudioFormat.getSampleRate() ) );
			USER.setProperty( "audio.samplesize", new Integer( m_AudioFormat.getSampleSizeInBits() ) );
			USER.setProperty( "audio.channels", new Integer( m_AudioFormat.getChannels() ) );
		}

		// Backup copy named after the settings file plus "~", written before the file is
		// overwritten.
		File tempFile = new File( m_SettingsFile.getPath() + "~" );

		try
		{
			FileOutputStream fosTemp = new FileOutputStream( tempFile );
			FileInputStream fisPrperties = new FileInputStream( m_SettingsFile );

			// Copy the current settings file to the backup file
			final byte[] buffer = new byte[ 8096 ];
			int count;

			while ( ( count = fisPrperties.read( buffer ) ) > 0 )
			{
				fosTemp.write( buffer, 0, count );
			}

			fisPrperties.close();
			fosTemp.close();
		}
		catch ( Throwable ex1 )
		{
			// A failed backup still lets the save go ahead; the method then reports false.
			success = false;
		}

		try
		{
			FileOutputStream fos = new FileOutputStream( m_SettingsFile );

			m_Settings.store( fos, "User Property File" );
			fos.close();
		}
		catch ( Throwable ex )
		{
			success = false;
		}

		return success;
	}// saveProperties

	/**
	 *
	 * @return
	 */
	public int getElementsMaxSize()
	{
		int value = ( ( Integer )getProperty( "elements.maxsize", new Integer( OSMApplication.Properties.getIntProp( "TED_ElementMaxSize" ) ) ) ).intValue();

		return value;
	}// getElementMaxSize

	/**
	 * Construct
	 * @param settingsFile
	 */
	protected OSMUser( File settingsFile )
	{
		super();

		m_SettingsFile = settingsFile;
		// Loads at once, so getters see either the file's values or the defaults.
		reloadProperties();
	}// OSMUser

	/**
	 * Load properties, creating the settings file if it does not exist
	 *
	 * @return
	 */
	protected boolean loadProperties()
	{
		boolean success = true;

		try
		{
			// A missing file is created empty so the first run loads no keys and gets every
			// default.
			if ( !m_SettingsFile.exists() )
				m_SettingsFile.createNewFile();

			FileInputStream fis = new FileInputStream( m_SettingsFile );

			try
			{
				m_Settings.load( fis );
			}
			finally
			{
				fis.close();
			}

			Integer sampleRate = ( Integer )getProperty( "audio.samplerate", new Integer( 44100 ) );
			Integer sampleSize = ( Integer )getProperty( "audio.samplesize", new Integer( 16 ) );
			Integer channels = ( Integer )getProperty( "audio.channels", new Integer( 2 ) );
			boolean endianSystem = true;
			boolean signSystem = true;

			// Defaults are 44100 Hz, 16-bit, stereo, signed, big-endian; if loading fails the
			// previous format is kept.
			m_AudioFormat = new AudioFormat( sampleRate.intValue(), sampleSize.intValue(), channels.intValue(), signSystem, endianSystem );
		}
		catch ( Throwable ex )
		{
			success = false;
		}

		return success;
	}// load

	/**
	 * Reload the values stored in the java properties file Default values
	 * when necessary
	 *
	 * @return boolean value true if success, false otherwise
	 */
	protected boolean reloadProperties()
	{
		// A fresh set drops keys that have been removed from the file since the last load.
		m_Settings = new Properties();

		return loadProperties();
	}// reloadProperties

	static Class class$java$lang$String;

	static Class class$java$lang$Integer;

	static Class class$java$io$File;

	static Class class$java$lang$Boolean;

	/**
	 *
	 * @param className
	 * @return
	 */
	static Class class$( String className ) { try
														{
															return Class.forName( className );
														}
														catch ( ClassNotFoundException ex )
														{
															// Rethrown as an error so callers need not handle a
															// checked exception.
															throw new NoClassDefFoundError( ex.getMessage() );
														} }
}// OSMUser
