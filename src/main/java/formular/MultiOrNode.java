package formular;

import java.util.BitSet;

/**
 * Eine beliebig lange Disjunktion.
 *
 */
public class MultiOrNode extends LogicNode {

    /**
     * Erzeugt ein neues MultiOrNode mit zwei Kindern.
     */
    public MultiOrNode(LogicNode cLeft, LogicNode cRight) {
        this();
        addChild(cLeft);
        addChild(cRight);
    }

    /**
     * Erzeugt ein neues MultiOrNode.
     */
    protected MultiOrNode() {
        super(MULTI_OR, "#", Integer.MAX_VALUE, true);
    }


    /**
     * Wandelt eine MultiOrNode in einen binäre OR-Verknüpfung um, die
     * mit dem Anaylsetool untersucht werden kann.
     */
    protected LogicNode toBinaryOr() {
	if ( getChildCount() == 0 )
	    throw new RuntimeException("Multible OR without childs!");
	if ( getChildCount() == 1 )
	    return getChild(0);
	else if ( getChildCount() == 2 ) {
	    return this;
	} else {
	    MultiOrNode root = new MultiOrNode(), or1 = new MultiOrNode(), or2 = new MultiOrNode();
	    for ( int i = 0; i < getChildCount(); i++ ) 
		if ( i < getChildCount()/2 )
		    or1.addChild( getChild(i) );
		else
		    or2.addChild( getChild(i) );
	    root.addChild( or1.toBinaryOr() );
	    root.addChild( or2.toBinaryOr() );
	    return root;
	}
    }


    /**
     * Erzeugt eine MultiOrNode aus einer normalen binären Verknüpfung.
     */
    protected static MultiOrNode toMultiOr(OrNode or) {
	MultiOrNode mor = new MultiOrNode();
	mor.addChild( or.getChild(0) );
	mor.addChild( or.getChild(1) );
	while (true) {
	    boolean changed = false;
	    for ( int i = 0; i < mor.getChildCount(); i++ ) {
		LogicNode n = mor.getChild(i);
		if ( n.getType() == OR ) {
		    changed = true;
		    mor.childs.remove(i);
		    mor.childs.add(i,n.getChild(0));
		    mor.childs.add(i+1,n.getChild(1));
		}
	    }
	    if ( changed == false ) break;
	}
	return mor;
    }

    /**
     * Wendet mögliche Gesetze an:
     * <ul>
     *   <li>Entfernen von singulären MultiOrNodes</li>
     *   <li>Entfernen von verschachtelten MultiOrNodes</li>
     * </ul>
     */
    protected LogicNode cleanUp() {
	
	// Eine MultiOrNode mit einem Kind ist nicht notwendig
	if ( getChildCount() == 1 )
	    return getChild(0).cleanUp();

	// Verschachtelte ODER-Knoten auflösen
	for ( int i = 0; i < getChildCount(); i++ ) {
	    int childType = getChild(i).getType();
	    if ( childType == MULTI_OR || childType == OR ) {
		LogicNode or = childs.remove(i);
		for ( int j = 0; j < or.getChildCount(); j++ )
		    childs.add(i+j, or.getChild(j));
		i--;
	    }
	}

	return super.cleanUp();
    }

