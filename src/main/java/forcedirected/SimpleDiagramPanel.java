/*
 * Draws a diagram's concrete contours as translucent filled polygons, each with a coloured outline
 * and a label, and can add a stopwatch reading and a details strip below them. The colour and the
 * stroke style both come from the first character of each contour's label. paintComponent hands
 * each contour to paintContour. When showDiagramDetails is on, it also compares the abstract
 * description snapshotted by recordAsInitialLayout with one generated from the current contours,
 * and paintInvalidAbstractDescription draws the zone-by-zone difference. recordAsInitialLayout
 * must run before any details paint, because the snapshot field starts null. recordAsFinalLayout
 * only sets a flag that the next details paint reads and clears.
 */
package forcedirected;

import euler.ConcreteContour;
import euler.utilities.DiagramUtility;

import java.applet.Applet;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

import pjr.graph.Util;

public class SimpleDiagramPanel extends JPanel implements MouseInputListener,KeyListener {
	protected SimpleConcreteDiagram simpleConcreteDiagram;
	protected ArrayList<SimpleDiagramDrawer> simpleDiagramDrawerList;
	protected ArrayList<DiagramUtility> diagramUtilityList;
	protected Applet applet;
	protected java.awt.Frame containerFrame;

	/**
	 * Applied as the panel background by setupPanel. The white box behind each label uses the
	 * static PANELBACKGROUNDCOLOR instead, so changing this field does not recolour label boxes.
	 */
	protected Color panelBackgroundColor = PANELBACKGROUNDCOLOR;
	private static final long serialVersionUID = 1L;
	public static final Color PANELBACKGROUNDCOLOR = Color.white;

	protected StopWatch stopWatch = new StopWatch();
	protected boolean showStopWatch = false;
	protected boolean showDiagramDetails = false;
	/**
	 * Snapshot of the abstract description, assigned only by recordAsInitialLayout and compared as
	 * a string on every details paint.
	 */
	protected String abstractDescInitialLayout;
	/**
	 * Set by recordAsFinalLayout and cleared by recordAsInitialLayout or by the first details
	 * paint that titles the column "Final Layout".
	 */
	protected boolean finalLayout = false; 

	/**
	 * Supplied by the caller rather than read from getWidth/getHeight, and used only to place the
	 * stopwatch and the details strip near the bottom right.
	 */
	protected int winWidth,winHeight;

	public static final String LABELFONTNAME = "Arial";
	public static final int LABELFONTSTYLE = Font.BOLD;
	public static final int LABELFONTSIZE = 12;
	public static final int CONTOURLABELFONTSIZE = 18;

	public static Color c1 = new Color(200,100,100);
	public static Color c2 = new Color(0,200,100);
	public static Color c3 = new Color(100,0,200);
	public static Color c4 = new Color(200,100,0);

	/**
	 * Fifteen entries. getColorFromChar indexes this palette, and its length is also the point at
	 * which getStrokeFromChar switches from solid to dashed outlines.
	 */
	public static Color contourColors[] = { Color.RED, Color.GREEN, Color.CYAN,
		Color.GRAY, Color.MAGENTA, Color.BLACK, Color.PINK, Color.ORANGE,
		Color.LIGHT_GRAY, Color.YELLOW, Color.DARK_GRAY, c1, c2, c3, c4 };

	/**
	 * Applet-hosted variant: containerFrame stays null, so callers can tell the host by which
	 * getter returns non-null.
	 */
	public SimpleDiagramPanel(SimpleConcreteDiagram inSimpleConcreteDiagram,Applet inApplet){
		super();
		simpleDiagramDrawerList = new ArrayList<SimpleDiagramDrawer>();
		diagramUtilityList = new ArrayList<DiagramUtility>();
		simpleConcreteDiagram = inSimpleConcreteDiagram;
		applet = inApplet;
		containerFrame = null;
		setupPanel();
	}

