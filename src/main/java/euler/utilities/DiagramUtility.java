package euler.utilities;

/**
 * A utility that a diagram panel keeps in its list of utilities.
 */
public class DiagramUtility {
}
