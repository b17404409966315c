/*
 * Paints a SimpleDiagramPanel into an 800x600 image and checks the colours in fixed pixel regions.
 * These cover the contour fills and outlines, the label above a top edge, the stopwatch text, and
 * the details bar's colours and title. Other tests check the repaint bounds from updateDisplay,
 * the drawer back-reference on add and remove, the utility list, colour and dash choice by letter,
 * and where a contour's label goes. The pixel regions assume where the panel draws each part, so
 * moving any drawn text or bar means updating them.
 */
package forcedirected;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static euler.ConcreteContourTest.rectangle;

import euler.ConcreteContour;
import euler.utilities.DiagramUtility;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class SimpleDiagramPanelTest {

	protected static SimpleConcreteDiagram diagram(ConcreteContour... inContours){
		return new SimpleConcreteDiagram(new ArrayList<ConcreteContour>(Arrays.asList(inContours)));
	}

	/** A panel of 800x600 as a Frame would host it, over a and b apart. */
	protected static SimpleDiagramPanel panel(){
		// The cast to Frame picks that constructor. No window is needed because paint is called
		// directly.
		SimpleDiagramPanel panel = new SimpleDiagramPanel(diagram(rectangle("a",100,50,200,150),rectangle("b",400,50,100,100)),(Frame)null);
		panel.setSize(800,600);
		// Both the component size and the panel's window size are set, since the checked regions
		// assume 800x600.
		panel.setWinWidth(800);
		panel.setWinHeight(600);
		return panel;
	}

	protected static BufferedImage paint(SimpleDiagramPanel inPanel){
		BufferedImage image = new BufferedImage(800,600,BufferedImage.TYPE_INT_RGB);
		Graphics2D g2D = image.createGraphics();
		inPanel.paint(g2D);
		g2D.dispose();
		return image;
	}

	/** Counts the pixels of exactly the given colour in the rectangle from (x1,y1) to (x2,y2). */
	protected static int count(BufferedImage inImage,Color inColor,int inX1,int inY1,int inX2,int inY2){
		int found = 0;
		for (int x=inX1; x<inX2; x++){
			for (int y=inY1; y<inY2; y++){
				// Only the low 24 bits are compared, so alpha plays no part.
				if ((inImage.getRGB(x,y) & 0xffffff) == (inColor.getRGB() & 0xffffff)){ found++; }
			}
		}
		return found;
	}

	@Test
	public void drawsFilledOutlinedAndLabelledContours(){
		BufferedImage image = paint(panel());
		// Red at 20% alpha over white
		assertEquals(new Color(255,204,204).getRGB(),image.getRGB(150,150));
		// x=100 is a's left edge, where the outline is drawn in opaque red.
		assertEquals(Color.RED.getRGB(),image.getRGB(100,150));
		// (500,100) lies on b's right edge, outlined in green.
		assertEquals(Color.GREEN.getRGB(),image.getRGB(500,100));
		// Label "a" above the midpoint (200,50) of the top edge, clear of the outline
		assertTrue(count(image,Color.RED,190,30,215,47) > 0);

		// updateDisplay repaints the whole panel in its own coordinates, wherever its parent puts it
		final Rectangle[] repainted = new Rectangle[1];
		// paintImmediately is overridden to capture its bounds instead of painting.
		SimpleDiagramPanel placed = new SimpleDiagramPanel(diagram(),(Frame)null){
			public void paintImmediately(int inX,int inY,int inWidth,int inHeight){
				repainted[0] = new Rectangle(inX,inY,inWidth,inHeight);
			}
		};
		placed.setBounds(50,30,200,100);
		placed.updateDisplay();
		// The panel sits at (50,30) in its parent, yet the repaint starts at (0,0), its own
		// origin.
		assertEquals(new Rectangle(0,0,200,100),repainted[0]);
	}

	@Test
	public void drawsStopWatchWhenShown(){
		SimpleDiagramPanel panel = panel();
		panel.getStopWatch().start();
		// The stopwatch is running but draws nothing until setShowStopWatch(true).
		assertEquals(0,count(paint(panel),Color.BLACK,630,490,790,530));
		panel.setShowStopWatch(true);
		assertTrue(count(paint(panel),Color.BLACK,630,490,790,530) > 0);
	}

	@Test
	public void detailsBarComparesCurrentLayoutWithInitial(){
		SimpleDiagramPanel panel = panel();
		panel.recordAsInitialLayout();
		panel.setShowDiagramDetails(true);
		BufferedImage image = paint(panel);
		// Nothing has moved since the recording, so this region shows green and no red.
		assertTrue(count(image,Color.GREEN,460,495,560,520) > 0);
		assertEquals(0,count(image,Color.RED,460,495,560,520));

		// b moved inside a: zone ab is new, zone b is missing
		panel.setSimpleConcreteDiagram(diagram(rectangle("a",100,50,200,150),rectangle("b",150,100,50,50)));
		image = paint(panel);
		assertTrue(count(image,Color.RED,460,495,560,520) > 0);
		assertEquals(0,count(image,Color.GREEN,460,495,560,520));
		// The line below gains magenta and blue text for the changed zones.
		assertTrue(count(image,Color.MAGENTA,230,510,435,535) > 0);
		assertTrue(count(image,Color.BLUE,10,510,215,535) > 0);

		// "Final Layout" is the title for one paint only
		panel.recordAsFinalLayout();
		// Two paints in a row: only the first shows the final-layout title.
		BufferedImage finalImage = paint(panel);
		BufferedImage laterImage = paint(panel);
		// Reads a 200x20 block from (230,485), with a row stride of 200.
		int[] finalTitle = finalImage.getRGB(230,485,200,20,null,0,200);
		int[] laterTitle = laterImage.getRGB(230,485,200,20,null,0,200);
		assertFalse(Arrays.equals(finalTitle,laterTitle));
		// After that one paint, the title area is back to how it was before recordAsFinalLayout.
		assertArrayEquals(image.getRGB(230,485,200,20,null,0,200),laterTitle);
	}

	@Test
	public void keepsDrawersAndUtilities(){
		SimpleDiagramPanel panel = panel();
		SimpleDiagramDrawer drawer = new SimpleDiagramDrawer();
		panel.addSimpleDiagramDrawer(drawer);
		assertSame(panel,drawer.simpleDiagramPanel);
		panel.removeSimpleDiagramDrawer(drawer);
		// Removal also clears the drawer's back-reference, not just the list entry.
		assertNull(drawer.simpleDiagramPanel);
		assertTrue(panel.getSimpleDiagramDrawerList().isEmpty());

		DiagramUtility utility = new DiagramUtility();
		panel.addDiagramUtility(utility);
		assertTrue(panel.getDiagramUtilityList().contains(utility));
		panel.removeDiagramUtility(utility);
		assertTrue(panel.getDiagramUtilityList().isEmpty());
	}

	@Test
	public void lettersWrapToBrighterColoursAndDashes(){
		assertEquals(Color.RED,SimpleDiagramPanel.getColorFromChar('a'));
		// 'p', 15 letters past 'a', starts the colours again brighter and switches to 9-unit
		// dashes, while 'o' is still solid.
		assertEquals(Color.RED.brighter(),SimpleDiagramPanel.getColorFromChar('p'));
		assertNull(SimpleDiagramPanel.getStrokeFromChar('o').getDashArray());
		assertArrayEquals(new float[]{9},SimpleDiagramPanel.getStrokeFromChar('p').getDashArray(),0);
	}

	@Test
	public void labelUsesSecondVertexWhenFirstIsNearest(){
		// The label goes at (200,50), the midpoint of the rectangle's top edge.
		assertEquals(new Point2D.Double(200,50),SimpleDiagramPanel.findContourLabelPosition(rectangle("a",100,50,200,150)));
		// Nearest vertex (100,50) is the third: the edge from the second vertex ends there
		Polygon p = new Polygon(new int[]{300,300,100,100},new int[]{200,50,50,200},4);
		// The vertices run (300,200), (300,50), (100,50), (100,200). The midpoint of (300,50) and
		// (100,50) is again (200,50).
		assertEquals(new Point2D.Double(200,50),SimpleDiagramPanel.findContourLabelPosition(new ConcreteContour("a",p)));
	}
}