	/**
	 * Frame-hosted variant: the applet reference stays null.
	 */
	public SimpleDiagramPanel(SimpleConcreteDiagram inSimpleConcreteDiagram,java.awt.Frame inContainerFrame){
		super();
		simpleDiagramDrawerList = new ArrayList<SimpleDiagramDrawer>();
		diagramUtilityList = new ArrayList<DiagramUtility>();
		simpleConcreteDiagram = inSimpleConcreteDiagram;
		applet = null;
		containerFrame = inContainerFrame;
		setupPanel();
	}


	public void setupPanel(){
		setBackground(panelBackgroundColor);

		/****** Set-up mouse listening *****/
		addMouseListener(this);
		addKeyListener(this);
	}

	public Applet getApplet(){
		return applet;
	}

	public java.awt.Frame getContainerFrame(){
		return containerFrame;
	}

	public SimpleConcreteDiagram getSimpleConcreteDiagram(){
		return simpleConcreteDiagram;
	}

	public void setSimpleConcreteDiagram(SimpleConcreteDiagram inSimpleConcreteDiagram){
		simpleConcreteDiagram = inSimpleConcreteDiagram;
	}

	public ArrayList<SimpleDiagramDrawer> getSimpleDiagramDrawerList(){
		return simpleDiagramDrawerList;
	}

	public void setSimpleDiagramDrawerList(ArrayList<SimpleDiagramDrawer> inSimpleDiagramDrawerList){
		simpleDiagramDrawerList = inSimpleDiagramDrawerList;
	}

	public ArrayList<DiagramUtility> getDiagramUtilityList(){
		return diagramUtilityList;
	}

	public void setDiagramUtilityList(ArrayList<DiagramUtility> inDiagramUtilityList){
		diagramUtilityList = inDiagramUtilityList;
	}

	public StopWatch getStopWatch(){
		return stopWatch;
	}

	public void setShowStopWatch(boolean inShowStopWatch){
		showStopWatch = inShowStopWatch;
	}

	public boolean getShowStopWatch(){
		return showStopWatch;
	}

	public void setShowDiagramDetails(boolean inShowDiagramDetails){
		showDiagramDetails = inShowDiagramDetails;
	}

	public boolean getShowDiagramDetails(){
		return showDiagramDetails;
	}

	/**
	 * Must run before painting with details shown, since paintComponent and
	 * paintInvalidAbstractDescription call methods on this snapshot. It also clears any pending
	 * final-layout flag, so a new run starts titled "Current Layout".
	 */
	public void recordAsInitialLayout(){
		abstractDescInitialLayout = ConcreteContour.generateAbstractDiagramFromList(simpleConcreteDiagram.getConcreteContours());
		finalLayout = false;
	}

	public void recordAsFinalLayout(){
		finalLayout = true;
	}

	public void setWinWidth(int inWinWidth){
		winWidth = inWinWidth;
	}

	public int getWinWidth(){
		return winWidth;
	}

	public void setWinHeight(int inWinHeight){
		winHeight = inWinHeight;
	}

	public int getWinHeight(){
		return winHeight;
	}

	/**
	 * Keeps a back-reference on the drawer. removeSimpleDiagramDrawer resets it to null, so a
	 * drawer belongs to at most one panel through these two calls.
	 */
	public void addSimpleDiagramDrawer(SimpleDiagramDrawer sdd){
		simpleDiagramDrawerList.add(sdd);
		sdd.setSimpleDiagramPanel(this);
	}

	public void removeSimpleDiagramDrawer(SimpleDiagramDrawer sdd){
		simpleDiagramDrawerList.remove(sdd);
		sdd.setSimpleDiagramPanel(null);
	}
	
	public void addDiagramUtility(DiagramUtility du){
		diagramUtilityList.add(du);
	}

	public void removeDiagramUtility(DiagramUtility du){
		diagramUtilityList.remove(du);
	}

	/**
	 * Linear scan by equals that returns true on the first match. An empty list always gives
	 * false.
	 */
	private boolean stringInArray(ArrayList<String> strArray,String requiredStr){
		for (String s:strArray){
			if (s.equals(requiredStr)){
				return true;
			}
		}
		return false;
	}

