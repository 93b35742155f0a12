package formular;

/**
 * Ein Literal formular.
 */
public class VarNode extends LogicNode {

    /**
     * Erzeugt einen neuen Knoten für einen Literal.
     */
    public VarNode( String name ) {
        super(VAR, name, 0, false);
    }

    @Override
    protected LogicNode copy() {
        return new VarNode(s);
    }

    /**
     * Expandiert den verwalteten Literal.
     * <ul>
     *   <li>Idempotenz</li>
     *   <li>Hinzufügen einer Konstante - 50%/50%</li>
     *   <li>Absorbtion mit einer zufälligen Variable - 50%/50%</li>
     *   <li>Expansion mit einer zufälligen Variable und deren Negation - 50%/50%</li>
     * </ul>
     * @param variableNames enthält alle Variablennamen
     * @param maxChanges maximale Anzahl der Änderungen
     * @return ExpandTupel
     */
    @Override
    protected ExpandTupel expand( char[] variableNames, int changes, int maxChanges, boolean debug)
    {
        LogicNode newMe = this;

        // 1.) Idempotenz
		// 2.) Hinzufügen einer Konstante - 50%/50%
		// 3.) Absorbtion mit einer zufälligen Variable
		// 4.) Hinzufügen einer zufälligen Variable und deren Negation
		int fall = (int)(Math.random() * 4 + 1);

        if (changes >= maxChanges) {
            return new ExpandTupel(changes,this);
        }

        if ( debug ) {
            System.out.println("VarNode.expand: " + fall + " " + changes);
        }

		switch (fall) {

        //X = X * X
        case 1:
            newMe = new MultiAndNode(this, copy());
	        changes++;
            break;
            
        //X = X * 1 oder X = X + 0
        case 2:

            if ( Math.random() < 0.5 ) {
                newMe = new MultiAndNode(this, ConstNode.getOne());
            } else {
                newMe = new MultiOrNode(this, ConstNode.getZero());
            }
            changes++;
            break;

		//X = X * (X + Y)
		//X = X + (X * Y)
        case 3:
             if ( Math.random() < 0.5 ) {
                newMe = new MultiAndNode(this,
                    new MultiOrNode(copy(), new VarNode(getRandomVar(variableNames)) ));
            } else {
                newMe = new MultiOrNode(this,
                    new MultiAndNode(copy(), new VarNode(getRandomVar(variableNames))));
            }
	        changes++;
	        break;

		//X = (X + Y) * (X + !Y)
		//X = (X * Y) + (X * !Y)
        case 4:
	        String newVar = getRandomVar( variableNames );
	        if ( Math.random() < 0.5 ) {
                newMe = new MultiAndNode(
                    new MultiOrNode(copy(), new VarNode( newVar )),
                    new MultiOrNode(copy(), new NotNode( new VarNode( newVar ) )));
            } else {
                newMe = new MultiOrNode(
                    new MultiAndNode( copy(), new VarNode( newVar )),
                    new MultiAndNode( copy(), new NotNode( new VarNode( newVar ) )));
            }
	        changes++;

		}
		int count = changes;
        int[] perm = newMe.getPermutation();

		for ( int i = 0; i < newMe.getChildCount(); i++ ) {
			ExpandTupel et = newMe.getChild(perm[i]).expand(variableNames, count, maxChanges,debug);
			newMe.childs.set(perm[i],et.getTree());
			count = et.getChangeCount();
		}

		return new ExpandTupel(count, newMe);
	}

}
