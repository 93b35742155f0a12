/*
 * Base class for Boolean formula trees. Each node holds an operator type, a display symbol, a
 * child list capped by maxChilds, and whether the symbol goes between children or before them.
 * Subclasses supply copy and override the tree walks. The base versions of minimize, expand,
 * expandCleanUp, cleanUp and minimize2 recurse into the children and write each returned node back
 * into the child list, so any child may be swapped for a new node. Output comes as plain infix
 * text, as HTML with font tags around chosen children or operators, or as LaTeX.
 */
package formular;

import java.util.ArrayList;
import java.util.BitSet;

public abstract class LogicNode {
    /**
     * Type codes stored in type and compared through getType. MultiAndNode pairs MULTI_AND with an
     * unbounded child count.
     */
    public static final int VAR = 0;
    public static final int NOT = 1;
    public static final int AND = 2;
    public static final int OR = 3;
    public static final int CONST = 4;
    public static final int MULTI_OR = 5;
    public static final int MULTI_AND = 6;
    /**
     * Children are kept in operand order. The index-based tagging in the toString overloads relies
     * on this order.
     */
    protected ArrayList<LogicNode> childs = new ArrayList<LogicNode>();
    protected int type;
    protected String s; // representation of this operator (#, &, !...)
    protected int maxChilds = 0; // normaly 1 or 2
    protected boolean inOrder; // the operator is written in between his chuld, ex: A # B

    protected LogicNode(int type, String s, int maxChilds, boolean inOrder) {
        this.s = s;
        this.maxChilds = maxChilds;
        this.inOrder = inOrder;
        this.type = type;
        // Leaves get a cap of zero whatever was passed in, so addChild on a VAR or CONST node
        // always throws.
        if (type == VAR || type == CONST) this.maxChilds = 0;
    }


    public void addChild(LogicNode n) {
        // The cap is checked before adding. With maxChilds 2, a third call throws. For
        // MultiAndNode the cap is Integer.MAX_VALUE.
        if (childs.size() < maxChilds) {
            childs.add(n);
        } else {
            throw new RuntimeException("Too much childs!!");
        }
    }

    public int getChildCount() {
        return childs.size();
    }

    public LogicNode getChild(int i) {
        return childs.get(i);
    }

    public boolean isVariable() {
        return (type == LogicNode.VAR);
    }

    public boolean isConst() {
        return (type == LogicNode.CONST);
    }


    public int getType() {
        return type;
    }


    /**
     * Structural equality that ignores child order. Type, child count and symbol must agree first.
     * Then each child of this node is matched, first fit, to an unclaimed child of other with
     * equal structure. For example, A&B against B&A matches A to index 1 and B to index 0.
     */
    public boolean hasEqualStructure(LogicNode other) {
        if (other.type != type) return false;
        if (getChildCount() != other.getChildCount()) return false;
        if (!s.equals(other.s)) return false;
        // Marks children of other that are already claimed, so matching is one to one: A&A does
        // not match A&B.
        BitSet b = new BitSet(other.getChildCount());

        for (int i=0; i<childs.size(); i++) {
            LogicNode c0 = getChild(i);
            boolean found = false;
            for (int j=0; j<other.getChildCount(); j++) {
                if (!b.get(j)) {
                    LogicNode c1 = other.getChild(j);
                    if (c0.hasEqualStructure(c1)) {
                        b.set(j);
                        found = true;
                        break;
                    }
                }
            }
            if (!found) return false;
        }
        return true;
    }


    /**
     * Default single step. Children are asked to minimize in order, and each child is replaced by
     * the node in its Tupel. The string is built as the prefix symbol followed by the child
     * strings, or for infix nodes as "(" child symbol child ")".
     */
    protected Tupel minimize(boolean dnf) {
        int retNum = 0;
        String stupel;
        if (!inOrder) stupel = s; else stupel = "(";
        boolean changed = false;
        for (int i=0; i<childs.size(); i++) {
            Tupel t;
            // Once a child reports a change, later children are only rendered, not minimized. One
            // call therefore applies at most one child's rewrite.
            if (!changed) {
                t = getChild(i).minimize(dnf);
            } else {
                // just use the child (for correct toString())
                t = new Tupel(getChild(i), false, 0, getChild(i).toString(false));
            }
            changed |= t.isChanched();
            // Keeps the number from the child that changed, since unchanged children report 0.
            if (t.getNumber() != 0) retNum = t.getNumber();
            stupel += t.getS();
            if (i != childs.size()-1) if (inOrder) stupel += s;
            childs.set(i, t.getNode());
        }
        if (inOrder) stupel += ")";
        return new Tupel(this, changed, retNum, stupel);
    }