	/**
	 * paintImmediately paints synchronously on the calling thread, unlike repaint, which only
	 * queues a request.
	 */
	public void updateDisplay(){
		/******* force an immediate repaint of the simple Canvas ********/
		paintImmediately(0,0,getWidth(),getHeight());
	}

	/**
	 * Calls paintComponent directly, so the border and child painting that JComponent.paint would
	 * normally do are skipped.
	 */
	public void paint(Graphics g){
		paintComponent(g);
	}

	public void paintComponent(Graphics g){
		Graphics2D g2D = (Graphics2D)g;

		// Lets JPanel clear the area with the background colour before contours are layered on;
		// otherwise earlier frames would remain.
		super.paintComponent(g);

		ArrayList<ConcreteContour> concreteContours = simpleConcreteDiagram.getConcreteContours();
		for (ConcreteContour cc : concreteContours){
			paintContour(g2D,cc);
		}

		// The overlay appears only when at least one contour exists, placed 160 px left of and 80
		// px above the winWidth/winHeight corner.
		if (showStopWatch && concreteContours.size() > 0){
			g2D.setFont(new Font("Arial", Font.BOLD, 20));
			g2D.setColor(Color.black);
			g2D.drawString(stopWatch.getElapsedTimeString(),winWidth-160,winHeight-80);
		}

		// The strip has three columns: initial description from x=15, current description from
		// winWidth/4+20, and validity at twice that. For example, winWidth 800 gives dividers at
		// x=220 and x=440.
		if (showDiagramDetails && concreteContours.size() > 0){
			g2D.setColor(Color.LIGHT_GRAY);
			g2D.drawLine(0,winHeight-125,winWidth-200,winHeight-125);

			g2D.setFont(new Font("Arial", Font.BOLD, 14));
			g2D.setColor(Color.darkGray);
			g2D.drawString("Initial Layout:",15,winHeight-98);

			g2D.setColor(Color.LIGHT_GRAY);
			int xDescLineSep = (winWidth/4)+20;
			g2D.drawLine(xDescLineSep,winHeight-125,xDescLineSep,winHeight);

			g2D.setFont(new Font("Arial", Font.BOLD, 14));
			g2D.setColor(Color.darkGray);

			//Check if this is final positions as well, and set finalLayout to false
			//	(as final positions should only be recorded once per-consecutive uses
			//	of SimpleDiagramPanel
			String currentLayoutTitle = "Current Layout";
			if (finalLayout){ currentLayoutTitle = "Final Layout"; } 
			g2D.drawString(currentLayoutTitle+":",xDescLineSep+15,winHeight-98);
			// Cleared right after use, so only one paint shows "Final Layout" per
			// recordAsFinalLayout call.
			if (finalLayout){ finalLayout = false; } 

			String abstractDescFinalLayout = ConcreteContour.generateAbstractDiagramFromList(simpleConcreteDiagram.getConcreteContours());

			g2D.setColor(Color.LIGHT_GRAY);
			int xDescValidityLineSep = xDescLineSep*2;
			g2D.drawLine(xDescValidityLineSep,winHeight-125,xDescValidityLineSep,winHeight);

			g2D.setFont(new Font("Arial", Font.BOLD, 20));
			String validityText = "";
			// Validity is plain string equality of the two generated descriptions, so the same
			// zones listed in a different order count as "Invalid".
			if (abstractDescInitialLayout.equals(abstractDescFinalLayout)){
				g2D.setColor(Color.green);
				validityText = "Valid";
			}else{
				g2D.setColor(Color.red);
				validityText = "Invalid";
			}
			g2D.drawString(validityText,xDescValidityLineSep+25,winHeight-85);

			// The width of the drawn word lets the new/missing zone lists start 25 px to its
			// right, whichever word was shown.
			int textWidthInPixels = (int)(g2D.getFontMetrics().getStringBounds(validityText, null).getWidth());

			//Draw both zone descriptions, highlighting differences between them
			paintInvalidAbstractDescription(g2D,15,winHeight-75,
				xDescLineSep+15,winHeight-75,xDescValidityLineSep+25+textWidthInPixels+25,
				winHeight-85);
		}

	} //end paintComponent()

