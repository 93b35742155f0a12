package formular;

/**
 * Eine logische Negation.
 */
public class NotNode extends LogicNode {

    /**
     * Erzeugt eine neue NotNode, die ihr Kind negiert.
     */
    public NotNode(LogicNode child) {
        super(NOT, "!", 1, false);
        addChild(child);
    }

    /**
     * Prüft auf Negationen oder Konstanten am Kind.
     * <ul>
     *   <li>!!y = y <font color="#00A0A0">(doppelte Negation)</font></li>
     *   <li>!1 = 0, !0 = 1</li>
     *   <li>!(x + y) = !x * !y, !(x * y) = !x + !y <font color="#00A0A0">(De Morgan)</font></li>
     * </ul>
     * @param dnf wird an die Vereinfachung der Kinder weitergegeben
     * @return Tupel mit dem Ergebnis des Vereinfachungsschritts
     */
    public Tupel minimize(boolean dnf) {

	int c0t = getChild(0).getType();

	// !!y = y
	if ( c0t == NOT ) 
	    return new Tupel(getChild(0).getChild(0), true, -1,COL_0+s+COL_END+getChild(0).toString(-1,true));

	// !0 = 1, !1 = 0
	if ( c0t == CONST )
	    if ( getChild(0) == ConstNode.getOne() )
		return new Tupel(ConstNode.getZero(), true, -2, toString(0,true));
	    else
		return new Tupel(ConstNode.getOne(), true, -3, COL_0+toString()+COL_END);

		
	// Danach weitere Vereinfachungen versuchen
	Tupel t = super.minimize(dnf);
	if ( t.isChanched() )
	    return t;

	// De Morgan: !(x + y) = !x * !y, !(x * y) = !x + !y
	if ( c0t == MULTI_OR ) {
	    MultiAndNode mand = new MultiAndNode();
	    MultiOrNode mor = (MultiOrNode) getChild(0);
	    for (int i = 0; i < mor.getChildCount(); i++)
		mand.addChild( new NotNode(mor.getChild(i)));
	    return new Tupel(mand, true, 8, COL_0+s+COL_END+getChild(0).toString(-1,-1,true,true));

	} else if ( c0t == MULTI_AND ) {
	    MultiOrNode mor = new MultiOrNode();
	    MultiAndNode mand = (MultiAndNode) getChild(0);
	    for (int i = 0; i < mand.getChildCount(); i++)
		mor.addChild( new NotNode(mand.getChild(i)));
	    return new Tupel(mor, true, 8, COL_0+s+COL_END+getChild(0).toString(-1,-1,true,true));
	}

	return new Tupel(this, false, 0, toString());
    }

    /**
     * Optimiert die Kinder, überprüft ob Kind Negation
     * @param remDoubleNeg Entfernen doppelter Negation
     * @param remConst Entfernen von Konstanten
     */
    protected LogicNode expandCleanUp(boolean remDoubleNeg, boolean remConst) {

	if ( remDoubleNeg && getChild(0).getType() == NOT )
	    return getChild(0).getChild(0).expandCleanUp(remDoubleNeg  , remConst);
	
	return super.expandCleanUp(remDoubleNeg,remConst);
    }

    protected LogicNode copy() {
	return new NotNode(getChild(0).copy());
    }

}
