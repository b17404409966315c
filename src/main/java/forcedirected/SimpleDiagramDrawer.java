/*
 * Holds only a back-reference to its panel, which stays null until setSimpleDiagramPanel is
 * called.
 */
package forcedirected;

/**
 * A drawer attached to a SimpleDiagramPanel. The panel keeps the back-reference in step when the
 * drawer is added or removed.
 */
public class SimpleDiagramDrawer {
	protected SimpleDiagramPanel simpleDiagramPanel;

	public SimpleDiagramDrawer(){
	}

	public void setSimpleDiagramPanel(SimpleDiagramPanel inSimpleDiagramPanel){
		simpleDiagramPanel = inSimpleDiagramPanel;
	}
}