	/**
	 * Splits both descriptions into zones on single spaces and computes the set difference in each
	 * direction with List.contains. It draws the initial zones with missing ones in blue and the
	 * current zones with new ones in magenta, then labelled lists of both differences when the
	 * descriptions differ.
	 */
	private void paintInvalidAbstractDescription(Graphics g2D,
		int xStartInitialDesc,int yStartInitialDesc,
		int xStartCurrDesc,int yStartCurrDesc,
		int xStartValidity,int yStartValidity){

		// Trimming and then appending one space makes the loop below flush the final token. For
		// example, "a ab b" becomes "a ab b " and yields a, ab, b. Two adjacent inner spaces would
		// produce an empty zone.
		String initialDesc = abstractDescInitialLayout.trim() + " ";
		String finalDesc = ConcreteContour.generateAbstractDiagramFromList(simpleConcreteDiagram.getConcreteContours()).trim() + " ";

		ArrayList<String> initialZones = new ArrayList<String>();
		ArrayList<String> finalZones = new ArrayList<String>();
		ArrayList<String> newZones = new ArrayList<String>();
		ArrayList<String> missingZones = new ArrayList<String>();
	
		String currStr = "";
		String currChar = "";
		for (int i=0; i<initialDesc.length(); i++){
			currChar = Character.toString(initialDesc.charAt(i));
			if (currChar.equals(" ")){ 
				initialZones.add(currStr);
				currStr = "";
			}else{
				currStr = currStr + currChar;
			}
		}

		currStr = "";
		currChar = "";
		for (int i=0; i<finalDesc.length(); i++){
			currChar = Character.toString(finalDesc.charAt(i));
			if (currChar.equals(" ")){ 
				finalZones.add(currStr);
				currStr = "";
			}else{
				currStr = currStr + currChar;
			}
		}

		// Differences keep duplicates and original order. Since both lists come from the same
		// split, a zone in both never appears here.
		for (String finalZone : finalZones){
			if (!initialZones.contains(finalZone)){
				newZones.add(finalZone);
			}
		}

		for (String initialZone : initialZones){
			if (!finalZones.contains(initialZone)){
				missingZones.add(initialZone);
			}
		}

		g2D.setFont(new Font("Arial", Font.PLAIN, 14));
		int textWidthInPixels = 0;
		for (String initialZone : initialZones){
			if (stringInArray(missingZones,initialZone)){ g2D.setColor(Color.blue); }
			else{ g2D.setColor(Color.darkGray); }
			g2D.drawString(initialZone,xStartInitialDesc+textWidthInPixels,yStartInitialDesc);
			// Each zone is advanced by the measured width of the zone plus a space, so the colours
			// can change per zone while spacing stays natural.
			textWidthInPixels += (int)(g2D.getFontMetrics().getStringBounds(initialZone+" ", null).getWidth());	
		}

		g2D.setFont(new Font("Arial", Font.PLAIN, 14));
		textWidthInPixels = 0;
		for (String finalZone : finalZones){
			if (stringInArray(newZones,finalZone)){ g2D.setColor(Color.magenta); }
			else{ g2D.setColor(Color.darkGray); }
			g2D.drawString(finalZone,xStartCurrDesc+textWidthInPixels,yStartCurrDesc);
			textWidthInPixels += (int)(g2D.getFontMetrics().getStringBounds(finalZone+" ", null).getWidth());			
		}

		// Compares the trimmed, space-padded strings. If they differ only in order, both lists are
		// empty and each shows " - ".
		if (!initialDesc.equals(finalDesc)){
			g2D.setFont(new Font("Arial", Font.BOLD, LABELFONTSIZE));
			g2D.setColor(Color.magenta);
			g2D.drawString("New Zones: ",xStartValidity,yStartValidity-10);
			textWidthInPixels = (int)(g2D.getFontMetrics().getStringBounds("New Zones: ", null).getWidth());
			String newZonesStr = " ";
			for (String newZone : newZones){ newZonesStr = newZonesStr + newZone + " "; }
			if (newZonesStr.trim().length()==0){ newZonesStr = " - "; }
			g2D.setFont(new Font("Arial", Font.PLAIN, LABELFONTSIZE));
			g2D.setColor(Color.darkGray);
			g2D.drawString(newZonesStr,xStartValidity+textWidthInPixels,yStartValidity-10);

			g2D.setFont(new Font("Arial", Font.BOLD, LABELFONTSIZE));
			g2D.setColor(Color.blue);
			g2D.drawString("Missing Zones: ",xStartValidity,yStartValidity+10);
			textWidthInPixels = (int)(g2D.getFontMetrics().getStringBounds("Missing Zones: ", null).getWidth());
			String missingZonesStr = " ";
			for (String missingZone : missingZones){ missingZonesStr = missingZonesStr + missingZone + " "; }
			if (missingZonesStr.trim().length()==0){ missingZonesStr = " - "; }
			g2D.setFont(new Font("Arial", Font.PLAIN, LABELFONTSIZE));
			g2D.setColor(Color.darkGray);
			g2D.drawString(missingZonesStr,xStartValidity+textWidthInPixels,yStartValidity+10);
		}
	}

