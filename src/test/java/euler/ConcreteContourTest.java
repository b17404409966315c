/*
 * Checks the zone strings that generateAbstractDiagramFromList gives for overlapping, nested,
 * separate and edge-sharing rectangles, for lists in different orders, and for a contour without a
 * polygon. The rectangle helper is shared with the panel tests.
 */
package euler;

import static org.junit.Assert.assertEquals;

import java.awt.Polygon;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class ConcreteContourTest {

	/** A rectangular contour, its vertices clockwise on screen from the top-left. */
	public static ConcreteContour rectangle(String inLabel,int inX,int inY,int inWidth,int inHeight){
		int[] xs = {inX,inX+inWidth,inX+inWidth,inX};
		int[] ys = {inY,inY,inY+inHeight,inY+inHeight};
		return new ConcreteContour(inLabel,new Polygon(xs,ys,4));
	}

	protected static String describe(ConcreteContour... inContours){
		return ConcreteContour.generateAbstractDiagramFromList(new ArrayList<ConcreteContour>(Arrays.asList(inContours)));
	}

	@Test
	public void zonesFollowOverlapNestingAndSeparation(){
		assertEquals("0 a ab b",describe(rectangle("a",0,0,100,100),rectangle("b",50,50,100,100)));
		assertEquals("0 a ab",describe(rectangle("a",0,0,100,100),rectangle("b",20,20,30,30)));
		assertEquals("0 a b",describe(rectangle("a",0,0,100,100),rectangle("b",200,0,50,50)));
		// Sharing an edge encloses no area, so no zone ab
		assertEquals("0 a b",describe(rectangle("a",0,0,100,100),rectangle("b",100,0,50,100)));
	}

	@Test
	public void listOrderDoesNotChangeTheDescription(){
		ConcreteContour a = rectangle("a",0,0,100,100);
		ConcreteContour b = rectangle("b",50,50,100,100);
		ConcreteContour c = rectangle("c",10,10,20,20);
		// This c (40..70) straddles b's corner inside a, so it splits both a and ab, adding ac and
		// abc.
		assertEquals("0 a ab abc ac b",describe(a,b,rectangle("c",40,40,30,30)));
		assertEquals(describe(a,b,c),describe(c,b,a));
		// This c (10..30) lies in a clear of b, so it adds only ac.
		assertEquals("0 a ab ac b",describe(b,c,a));
	}

	@Test
	public void contourWithoutPolygonAddsNoZone(){
		assertEquals("0 a",describe(rectangle("a",0,0,100,100),new ConcreteContour("b",null)));
	}
}
