/*
 * Keeps a text media's content in memory and syncs it with the media's file as ISO-8859-1, one
 * byte per char: setText stores and notifies listeners, loadMediaFile decodes the file,
 * saveMediaFile encodes it back, and clean drops the text.
 */
package quadenix.application.data;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/**********************************************************
 * Media class for TXT medias
 *
 */
public class OSMTxtMedia extends OSMMedia
{
 // -------------------------------------------------------
 // Membres
 // -------------------------------------------------------

 /**
  * Text value of the element
  */
 private String m_elementText;

 // -------------------------------------------------------
 // Constructeur
 // -------------------------------------------------------
 public OSMTxtMedia(OSMElement parent)
 {
  // 1 = text media type
  super(parent,1);
  m_elementText = "";
 }

 /**
  * Sets element text
  */
 public void setText(String text)
 {
  m_elementText = text;
  m_Notifier.notifyChange(this);
 }
 public String getText()
 {
  return m_elementText;
 }

 // --------------------------------------------------------
 /**
  * Saves and loads file
  */
 public void loadMediaFile()
 {
    // The stream is closed by try-with-resources; any exception is caught and ignored, leaving the
    // previous text unchanged.
    try (FileInputStream fis = new FileInputStream(getAbsoluteFileName()))
    {
        // For an empty file the array has length 0 and read returns 0 rather than -1, so the
        // decode branch still runs and yields an empty string.
        byte[] b = new byte[fis.available()];
        if(fis.read(b)!=-1)
        {
            ByteBuffer bb=ByteBuffer.wrap(b);
            // ISO-8859-1 maps each byte to one char, so a char array of the byte count holds the
            // whole result; 5 bytes decode to 5 chars.
            CharBuffer cb=CharBuffer.wrap(new char[b.length]);
            Charset.forName("ISO-8859-1").newDecoder().decode(bb,cb,true);
            m_elementText = new String(cb.array());
            cb.clear();
            bb.clear();
        }
        else
        {
            m_elementText = "";
        }
    }
    catch(Exception fnfe)
    {
        
    }
 }

 public void saveMediaFile()
 {
  try
  {
   FileOutputStream fos = new FileOutputStream(getAbsoluteFileName());
   // getBytes writes characters outside ISO-8859-1 as a replacement byte.
   fos.write(m_elementText.getBytes("ISO-8859-1"));
   fos.close();
  }
  catch(IOException e)
  {
   // Passed on to the caller, e.g. Save reports it.
   throw new UncheckedIOException(e);
  }
 }
 
 public void clean()
 {
  m_elementText = null;
  super.clean();
 }

}