	/**
	 * The label must be non-empty, because its first character picks the colour and stroke through
	 * charAt(0). A null contour or polygon is reported on standard output and skipped.
	 */
	private void paintContour(Graphics2D g2D, ConcreteContour cc){
		if (cc==null){ System.out.println("Could not Paint Contour cause concreteContour == null");  return; }
		Polygon ccPoly = cc.getPolygon();
		if (ccPoly == null){ System.out.println("No Contour Polygon to Paint inner Area"); return; }
		String label = cc.getAbstractContour();
		char contourChar = label.charAt(0);

		//Set Colour for contour
		Color solidColor = getColorFromChar(contourChar);
		// Same hue at 20% alpha, so overlapping contours stay visible through each other's fills.
		Color transparentColor = new Color(solidColor.getRed()/255f,solidColor.getGreen()/255f,solidColor.getBlue()/255f,0.20f);
		g2D.setColor(transparentColor);
		g2D.fill(new Area(ccPoly));
		g2D.setColor(solidColor);
		//Set stroke for contour boundary
		BasicStroke basicStroke = getStrokeFromChar(contourChar);
		g2D.setStroke(basicStroke);
		g2D.drawPolygon(ccPoly);

		HashMap<String,Polygon> contourPolygonMap = new HashMap<String,Polygon>();
		contourPolygonMap.put(label,ccPoly);

		//Draw label
		Font font = new Font(LABELFONTNAME,LABELFONTSTYLE,CONTOURLABELFONTSIZE);
		FontRenderContext frc = g2D.getFontRenderContext();
		TextLayout labelLayout = new TextLayout(label, font, frc);
		// Never null here, because a null polygon has already returned above.
		Point2D.Double labelPoint = findContourLabelPosition(cc);

		int labelX = Util.convertToInteger(labelPoint.x);
		int labelY = Util.convertToInteger(labelPoint.y);	

		// TextLayout bounds are relative to the baseline origin, so they are shifted to
		// labelX/labelY and padded by 2 px per side. The white fill then masks outline strokes
		// under the text.
		Rectangle2D bounds = labelLayout.getBounds();
		bounds.setRect(bounds.getX()+labelX-2,
				bounds.getY()+labelY-2,
				bounds.getWidth()+4,
				bounds.getHeight()+4);
		g2D.setColor(PANELBACKGROUNDCOLOR);
		g2D.fill(bounds);

		g2D.setColor(solidColor);	
		labelLayout.draw(g2D,labelX,labelY);

		HashMap<String,Color> contourSolidColourMap = new HashMap<String,Color>();
		HashMap<String,Rectangle2D> contourBoundsMap = new HashMap<String,Rectangle2D>();
		HashMap<String,TextLayout> contourLabelLayoutMap = new HashMap<String,TextLayout>();
		HashMap<String,Point2D.Float> contourLabelPointMap = new HashMap<String,Point2D.Float>();

		contourSolidColourMap.put(label,solidColor);
		contourBoundsMap.put(label,bounds);
		contourLabelLayoutMap.put(label,labelLayout);
		contourLabelPointMap.put(label,new Point2D.Float(labelX,labelY));


	} //end paintContour()

