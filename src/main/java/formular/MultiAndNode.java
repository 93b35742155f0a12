/*
 * N-ary conjunction that rewrites itself one step per minimize call and randomly reshapes itself
 * in expand. minimize tries, in order: constants, merging two MULTI_OR children that differ in one
 * complementary term, duplicates, complements, and absorption against MULTI_OR children. It then
 * lets the children take a step, and finally, when dnf is set, distributes over a MULTI_OR child.
 * It returns at the first rule that fires, with an HTML rendering made before the change.
 * toMultiAnd and cleanUp flatten nested conjunctions, and toBinaryAnd splits them back into
 * two-child nodes.
 */
package formular;

import java.util.BitSet;

public class MultiAndNode extends LogicNode {    
    /**
     * Builds a conjunction of exactly two operands through the unbounded constructor.
     */
    public MultiAndNode(LogicNode cLeft, LogicNode cRight) {
        this();
        addChild(cLeft);
        addChild(cRight);
    }
    protected MultiAndNode() {
        super(LogicNode.MULTI_AND, "&", Integer.MAX_VALUE, true);
    }

    /**
     * Splits the children at count/2 and recurses on each half. With 5 children, 2 go left and 3
     * go right, and the right half splits again into 1 and 2. A one-child half collapses to that
     * child. Two-child nodes are returned as they are, so the result shares children with this
     * node.
     */
    protected LogicNode toBinaryAnd() { // converts the Multi-AND into a binary tree (A&B&C => A&(B&C))
        if (getChildCount() == 0) throw new RuntimeException("Multible AND without childs!");
        if (getChildCount() == 1) return getChild(0);
        if (getChildCount() == 2) return this;       
        MultiAndNode root = new MultiAndNode();
        MultiAndNode and1 = new MultiAndNode();
        MultiAndNode and2 = new MultiAndNode();

        for (int i=0; i<getChildCount(); i++) {
            if (i<getChildCount()/2) {
                and1.addChild(getChild(i));
            } else {
                and2.addChild(getChild(i));
            }
        }
        root.addChild(and1.toBinaryAnd());
        root.addChild(and2.toBinaryAnd());
        return root;
    }

    /**
     * Turns a binary AND into one flat list in left-to-right order, so (A&B)&C becomes A&B&C. Only
     * children of type AND are opened, not MULTI_AND.
     */
    protected static MultiAndNode toMultiAnd(AndNode and) {
        MultiAndNode mand = new MultiAndNode();
        mand.addChild(and.getChild(0));
        mand.addChild(and.getChild(1));
        boolean changed;
        // After a splice, the first spliced child sits at index i, which this pass has already
        // passed. The scan therefore repeats until a full pass splices nothing.
        do {
            changed = false;
            for (int i=0; i<mand.getChildCount(); i++) {
                LogicNode n = mand.getChild(i);
                if (n.getType() == AND) {
                    changed = true;
                    mand.childs.remove(i);
                    mand.childs.add(i, n.getChild(0));
                    mand.childs.add(i+1, n.getChild(1));
                }
            }
        } while (changed);
        return mand;
    }


    /**
     * A single-child conjunction collapses to that child. Nested AND and MULTI_AND children are
     * spliced in at their own position, so order is kept, and then checked in turn.
     */
    protected LogicNode cleanUp() {
        if (getChildCount() == 1) {
            return getChild(0).cleanUp();
        } else {
            for (int i=0; i<getChildCount(); i++) {
                int childType = getChild(i).getType();
                if (childType == MULTI_AND || childType == AND) {
                    LogicNode mand = childs.remove(i);
                    for (int j=0; j<mand.getChildCount(); j++) {
                        childs.add(i+j, mand.getChild(j));
                    }
                    i--;
                }
            }
        }
        // Children are cleaned only after this level has been flattened.
        return super.cleanUp();
    }

