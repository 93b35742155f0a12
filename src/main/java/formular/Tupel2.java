package formular;

/**
 * Enthält einen LogicNode und noch zusätzliche Informationen. Grundlage für
 * die Minimierung bzw. Maximierung.
 */
public class Tupel2 {

    private LogicNode node;
    private Object add;
    private static final String[] ruleLookup =
    { "nicht 0 (N3)", "nicht 1 (N2)", "doppelte Negation (N1)", "",
	    "Idempotenz (1)", "Assoziativität (2)", "Kommutativität (3)",
	    "Distributivität (4)", "Identität (5)", "Nullgesetz (6)",
	    "Komplementarität (7)", "De Morgan (8)", "Absorbtion (9)",
	    "Reduktion (10)", "Expansion (11)" };

    /**
     * Erzeugt einen neuen Tupel2.
     */
    public Tupel2(LogicNode node, Object add) {
	this.add = add;
	this.node = node;
    }

    /**
     * Erseugt eine Kopie
     */
    public Tupel2(Tupel2 t) {
	add = t.add;
	node = t.node;
    }

    /**
     * Setzt den Baum
     */
    public void setNode(LogicNode node) {
	this.node = node;
    }

    /**
     * Liefert den Baum
     */
    public LogicNode getNode() {
	return node;
    }

    /**
     * Liefert das Add-Objekt
     */
    public Object getAdd() {
	return add;
    }

    /**
     * Liefert einen String zu der übergebenen eindeutigen (Gesetz)Nummer. Es
     * sind die Nummern von -3 bis 11 vorhanden.
     *
     * @return liefert String der entsprechenden Gesetzregel. Nummer = 9 =>
     *             Absorbtion
     */
    public static String getRule(int i) {
	return ruleLookup[i + 3];
    }

    /**
     * Setzt das Add-Objekt.
     *
     * @param add
     *            Object
     */
    public void setAdd(Object add) {
	this.add = add;
    }
}