	/**
	 * Maps the character's offset from 'a' (97), made non-negative, onto the palette. Each full
	 * wrap of 15 brightens the colour once. For example, 'a' gives RED, 'p' (15) gives index 0
	 * brightened once, and 'A' (65) gives 32, so index 2 (CYAN) brightened twice.
	 */
	public static Color getColorFromChar(char c){
		int i = c - 97;
		if (i < 0){ i = 0 - i; }
		int colorInt = i % contourColors.length;
		Color color = contourColors[colorInt];
		while (i >= contourColors.length) {
			i -= contourColors.length;
			color = color.brighter();
		}
		return color;
	}

	/**
	 * Solid 2 px stroke for offsets below 15. At 15 or more, such as 'p' or any uppercase letter,
	 * the stroke is dashed with 9 px on and 9 px off. Repeated passes just rebuild the same dash.
	 */
	public static BasicStroke getStrokeFromChar(char c){
		BasicStroke basicStroke = new BasicStroke(2.0f);
		int i = c - 97;
		if (i < 0){ i = 0 - i; }
		while (i >= contourColors.length) {
			i -= contourColors.length;
			basicStroke = new BasicStroke(2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND, 0, new float[] { 9 }, 0);
		}

		return basicStroke;
	}

	/**
	 * Takes the vertex with the smallest Util.distance to (0,0), keeping the earliest on ties
	 * because of the strict "<". It then returns Util.midPoint of that vertex and the one before
	 * it in path order. If the winner is the first vertex, it has no predecessor, so the second
	 * vertex is read from a fresh iterator. For the square (10,10),(50,10),(50,50),(10,50), this
	 * gives (30,10). A null polygon returns null.
	 */
	public static Point2D.Double findContourLabelPosition(ConcreteContour cc) {
		Polygon p = cc.getPolygon();
		if (p==null){ return null; }
		Point2D.Double origin = new Point2D.Double(0, 0);
		double[] points = new double[2];
		Point2D.Double topLeft = null;
		Point2D.Double previousToTopLeft = null;
		Point2D.Double prev = null;
		double distance = Double.MAX_VALUE;
		PathIterator pit = p.getPathIterator(null);
		while (!pit.isDone()) {
			pit.currentSegment(points);
			Point2D.Double nextPoint = new Point2D.Double(points[0], points[1]);
			double nextDistance = Util.distance(origin, nextPoint);
			if (nextDistance < distance) {
				topLeft = nextPoint;
				previousToTopLeft = prev;
				distance = nextDistance;
			}
			prev = nextPoint;
			pit.next();
			if (previousToTopLeft == null && pit.isDone()) {
				PathIterator pit2 = p.getPathIterator(null);
				pit2.next();
				pit2.currentSegment(points);
				previousToTopLeft = new Point2D.Double(points[0], points[1]);
			}
		}
		return Util.midPoint(topLeft, previousToTopLeft);
	}

	///// Mouse Listener methods: /////
	public void mouseClicked(MouseEvent event) {  }
	public void mouseEntered(MouseEvent event){  }
	public void mouseExited(MouseEvent event){  }
	public void mousePressed(MouseEvent event){  }
	public void mouseReleased(MouseEvent event){  }
	public void mouseDragged(MouseEvent event){  }
	public void mouseMoved(MouseEvent event){  }

	public void keyPressed(KeyEvent event){  }
    public void keyReleased(KeyEvent event){  }
    public void keyTyped(KeyEvent event){  }


}
