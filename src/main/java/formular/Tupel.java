package formular;

/**
 * Ergebnis eines Minimierungsschritts: der Baum, ob er verändert wurde,
 * die Nummer des angewendeten Gesetzes und eine HTML-Darstellung des Schritts.
 */
public class Tupel {

    private final LogicNode node;
    private final int number;
    private final boolean chanched;
    private final String s;

    /**
     * Erzeugt einen Tupel, welcher im Folgenden als Return-Wert angegeben werden soll.
     */
    public Tupel( LogicNode node, boolean hasChanched, int number, String s ) {
        this.node = node;
        this.chanched = hasChanched;
        this.number = number;
        this.s = s;
    }

    /**
     * Gibt den Baum zurück.
     */
    public LogicNode getNode() {
        return node;
    }

    /**
     * Gibt zurück ob das Minimieren überhaupt etwas gebracht hat.
     * Wenn ein Baum nicht minimierbar ist, sollte false zurückgegeben werden.
     */
    public boolean isChanched() {
        return chanched;
    }

    /**
     * Liefert die Nummer des angewendeten Gesetzes.
     */
    public int getNumber() {
        return number;
    }

    /**
     * Liefert einen HTML-String, der zeigt, wie die Formel reduziert wurde.
     */
    public String getS() {
        return s;
    }

}
