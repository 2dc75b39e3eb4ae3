package quadenix.application.data;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import quadenix.application.OSMApplication;

/**
 * <P>OSMImgMedia provides a way to store an image and adapt it to be displayed.
 * It uses methods from the super class in order to store the type of the
 * media. It is used to store images
 * @see quadenix.application.data.OSMMedia
 */
public class OSMImgMedia extends OSMMedia {

	/**
	* The image
	*/
	private BufferedImage m_elementImg;

	/**
	 * Constructor
	 * @param p_element OSMElement
	 */
	public OSMImgMedia(OSMElement p_element) {

		super(p_element, 0);
		m_elementImg = null;
	}

	/**
	 * Retrieve the image linked to the media
	 * @return BufferedImage
	 */
	public BufferedImage getImage() {
		return m_elementImg;
	}

	/**
	 * Set the media's image
	 * @param p_elementImg BufferedImage
	 */
	public void setImage(BufferedImage p_elementImg) {
		m_elementImg = p_elementImg;
	}

	/**
	 * Load the image from the file media
	 */
	public void loadMediaFile() {

		Image elementImg = Toolkit.getDefaultToolkit().createImage(getAbsoluteFileName());
		try {

			// Waits for the image to finish loading so its size is known. Any failure is ignored
			// here.
			MediaTracker tracker = new MediaTracker(OSMApplication.ElementEditor);
			tracker.addImage(elementImg, 0);
			tracker.waitForAll();

		}
		catch (Exception e) {}

		// If loading failed, the sizes are -1, and no image is kept.
		int imgWidth = elementImg.getWidth(OSMApplication.ElementEditor);
		int imgHeight = elementImg.getHeight(OSMApplication.ElementEditor);
		if (imgWidth <= 0 || imgHeight <= 0) {
			m_elementImg = null;
			return;
		}
		// TYPE_INT_RGB has no alpha, so transparent areas come out black.
		m_elementImg = new BufferedImage(imgWidth, imgHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = m_elementImg.createGraphics();
		g2.drawImage(elementImg, 0, 0, OSMApplication.ElementEditor);
	}

	/**
	 * Save the image into the file media
	 */
	public void saveMediaFile() {

		// Opening the stream truncates the file, so a null image leaves it empty. A failed write
		// is passed on to the caller, e.g. Save reports it.
		try (FileOutputStream fos = new FileOutputStream(new File(getAbsoluteFileName()))) {
			// Always written as PNG, whatever extension the file name has.
			ImageIO.write(m_elementImg, "png", fos);
		}
		catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		catch (Exception e) {}
	}

	/**
	 * Remove all image data from memory
	 */
	public void clean() {
		m_elementImg = null;
		super.clean();
	}

}
