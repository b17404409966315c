/*
 * Wraps a list of contours. The list is kept as given, not copied, so later changes to it show
 * through getConcreteContours.
 */
package forcedirected;

import euler.ConcreteContour;

import java.util.ArrayList;

/**
 * The contours of a diagram, as a SimpleDiagramPanel draws them.
 */
public class SimpleConcreteDiagram {
	protected ArrayList<ConcreteContour> concreteContours;

	public SimpleConcreteDiagram(ArrayList<ConcreteContour> inConcreteContours){
		concreteContours = inConcreteContours;
	}

	public ArrayList<ConcreteContour> getConcreteContours(){
		return concreteContours;
	}
}