    /**
     * Vereinfacht diese MultiOrNode entsprechend der Gesetze.
     * <ul>
     *   <li>x + 1 = 1</li>
     *   <li>x + 0 = x</li>
     *   <li>x + x = x <font color="#00A0A0">(Idempotenz)</font></li>
     *   <li>x + ~x = 1</li>
     *   <b>Erweiterte Gesetze:</b>
     *   <li>(x * y) + x = x</li>
     *   <li>(x * y) + ~x = ~x + y</li>
     *   <li>(x * y) + (x * ~y) = x</li>
     * </ul>
     * @param dnf wenn true, wird nicht in eine konjunktive Form ausmultipliziert
     * @return Tupel mit dem Ergebnis des Vereinfachungsschritts
     */
    protected Tupel minimize(boolean dnf) {

	String s = toString();

	String st = COL_0+s+COL_END;

	// 0. x + 1 = 1 oder x + 0 = x
	for ( int i = 0; i < getChildCount(); i++ ) {
	    LogicNode c0 = getChild(i);
	    int c0t = c0.getType();
	    if ( c0t == CONST ) {
                if(c0.equals(ConstNode.getOne())) {
                    return new Tupel(ConstNode.getOne(), true, 6, toString(i,true));
                } else {
                    st = toString(i, true);
                    childs.remove(i);
                    return new Tupel(this, true, 5,st);
                }
    	    }
    	}
    	
	for ( int i = 0; i < getChildCount(); i++ ) {

	    LogicNode c0 = getChild(i);
	    int c0t = c0.getType();

	    for ( int j = 0; j < getChildCount(); j++ ) {

		if ( i == j ) continue;
		String sij = toString(i,j);

		LogicNode c1 = getChild(j);		
		int c1t = c1.getType();

		// 0. Prüfen obl Expandation sinnvoll. 
		Tupel t = expansion(i,j);
		if ( t != null ) {
		    return t;
		}

		// 1. Idempotenz: x + x = x
		if ( c0.hasEqualStructure(c1)) {
		    childs.remove(c1);
		    return new Tupel(this, true, 1, sij);
		}

		// 2. x + ~x = 1 
		if ( c0t == NOT && c1.hasEqualStructure(c0.getChild(0))) {
		    childs.set(i, ConstNode.getOne());
		    childs.remove(j);
		    return new Tupel(this, true, 7, sij);
		}

		// 3. ~x + x = 1 
		if ( c1t == NOT && c0.hasEqualStructure(c1.getChild(0))) {
		    childs.set(i, ConstNode.getOne());
		    childs.remove(j);
		    return new Tupel(this, true, 7, sij);
		}
		

		// 4. Absorbtion: (x * y) + (x * y * z) = x * y
		if ( c0t == MULTI_AND && c1t == MULTI_AND && c0.getChildCount() != c1.getChildCount() ) {
		    LogicNode t0, t1;
		    if ( c0.getChildCount() < c1.getChildCount() ) {
			t0 = c0; t1 = c1;
		    } else {
			t0 = c1; t1 = c0;
		    }
		    BitSet bs = new BitSet();
		    boolean found = false;
		    for ( int cc0 = 0; cc0 < t0.getChildCount(); cc0++ ) {
			found = false;
			for ( int cc1 = 0; cc1 < t1.getChildCount(); cc1++ )
			    if ( !bs.get(cc1) && t0.getChild(cc0).hasEqualStructure(t1.getChild(cc1)) ) {
				bs.set(cc1);
				found = true;
			    } 
			if ( !found ) break;
		    }
		    if ( found ) {
			if ( c0 == t0 )
			    sij = toString(i,j,COL_0,COL_1, bs); 
			else
			    sij = toString(j,i,COL_0,COL_1, bs); 
			childs.remove(t1);
			return new Tupel(this, true, 9, sij);
		    }
		}

		// 5. Absorbtion: x + (x * y) = x
		//    Reduktion: x + (~x * y) = x + y, ~x + (x * y) = ~x + y
		if  ( c1t == MULTI_AND ) {
		    for ( int c = 0; c < c1.getChildCount(); c++ ) {
			if ( c1.getChild(c).hasEqualStructure(c0) ) {
			    BitSet bs = new BitSet();
			    bs.set(c);
			    st = toString(i,j,COL_0,COL_1, bs);
			    childs.remove(j);
			    return new Tupel(this, true, 9, st);
			}
			if ( c1.getChild(c).getType() == NOT && c1.getChild(c).getChild(0).hasEqualStructure(c0) ) {
			    BitSet bs = new BitSet();
			    bs.set(c);
			    st = toString(i,j,COL_0,COL_1, bs);
			    c1.childs.remove(c);
			    return new Tupel(this, true, 10, st);
			}
			if ( c0t == NOT && c1.getChild(c).hasEqualStructure(c0.getChild(0)) )  {
			    BitSet bs = new BitSet();
			    bs.set(c);
			    st = toString(i,j,COL_0,COL_1, bs);
			    c1.childs.remove(c);
			    return new Tupel(this, true, 10, st);
			}
		    }
		}

	    }
	}

	// Danach weitere Vereinfachung versuchen
	Tupel t = super.minimize(dnf);
	if ( t.isChanched() )
	    return t;


	if ( !dnf ) {
	    for ( int i = 0; i < getChildCount(); i++ ) {

		LogicNode c0 = getChild(i);
		int c0t = c0.getType();

		// Distributivität: r + (x * y) = (r + x) * (r + y)
		if ( c0t == MULTI_AND )  {
		    BitSet bs = new BitSet();
		    bs.set(i);
		    String s4 = toString(bs,COL_1,COL_0); 
		    c0 = childs.remove(i);
		    MultiAndNode mand = new MultiAndNode();
		    for ( int c = 0; c < c0.getChildCount(); c++ ) {
			MultiOrNode mor = (MultiOrNode)copy();
			mor.addChild(c0.getChild(c));
			mand.addChild(mor);
		    }
		    return new Tupel(mand, true, 4,s4);
		}

	    }
	}

	return new Tupel(this, false, 0, toString());
    }

