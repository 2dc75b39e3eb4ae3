package quadenix.application.elementeditor;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import quadenix.application.OSMApplication;

/**
 * Type codes follow the editor panels: 0 image, 1 text, 3 sound, 4 video. Any other code accepts
 * only directories and has an empty description.
 */
public class OSMMediaFileFilter extends FileFilter {

    //Audio file format Filter
    public final static String WAV = "wav";
    //image file format Filter
    public final static String GIF = "gif";
    //video file format Filter
    public final static String AVI = "avi";
    public final static String MPG = "mpg";
    public final static String MOV = "mov";
    //image file format Filter
    public final static String JPG = "jpg";
    public final static String JPEG = "jpeg";
    //Text file format Filter
    public final static String TXT = "txt";
    //image file format Filter
    public final static String PNG = "png";
    //Audio file format Filter
    public final static String MP3 = "mp3";
    public final static String AIFF = "aiff";
    public final static String AIF = "aif";
    public final static String OGG = "ogg";
    //Filter type
    private int m_type;

    /**
     * Get a description of the files we are looking for.
    @return  A description of the file we are looking for.
     */
    public String getDescription() {
        switch (m_type) {
            case 3:
                return OSMApplication.Localisation.getString("MED_FilterSoundLabel");

            case 0:
                return OSMApplication.Localisation.getString("MED_FilterImageLabel");

            case 1:
                return OSMApplication.Localisation.getString("MED_FilterTextLabel");

            case 4:
                return OSMApplication.Localisation.getString("MED_FilterVideoLabel");
        }
        return "";
    }

    /**
     * Return true or false if a File is a valid media (gif, jpg, wav, txt)
    @param   f - the file we are testing.
    @return  true if a File is a valid media (gif, jpg, wav, txt), otherwise false.
     */
    public boolean accept(File f) {
        // Directories always pass so the user can navigate into them.
        if (f.isDirectory()) {
            return true;
        }

        return checkMediaExtention(f, m_type);
    }

    /**
     * Parameterized constructor
     * @param type - MediaType you want to: AOImage, AOSound, AOText and so on
     */
    public OSMMediaFileFilter(int type) {
        m_type = type;
    }

    /**
     * Get extension of a File.
     * @param f - File to process
     * @return ext - Extension of the File
     */
    public static String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');

        // The name needs a dot that is neither first nor last. "clip.WAV" gives "wav", "a.tar.gz"
        // gives "gz", and ".ogg" or "clip." give null.
        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1).toLowerCase();
        }
        return ext;
    }

    /**
     * @param f - file to test
     * @param mediaType - type of media you want to test
     * @return true if the file type is the same as mediaType
     * @return false otherwise
     */
    protected boolean checkMediaExtention(File f, int mediaType) {
        String ext = getExtension(f);
        // Extensions arrive lowercased, so "PHOTO.JPG" matches JPG. A file without an extension
        // never matches any type.
        if (ext != null) {
            switch (mediaType) {
                case 3:
                    if (ext.equals(WAV) || ext.equals(AIFF) || ext.equals(MP3) || ext.equals(AIF) || ext.equals(OGG)) {
                        return true;
                    }
                    break;
                case 0:
                    if (ext.equals(GIF) || ext.equals(JPEG) || ext.equals(JPG) || ext.equals(PNG)) {
                        return true;
                    }
                    break;
                case 1:
                    if (ext.equals(TXT)) {
                        return true;
                    }
                    break;
                case 4:
                    if (ext.equals(AVI) || ext.equals(MOV) || ext.equals(MPG)) {
                        return true;
                    }
                    ;
                    break;
            }
        }
        return false;
    }
}