    /**
     * Random permutation of 0..n-1. Each step draws a remaining index, moves the last remaining
     * one into its slot and shrinks the range. With 3 children, drawing 1 first gives index[0]=1
     * and leaves identi as [0,2] to draw from.
     */
    protected int[] getPermutation() {
        int[] identi = new int[getChildCount()];
        int[] index = new int[getChildCount()];
        int mi = getChildCount()-1;
        for (int i=0; i<identi.length; i++) identi[i] = i;
        for (int i=0; i<identi.length; i++) {
            int rand = (int) (Math.random()*(mi+1));
            index[i] = identi[rand];
            identi[rand] = identi[mi];
            mi--;
        }
        return index;
    }

    /**
     * Spends the change budget on the children in random order. Count carries forward, so later
     * children see the changes already made by earlier ones. Each child returns the new running
     * total, and so does this call; it starts from the incoming changes value.
     */
    protected ExpandTupel expand(char[] variableNames, int changes, int maxChanges, boolean debug) {
        // The budget is already spent, so the node comes back untouched with the count unchanged.
        if (changes >= maxChanges) return new ExpandTupel(changes, this);
        int count = changes;
        int[] perm = getPermutation();
        for (int i=0; i<getChildCount(); i++) {
            ExpandTupel et = getChild(perm[i]).expand(variableNames, count, maxChanges, debug);
            childs.set(perm[i], et.getTree());
            count = et.getChangeCount();
        }
        return new ExpandTupel(count, this);
    }

    /**
     * Passes both flags down and installs whatever node each child returns; subclasses may replace
     * themselves.
     */
    protected LogicNode expandCleanUp(boolean remDoubleNeg, boolean remConst) {
        for (int i=0; i<getChildCount(); i++) {
            childs.set(i, getChild(i).expandCleanUp(remDoubleNeg, remConst));
        }
        return this; 
    }

    /**
     * Draws a uniform index into variableNames and returns that character as a one-letter string.
     * An empty array makes the index 0 and the access throws.
     */
    protected String getRandomVar(char[] variableNames) {
        int index = (int) (Math.random()*variableNames.length);
        return variableNames[index]+"";
    }

    /**
     * Gathers alternatives from every child. For each Tupel2 a child returns, a copy of this node
     * gets that alternative's node at the same position, and the Tupel2 is re-pointed to the copy.
     * Each entry thus differs from this node in one child.
     */
    protected ArrayList<Tupel2> minimize2() {
        ArrayList<Tupel2> list = new ArrayList<Tupel2>();

        for (int i=0; i<childs.size(); i++) {
            ArrayList<Tupel2> clist = getChild(i).minimize2();
            for (int c=0; c<clist.size(); c++) {
                Tupel2 t2 = clist.get(c);
                // Working on a copy leaves this node's own child list unchanged between
                // alternatives.
                LogicNode n = copy();
                n.childs.set(i, clist.get(c).getNode());
                t2.setNode(n);
                list.add(t2);
            }
        }

        return list;
    }

    protected LogicNode cleanUp(){
        for (int i=0; i<childs.size(); i++) {
            childs.set(i, childs.get(i).cleanUp());
        }
        return this;
    }

    protected abstract LogicNode copy();

    public String toString() {
        return toString(false);
    }

    /**
     * first drops the outer brackets of an infix node. toString() passes false, so it always
     * brackets, and children are always rendered with false.
     */
    protected String toString(boolean first) {
        if (getChildCount() == 0) return s;
        StringBuffer sb = new StringBuffer();
        if (!inOrder) sb.append(s); else {
            if (!first) sb.append("(");
        }
        for (int i=0; i<childs.size(); i++) {
            sb.append(childs.get(i).toString(false));
            if (i != childs.size()-1) if (inOrder) sb.append(s);
        }
        if (inOrder) {
            if (!first) sb.append(")");
        }
        return sb.toString();
    }

    protected String toString(int childToTag) {
        return toString(childToTag, false);
    }
    protected String toString(int childToTag, boolean ops) {
        return toString(childToTag, -1, ops, false);
    }
    protected String toString(int childToTag1, int childToTag2) {
        return toString(childToTag1, childToTag2, false, false);
    }
    protected String toString(int childToTag1, int childToTag2, boolean ops, boolean brackets) {
        return toString(childToTag1, childToTag2, COL_0, COL_0, COL_0, ops, brackets);
    }
    /**
     * Renders one level as HTML. col0 wraps child childToTag1, col1 wraps childToTag2, ops wraps
     * each operator symbol in colOp, and brackets wraps the parentheses in colOp. Children print
     * with plain toString, so tags appear only at this level; an index of -1 tags no child.
     */
    protected String toString(int childToTag1, int childToTag2, String colOp, String col0, String col1, boolean ops, boolean brackets) {
        if (getChildCount() == 0) return s;
        StringBuffer sb = new StringBuffer();
        if (!inOrder) {
            if (ops) sb.append(colOp);
            sb.append(s);
            if (ops) sb.append(COL_END);
        } else {
            if (brackets) sb.append(colOp);
            sb.append("(");
            if (brackets) sb.append(COL_END);
        }
        for (int i=0; i<childs.size(); i++) {
            if (i==childToTag1) sb.append(col0);
            if (i==childToTag2) sb.append(col1);
            sb.append(childs.get(i));
            if (i==childToTag1 || i==childToTag2) sb.append(COL_END);
            if (i != childs.size()-1) if (inOrder) {
                if (ops) sb.append(colOp);
                sb.append(s);
                if (ops) sb.append(COL_END);

            }
        }
        if (inOrder) {
            if (brackets) sb.append(colOp);
            sb.append(")");
            if (brackets) sb.append(COL_END);
        }
        return sb.toString();
    }