    @Override
    protected Tupel minimize(boolean dnf) {
        String st = toString();
        for (int i=0; i<getChildCount(); i++) {
            LogicNode c0 = getChild(i);
            int c0t = c0.getType();
            // Any constant ends the step. A child equal to ConstNode.getOne() is dropped (number
            // 5). Any other constant turns the whole conjunction into ConstNode.getZero() (number
            // 6), with the operators colored as well.
            if (c0t == CONST) {
                if (c0.equals(ConstNode.getOne())) {
                    // The rendering is taken before removal so the dropped child still shows.
                    String coloredOne = toString(i);
                    childs.remove(i);
                    return new Tupel(this, true, 5, coloredOne);
                }
                return new Tupel(ConstNode.getZero(), true, 6, toString(i, true));
            }
        }
        // Walks ordered pairs i≠j, so each pair is tried in both roles; expansion is tried first
        // for each pair.
        for (int i=0; i<getChildCount(); i++) {
            LogicNode c0 = getChild(i);
            int c0t = c0.getType();
            for (int j=0; j<getChildCount(); j++) {
                if (i != j) {
                    String sij = toString(i, j);
                    LogicNode c1 = getChild(j);
                    int c1t = c1.getType();
                    Tupel t = expansion(i, j);
                    if (t != null) return t;
                    // Duplicate: A&A drops one copy. remove(Object) drops the first child that is
                    // equal to c1.
                    if (c0.hasEqualStructure(c1)) {
                        childs.remove(c1);
                        return new Tupel(this, true, 1, sij);
                    }
                    // Complement: A&!A puts a zero constant at i and removes j. The zero is set
                    // before the removal, so the index shift caused by removing j does not matter.
                    // A later call then meets the constant rule.
                    if (c0t == NOT) {
                        if (c1.hasEqualStructure(c0.getChild(0))) {
                            childs.set(i, ConstNode.getZero());
                            childs.remove(j);
                            return new Tupel(this, true, 7, sij);                            
                        }
                    }
                    if (c1t == NOT) {
                        if (c0.hasEqualStructure(c1.getChild(0))) {
                            childs.set(i, ConstNode.getZero());
                            childs.remove(j);
                            return new Tupel(this, true, 7, sij);                            
                        }
                    }
                    // Absorption against disjunction j. If it contains c0, A&(A#B) loses the whole
                    // disjunction (number 9). If it contains !c0, A&(!A#B) loses that term (number
                    // 10). If c0 is !X and the disjunction holds X, that term goes as well.
                    if (c1t == MULTI_OR) {                        
                        for (int c=0; c<c1.getChildCount(); c++) {
                            if (c1.getChild(c).hasEqualStructure(c0)) {
                                // The bit marks the matching term so the rendering can color it
                                // inside the disjunction.
                                BitSet bs = new BitSet();
                                bs.set(c);
                                st = toString(i, j, COL_0, COL_1, bs);
                                childs.remove(j);
                                return new Tupel(this, true, 9, st);
                            }
                            if (c1.getChild(c).getType() == NOT) {
                                if (c1.getChild(c).getChild(0).hasEqualStructure(c0)) {
                                    BitSet bs = new BitSet();
                                    bs.set(c);
                                    st = toString(i, j, COL_0, COL_1, bs);
                                    c1.childs.remove(c);
                                    return new Tupel(this, true, 10, st);                            
                                }
                            }                           
                            if (c0t == NOT) {
                                if (c1.getChild(c).hasEqualStructure(c0.getChild(0))) {
                                    BitSet bs = new BitSet();
                                    bs.set(c);
                                    st = toString(i, j, COL_0, COL_1, bs);
                                    c1.childs.remove(c);
                                    return new Tupel(this, true, 10, st);                            
                                }
                            }
                        }
                    }

                }
            }
        }
        // No rule fired at this level, so the children try a step through the base walk; a change
        // there ends this call.
        Tupel t = super.minimize(dnf);
        if (t.isChanched()) return t;
        // Distribution, used only for DNF. The first MULTI_OR child is removed, and each of its
        // terms is added to a copy of the remaining conjunction, so A&(B#C) becomes (A&B)#(A&C)
        // (number 4). Each copy calls copy on every child.
        if (dnf) {
            for (int i=0; i<getChildCount(); i++) {
                LogicNode c0 = getChild(i);
                int c0t = c0.getType();
                if (c0t == MULTI_OR) {
                    BitSet bs = new BitSet();
                    bs.set(i);
                    // Colored before removal: the disjunction gets COL_1 and the other children
                    // COL_0.
                    String colored = toString(bs, COL_1, COL_0);
                    c0 = childs.remove(i);
                    MultiOrNode mor = new MultiOrNode();
                    for (int c=0; c<c0.getChildCount(); c++) {
                        MultiAndNode mand = (MultiAndNode) copy();
                        mand.addChild(c0.getChild(c));
                        mor.addChild(mand);
                    }
                    return new Tupel(mor, true, 4, colored);
                }
            }
        }
        // Nothing changed anywhere, so the number is 0 and the plain rendering is returned.
        return new Tupel(this, false, 0, toString());
    }

    @Override
    protected LogicNode copy() {
        MultiAndNode mand = new MultiAndNode();
        for (int i=0; i<getChildCount(); i++) {
            mand.addChild(getChild(i).copy());
        }
        return mand;
    }

