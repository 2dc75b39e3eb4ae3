/*
 * Extends java.util.Properties with loading from a file path that reports success as a boolean,
 * and with getters that return "" or 0 for missing keys.
 */
package quadenix.application;

import java.io.FileInputStream;
import java.util.Properties;

//* Classe gérant les fichiers et les propriétés
public class OSMProperties extends Properties
{
  public boolean loadFile(String FileName)
  {
    boolean Success=true;
    // Closes the stream even if load fails; any exception, including a missing file, returns
    // false.
    try(FileInputStream FIS=new FileInputStream(FileName))
    {
      load(FIS);
    }
    catch(Exception E)
    {
      Success=false;
    }
    return(Success);
  }

  public String getStringProp(String Key)
  {
    return(getProperty(Key,""));
  }

  public int getIntProp(String Key)
  {
    String Rep=getProperty(Key);
    int Res=0;
    if(Rep!=null)
    {
      // A present but non-numeric value throws NumberFormatException.
      Res=Integer.parseInt(Rep);
    }
    return(Res);
  }
}
