/*
 * Prints a document's presentation one slide per page by reusing the slide viewer panel as both
 * Printable and Pageable. The constructor sorts the pages, caches their count and registers this
 * object with the printer job. printPresentation shows the print dialog and starts the job; the
 * job then calls getPageFormat and print for each page index.
 */
package quadenix.application.slideprinter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.JFrame;

import quadenix.application.data.OSMDocument;
import quadenix.application.slideviewer.OSMSlideViewerPanel;

public class OSMSlidePrinter extends OSMSlideViewerPanel implements Printable, Pageable
{
	private PrinterJob	m_PrinterJob;
	private int			m_PagesNumber;
	
	public Printable getPrintable(int i)
	{
		return this;
	}
	public OSMSlidePrinter(OSMDocument doc)
	{
		super(null, doc, 566+145, 512+21);
		setForPrinting();
		m_Document.getPresentation().sortPages();
		m_PagesNumber = m_Document.getPresentation().getNumberOfPages();
		m_PrinterJob = PrinterJob.getPrinterJob();
		m_PrinterJob.setPageable(this);
	}
	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
	{
		// Page indexes are zero-based and limited to the count cached in the constructor; anything
		// outside that range ends the job.
		if (pageIndex >= m_PagesNumber || pageIndex < 0)
			return NO_SUCH_PAGE;

		Graphics2D g2d = (Graphics2D)g;
		AffineTransform oldTransform = g2d.getTransform();
		
		int w = (int)pageFormat.getImageableWidth();
		int h = (int)pageFormat.getImageableHeight();
		
		int x = (int)pageFormat.getImageableX();
		int y = (int)pageFormat.getImageableY();
	
		// goPage is given pageIndex+1, so index 0 maps to page 1.
		goPage(pageIndex+1, false, false);
		repaint();
		
		g2d.translate(x, y);

		// A temporary packed frame gives the panel a layout and size before it paints into the
		// printer graphics; the frame is disposed of straight after.
		JFrame temp = new JFrame();
		temp.getContentPane().add(this);
		temp.pack();
		temp.setVisible(false);
		paint(g);
		temp.dispose();
		
		// The transform is restored so the border is drawn in page coordinates; w-1 and h-1 keep
		// the one-pixel frame inside the imageable area.
		g2d.setTransform(oldTransform);
		g2d.setColor(Color.BLACK);
		g2d.drawRect(x, y, w-1, h-1);
		return PAGE_EXISTS;
	}
	public int getNumberOfPages()
	{
		return m_PagesNumber;
	}
	public PageFormat getPageFormat(int i)
	{
		final int nBottomMargin = 65;
		final int nLeftMargin = 30;

		PageFormat pageFormat = m_PrinterJob.defaultPage();
		Paper paper = new Paper();
		paper.setSize(594, 842);
		// With 594 by 842 paper, the imageable area starts at (30, 65) and is 534 by 712; the 65
		// margin is applied at both top and bottom before the page is turned to landscape.
		paper.setImageableArea(nLeftMargin, nBottomMargin, (int)paper.getWidth()-2*nLeftMargin, (int)paper.getHeight()-2*nBottomMargin);
		pageFormat.setPaper(paper);
		pageFormat.setOrientation(PageFormat.LANDSCAPE);
		return pageFormat;
	}	
	public boolean printPresentation()
	{
		try
		{
			// Returns false if the user cancels the dialog or if any Throwable is thrown while
			// printing.
			if (!m_PrinterJob.printDialog())
				return false;
	
			m_PrinterJob.print();
			return true;
		}
		catch (Throwable e)
		{
		}
		return false;
	}
}
