/*
 * Reads an audio file's header to give its length in seconds, without opening a stream to play it.
 * Tritonus formats give the length from their "duration" property in microseconds, and other
 * formats give it as frames over frame rate. A missing file, a null format or any exception gives
 * -1.
 */
package quadenix.application.sound;

import java.io.File;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

import org.tritonus.share.sampled.file.TAudioFileFormat;

public class OSMSoundTime
{

    public OSMSoundTime() {}

    public static double getSoundDuration(String path)
    {
        // -1 is the failure result whenever no duration can be read.
        double v_Duration = -1.;

        try
        {
            File f = new File(path);

            if ((f != null) && (f.exists()))
            {
                AudioFileFormat fileFormat = AudioSystem.getAudioFileFormat(f);
                if (fileFormat != null)
                {
                    if (fileFormat instanceof TAudioFileFormat)
                    {
                        Map aff_properties = ( (TAudioFileFormat) fileFormat).properties();
                        v_Duration = ( (Long) aff_properties.get("duration")).doubleValue() / 1000000;
                    }
                    else
                    {
                        // For example 88,200 frames at 44,100 frames per second gives 2.0 seconds.
                        v_Duration = fileFormat.getFrameLength() / fileFormat.getFormat().getFrameRate();
                    }
                }
            }
        }
        catch (Exception e)
        {
            v_Duration = -1.;
        }

        return (v_Duration);
    }

}