    /**
     *  Erzeugt eine Kopie dieses Baums.
     */
    protected LogicNode copy() {
	MultiOrNode mor = new MultiOrNode();
	for ( int i = 0; i < getChildCount(); i++ )
	    mor.addChild(getChild(i).copy());
	return mor;
    }

    /**
     * Expansion:
     * (x * y) + (x * ~y) = x
     */
    private Tupel expansion(int child0, int child1) {
	LogicNode and0 = getChild(child0);
	LogicNode and1 = getChild(child1);
	int and0t = and0.getType();
	int and1t = and1.getType();
	if ( and0t == MULTI_AND && and1t == MULTI_AND ) {
	    if ( and0.getChildCount() != and1.getChildCount() ) return null;
	    BitSet b = new BitSet(and1.getChildCount());
	    int unusedI = -1;
	    for ( int i = 0; i < and0.getChildCount(); i++ ) {
		LogicNode c0 = and0.getChild(i);
		boolean found = false;
		for ( int j = 0; j < and1.getChildCount(); j++ ) 
		    if ( !b.get(j) ) {
			LogicNode c1 = and1.getChild(j);
			if ( c0.hasEqualStructure(c1) ) {
			    b.set(j);
			    found = true;
			    break;
			}
		    }
		if ( !found && unusedI != -1 ) return null;
		if ( !found ) unusedI = i;
	    }
	    if ( unusedI == -1 ) return null;
	    int unusedJ = b.nextClearBit(0);
	    LogicNode unJ = and1.getChild(unusedJ);
	    LogicNode unI = and0.getChild(unusedI);
	    if ( unJ.getType() == NOT && unJ.getChild(0).hasEqualStructure(unI) ) {
		BitSet b0 = new BitSet();
		b0.set(unusedI);
		BitSet b1 = new BitSet();
		b1.set(unusedJ);
		String s = toString(child0,child1,COL_0,COL_1,COL_0,COL_2,b0,b1); 
		and0.childs.remove(unusedI);
		and1.childs.remove(unusedJ);
		childs.remove(and1);
		return new Tupel(this, true, 11, s);
	    }

	}
	return null;
    }

    /**
     * Expandiert den verwalteten Baum.
     * <ul>
     *   <li>Umformung nach De Morgan mit doppelter Negation</li>
     *   <li>Hinzufügen der Kopie eines zufälligen Kindes</li>
     *   <li>Zufällige Vertauschung der Kinder</li>
     * </ul>
     * @param variableNames enthält alle Variablennamen
     * @param maxChanges maximale Anzahl der Änderungen
     * @return ExpandTupel
     */
    protected ExpandTupel expand(char[] variableNames, int changes, int maxChanges, boolean debug) {

	LogicNode newMe = this;

	// 1.) De Morgan: x + y = !(!x * !y)
	// 2.) Zufälliges Kind verdoppeln
	// 3.) Vertauschen
	int fall = (int)(Math.random() * 3 + 1);
	if ( changes >= maxChanges ) return new ExpandTupel(changes,this);
	if ( debug ) System.out.println("MultiOrNode.expand: "+fall+" "+changes);
	
	// Zufäliges Kind
	int randomChild = (int) ( Math.random() * getChildCount() );

	switch (fall) {

	case 1:
	    newMe = new MultiAndNode();
	    for ( int i = 0; i < getChildCount(); i++ ) {
		if ( getChild(i).getType() == NOT )
		    newMe.addChild(getChild(i).getChild(0));
		else
		    newMe.addChild(new NotNode(getChild(i)));
	    }
	    newMe = new NotNode(newMe);
	    changes++;
	    break;
	case 2:
	    newMe.addChild(getChild(randomChild).copy());
	    changes++;
	    break;
	case 3:
	    int index[] = getPermutation();
	    newMe = new MultiOrNode();
	    for ( int i = 0; i < index.length; i++ )
		newMe.addChild( getChild( index[i] ) );
	    break;
	case 4:
	    newMe = toBinaryOr();
	    break;
	}

	int count = changes;
	int[] perm = newMe.getPermutation();
	for ( int i = 0; i < newMe.getChildCount(); i++ ) {
	    ExpandTupel et = newMe.getChild( perm[i] ).expand(variableNames, count, maxChanges, debug);
	    newMe.childs.set(perm[i], et.getTree());
	    count = et.getChangeCount();
	}

	return new ExpandTupel(count, newMe);
    }
}