    /**
     * Merges two MULTI_OR children with the same term count. All but one term of or0 must match
     * distinct terms of or1, and or1's leftover must be the negation of or0's leftover. Then both
     * leftovers are removed and or1 is dropped: (A#B)&(A#!B) leaves or0 holding just A (number
     * 11). Otherwise it returns null and the caller moves on.
     */
    private Tupel expansion(int child0, int child1) {
        LogicNode or0 = getChild(child0);
        LogicNode or1 = getChild(child1);
        int or0t = or0.getType();
        int or1t = or1.getType();
        if (or0t == LogicNode.MULTI_OR) {
            if (or1t == LogicNode.MULTI_OR) {
                if (or0.getChildCount() != or1.getChildCount()) return null; // only allow two MultiOr's with the sam child count (instead uf size)!!
                BitSet b = new BitSet(or1.getChildCount());
                int unusedI = -1;
                for (int i=0; i<or0.getChildCount(); i++) {
                    LogicNode c0 = or0.getChild(i);
                    boolean found = false;
                    for (int j=0; j<or1.getChildCount(); j++) {
                        if (!b.get(j)) {
                            LogicNode c1 = or1.getChild(j);
                            if (c0.hasEqualStructure(c1)) {
                                b.set(j);
                                found = true;
                                break;
                            }
                        }
                    }
                    // A second unmatched term in or0 rules the pair out.
                    if (!found && unusedI != -1) return null;
                    if (!found) unusedI = i;
                }
                // Every term matched, so the disjunctions are structurally equal and the duplicate
                // rule after this call handles them.
                if (unusedI == -1) return null;
                // With equal counts and exactly one unmatched term in or0, exactly one bit stays
                // clear; its index is or1's leftover.
                int unusedJ = b.nextClearBit(0);
                LogicNode unJ = or1.getChild(unusedJ);
                LogicNode unI = or0.getChild(unusedI);
                if (unJ.getType() == LogicNode.NOT) {
                    if (unJ.getChild(0).hasEqualStructure(unI)) {
                        BitSet b0 = new BitSet();
                        b0.set(unusedI);
                        BitSet b1 = new BitSet();
                        b1.set(unusedJ);
                        // Rendered before the removals so the cancelled terms are colored.
                        String s = toString(child0, child1, COL_0, COL_1, COL_0, COL_2, b0, b1);
                        or0.childs.remove(unusedI);
                        or1.childs.remove(unusedJ);
                        childs.remove(or1);
                        return new Tupel(this, true, 11, s);
                    }
                }
            }
            return null;
        } else {
            return null;
        }
    }

    @Override
    protected ExpandTupel expand(char[] variableNames, int changes, int maxChanges, boolean debug) {
        LogicNode newMe = this;
        // Yields 1 to 4. It is drawn before the budget check, so a call with no budget left still
        // uses a random draw.
        int fall = (int) (Math.random()*4+1);
        if (changes >= maxChanges) return new ExpandTupel(changes, this);
        if (debug) System.out.println("MultiAndNode.expand: " + fall + " " + changes);
        int randomChild = (int) (Math.random()*getChildCount());
        switch (fall) {
        case 1:
            newMe = new MultiOrNode();
            for (int i=0; i<getChildCount(); i++) {
                if (getChild(i).getType() == NOT) {
                    newMe.addChild(getChild(i).getChild(0));
                } else {
                    newMe.addChild(new NotNode(getChild(i)));
                }
            }
            newMe = new NotNode(newMe);
            changes++;
            break;
        case 2:
            // newMe is still this node, so case 2 grows it in place. The copy keeps the new child
            // separate from the original.
            newMe.addChild(getChild(randomChild).copy());
            changes++;
            break;
        case 3:
            int[] index = getPermutation();
            newMe = new MultiAndNode();
            for (int i=0; i<index.length; i++) {
                newMe.addChild(getChild(index[i]));
            }
            break;
        case 4:
            // With two or more children this gives a conjunction whose children are then expanded
            // below.
            newMe = toBinaryAnd();
            break;
        default:
        }
        int count = changes;
        int[] perm = newMe.getPermutation();
        for (int i=0; i<newMe.getChildCount(); i++) {
            ExpandTupel et = newMe.getChild(perm[i]).expand(variableNames, count, maxChanges, debug);
            newMe.childs.set(perm[i], et.getTree());
            count = et.getChangeCount();
        }
        return new ExpandTupel(count, newMe);
    }

}
