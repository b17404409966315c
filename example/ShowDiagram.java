/*
 * Builds a diagram of three polygon contours, shows it in a SimpleDiagramPanel in a window, and
 * 2.5 seconds later swaps in a moved copy. Both steps run on the Swing event thread, first through
 * invokeLater and then in the Timer action.
 */
import euler.ConcreteContour;
import forcedirected.SimpleConcreteDiagram;
import forcedirected.SimpleDiagramPanel;

import java.awt.Polygon;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Shows a SimpleDiagramPanel in a window: a and b overlap and c lies inside a, then c moves out
 * of a and the details bar shows the changed zones.
 */
public class ShowDiagram {

	protected static ConcreteContour contour(String inLabel,int... inPoints){
		Polygon polygon = new Polygon();
		// Values are read as x,y pairs, so an odd count makes inPoints[i+1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i=0; i<inPoints.length; i+=2){ polygon.addPoint(inPoints[i],inPoints[i+1]); }
		return new ConcreteContour(inLabel,polygon);
	}

	protected static SimpleConcreteDiagram diagram(int inCX,int inCY){
		ArrayList<ConcreteContour> contours = new ArrayList<ConcreteContour>();
		contours.add(contour("a",100,60,360,60,360,300,100,300));
		contours.add(contour("b",280,140,560,140,560,380,280,380));
		// The triangle spans 80 by 70 from (inCX,inCY). At (140,120) it lies inside a (100..360,
		// 60..300). At (620,200) it lies right of b (280..560), outside both.
		contours.add(contour("c",inCX,inCY,inCX+80,inCY,inCX+40,inCY+70));
		return new SimpleConcreteDiagram(contours);
	}

	public static void main(String[] inArgs){
		SwingUtilities.invokeLater(() -> {
			JFrame frame = new JFrame("SimpleDiagramPanel");
			SimpleDiagramPanel panel = new SimpleDiagramPanel(diagram(140,120),frame);
			frame.add(panel);
			frame.setSize(800,600);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setVisible(true);
			// The size is read after setVisible, when the frame has laid the panel out.
			panel.setWinWidth(panel.getWidth());
			panel.setWinHeight(panel.getHeight());
			panel.setShowStopWatch(true);
			panel.setShowDiagramDetails(true);
			panel.recordAsInitialLayout();
			panel.getStopWatch().start();

			Timer timer = new Timer(2500,e -> {
				panel.setSimpleConcreteDiagram(diagram(620,200));
				panel.recordAsFinalLayout();
				panel.getStopWatch().stop();
				panel.updateDisplay();
			});
			// The timer fires once only.
			timer.setRepeats(false);
			timer.start();
		});
	}
}
