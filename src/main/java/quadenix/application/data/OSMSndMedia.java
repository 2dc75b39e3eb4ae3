package quadenix.application.data;

/**********************************************************
 * Media class for media sound
 *
 */
public class OSMSndMedia extends OSMMedia
{
 // -------------------------------------------------------
 // Constructeur
 // -------------------------------------------------------
 public OSMSndMedia(OSMElement parent)
 {
  // 3 = sound media type
  super(parent,3);
 }

 // --------------------------------------------------------
 /**
  * Saves and loads file
  */
 public void loadMediaFile()
 {
  // Nothing to do for sound
 }

 /**
  * A sound media holds no in-memory content, so loading and saving leave the file untouched.
  */
 public void saveMediaFile()
 {
  // Nothing to do for sound
 }

}
