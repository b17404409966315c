/*
 * Stand-in for the pjr.graph library, which can't be had here: a small working replacement with
 * only the methods that this project calls.
 */
package pjr.graph;

import java.awt.geom.Point2D;

public class Util {

	/** Rounds to the nearest int. */
	public static int convertToInteger(double inValue){
		return (int)Math.round(inValue);
	}

	/** The Euclidean distance between two points. */
	public static double distance(Point2D.Double inP1,Point2D.Double inP2){
		double dx = inP1.x - inP2.x;
		double dy = inP1.y - inP2.y;
		return Math.sqrt(dx*dx + dy*dy);
	}

	/** The point halfway between two points. */
	public static Point2D.Double midPoint(Point2D.Double inP1,Point2D.Double inP2){
		return new Point2D.Double((inP1.x + inP2.x)/2,(inP1.y + inP2.y)/2);
	}
}