    /**
     * child0 is wrapped whole in col0, while child1 is rendered through the BitSet overload, so
     * single terms inside it can be picked out.
     */
    protected String toString(int child0, int child1, String col0, String col1, BitSet b1) {
        if (getChildCount() == 0) return s;
        StringBuffer sb = new StringBuffer();
        if (!inOrder) {
            sb.append(s);
        } else {
            sb.append("(");
        }
        for (int i=0; i<childs.size(); i++) {
            if (i == child0) {
                sb.append(col0);
                sb.append(childs.get(i).toString());
                sb.append(COL_END);
            } else if (i == child1) {
                sb.append(childs.get(i).toString(b1, col0, col1));
            } else {
                sb.append(childs.get(i));
            }
            if (i != childs.size()-1) if (inOrder) sb.append(s);
        }
        if (inOrder) sb.append(")");
        return sb.toString();
    }

    /**
     * Both chosen children go through the BitSet overload, each with its own bit set and color
     * pair.
     */
    protected String toString(int child0, int child1, String col00, String col01, String col10, String col11, BitSet b0, BitSet b1) {
        if (getChildCount() == 0) return s;
        StringBuffer sb = new StringBuffer();
        if (!inOrder) {
            sb.append(s);
        } else {
            sb.append("(");
        }
        for (int i=0; i<childs.size(); i++) {
            if (child0 == i) {
                sb.append(childs.get(i).toString(b0, col00, col01));
            } else if (child1 == i) {
                sb.append(childs.get(i).toString(b1, col10, col11));
            } else {
                sb.append(childs.get(i));
            }
            if (i != childs.size()-1) if (inOrder) sb.append(s);
        }
        if (inOrder) sb.append(")");
        return sb.toString();
    }


    /**
     * Colors each child by the bit set: set bits get col0, the rest col1, and an infix node's
     * brackets get col0. For bits {1} on A#B#C, B gets col0 while A and C get col1.
     */
    protected String toString(BitSet child, String col0, String col1) {
        if (getChildCount() == 0) return s;
        StringBuffer sb = new StringBuffer();
        if (!inOrder) {
            sb.append(s);
        } else {
            sb.append(col0);
            sb.append("(");
            sb.append(COL_END);
        }
        for (int i=0; i<childs.size(); i++) {
            if (child.get(i)) {
                sb.append(col0);
            } else {
                sb.append(col1);
            }
            sb.append(childs.get(i).toString());
            sb.append(COL_END);
            if (i != childs.size()-1) if (inOrder) sb.append(s);
        }
        if (inOrder) {
            sb.append(col0);
            sb.append(")");
            sb.append(COL_END);
        }

        return sb.toString();
    }

    /**
     * HTML font tags used by the tagging overloads; COL_END closes each one.
     */
    protected static final String COL_1 = "<font color='#00D000'>";
    protected static final String COL_0 = "<font color='#FF30F0'>";
    protected static final String COL_2 = "<font color='#3030F0'>";
    protected static final String COL_END = "</font>";

    public String toLatex(boolean overline) {
        return toLatex(overline, true);
    }

    /**
     * Maps #, & and ! to LaTeX vee, wedge and neg. With overline set, a prefix node wraps its
     * child in \overline{...} instead of printing the operator. first drops \left( and \right)
     * around the top level only.
     */
    private String toLatex(boolean overline, boolean first) {
        String s = this.s;
        if (this.s.equals("#")) s = "\\vee ";
        if (this.s.equals("&")) s = "\\wedge ";
        if (this.s.equals("!")) s = "\\neg ";
        if (getChildCount() == 0) return s;
        StringBuffer sb = new StringBuffer();
        if (!inOrder) {
            if (overline) sb.append("\\overline{"); else sb.append(s);
        } else {
            if (!first) sb.append("\\left(");

        }
        for (int i=0; i<childs.size(); i++) {
            sb.append(childs.get(i).toLatex(overline, false));
            if (i != childs.size()-1) if (inOrder) sb.append(s);
        }
        if (!inOrder) {
            if (overline) sb.append("}");
        } else {
            if (!first) sb.append("\\right)");
        }
        return sb.toString();
    }


}
