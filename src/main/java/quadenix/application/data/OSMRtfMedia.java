/*
 * Keeps an RTF media's text in memory and moves it to and from the media's file: setText stores it
 * and notifies listeners, loadMediaFile replaces it with the file content, and saveMediaFile
 * writes it back.
 */
package quadenix.application.data;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

/**********************************************************
 * Media class for RTF medias
 *
 */
public class OSMRtfMedia extends OSMMedia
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
 public OSMRtfMedia(OSMElement parent)
 {
  // 2 = RTF media type
  super(parent,2);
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
  try
  {
   StringBuffer buffer = new StringBuffer();
   FileReader f = new FileReader(getAbsoluteFileName());
   BufferedReader b = new BufferedReader(f);

   int c;
   // Reads one char at a time until read returns -1 at end of stream; FileReader decodes with the
   // platform default charset.
   while((c = b.read())>-1)
   {
    buffer.append((char)c);
   }
   b.close();
   m_elementText = buffer.toString();
  }
  catch(FileNotFoundException e)
  {
   // On a missing file or a read error the previous text is kept and only a console message is
   // printed.
   System.out.println("OSMRtfMedia.loadMediaFile> File not found !");
  }
  catch(IOException e)
  {
   System.out.println("OSMRtfMedia.loadMediaFile> IO Error !");
  }
 }

 public void saveMediaFile()
 {
  try
  {
   // Replaces the whole file with the current text; an empty text gives an empty file.
   FileWriter f = new FileWriter(getAbsoluteFileName());
   f.write(m_elementText);
   f.close();
  }
  catch(IOException e)
  {
   // Passed on to the caller, e.g. Save reports it.
   throw new UncheckedIOException(e);
  }
 }

}
