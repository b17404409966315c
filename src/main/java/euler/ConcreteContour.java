/*
 * Holds a label and a polygon per contour. The static method splits the plane into regions, each
 * tagged with the labels of the contours covering it. Each new contour cuts every existing region
 * into the part inside it, which becomes a new region with its label added, and the part outside.
 * The contour's own part touched by no region becomes a region of its own. Regions left empty are
 * dropped, and each label set becomes one zone string.
 */
package euler;

import java.awt.Polygon;
import java.awt.geom.Area;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

/**
 * A labelled contour of an Euler diagram, drawn as a polygon.
 */
public class ConcreteContour {
	protected String abstractContour;
	protected Polygon polygon;

	public ConcreteContour(String inAbstractContour,Polygon inPolygon){
		abstractContour = inAbstractContour;
		polygon = inPolygon;
	}

	public String getAbstractContour(){
		return abstractContour;
	}

	public Polygon getPolygon(){
		return polygon;
	}

	/**
	 * Gives the abstract description of the drawn diagram: its zones, each the sorted labels of
	 * the contours that hold a region of non-zero area, with "0" for the outside zone, sorted and
	 * joined by single spaces. Contours without a polygon add no zone.
	 */
	public static String generateAbstractDiagramFromList(ArrayList<ConcreteContour> inConcreteContours){
		// Regions of the plane covered by at least one contour, and the labels of those contours
		ArrayList<Area> regionAreas = new ArrayList<Area>();
		// This list runs parallel to regionAreas: entry i holds the labels of region i.
		ArrayList<ArrayList<String>> regionLabels = new ArrayList<ArrayList<String>>();
		for (ConcreteContour cc : inConcreteContours){
			if (cc.getPolygon()==null){ continue; }
			Area contourArea = new Area(cc.getPolygon());
			Area uncoveredArea = new Area(contourArea);
			// The count is taken before the loop, so inside parts added during this pass are not
			// cut again by the same contour.
			int regionCount = regionAreas.size();
			for (int i=0; i<regionCount; i++){
				Area insideArea = new Area(regionAreas.get(i));
				insideArea.intersect(contourArea);
				uncoveredArea.subtract(regionAreas.get(i));
				regionAreas.get(i).subtract(contourArea);
				if (!insideArea.isEmpty()){
					ArrayList<String> labels = new ArrayList<String>(regionLabels.get(i));
					labels.add(cc.getAbstractContour());
					regionAreas.add(insideArea);
					regionLabels.add(labels);
				}
			}
			// For a (0,0,100,100) then b (50,50,100,100), a's region shrinks to an L, the overlap
			// becomes {a,b}, and b's uncovered rest becomes {b}. This gives "0 a ab b".
			if (!uncoveredArea.isEmpty()){
				ArrayList<String> labels = new ArrayList<String>();
				labels.add(cc.getAbstractContour());
				regionAreas.add(uncoveredArea);
				regionLabels.add(labels);
			}
		}

		TreeSet<String> zones = new TreeSet<String>();
		zones.add("0");
		for (int i=0; i<regionAreas.size(); i++){
			if (regionAreas.get(i).isEmpty()){ continue; }
			ArrayList<String> labels = regionLabels.get(i);
			// Sorting makes the zone independent of list order, so labels added as c, b, a still
			// give "abc". Labels are joined with no separator.
			Collections.sort(labels);
			zones.add(String.join("",labels));
		}
		return String.join(" ",zones);
	}
}
