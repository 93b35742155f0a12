package formular;

public class ConstNode extends LogicNode {

   /**
    * The constructor is private, so ONE and ZERO are the only instances and == comparisons against
    * them are valid.
    */
   private ConstNode(boolean value) { super(CONST, value?"1":"0", 0, true);  }

   public static ConstNode getOne() { return ONE; }
   public static ConstNode getZero() { return ZERO; }

   private final static ConstNode ONE = new ConstNode(true);
   private final static ConstNode ZERO = new ConstNode(false);

   protected LogicNode copy() {
      // Returns the shared instance rather than a new one, so every tree shares the constants.
      return (this == ONE?ONE:ZERO);
   }

   // replaces the constant by a randomly chosen equivalent expression, then expands the children
   protected ExpandTupel expand(char variableNames[], int changes, int maxChanges, boolean debug) {
   LogicNode newMe = this;
      // Gives 1, 2 or 3 with equal chance, because Math.random() lies in [0,1).
      int fall = (int) (Math.random()*3.+1.);
      // At the limit the constant is returned unchanged with the incoming count.
      if (changes >= maxChanges) return new ExpandTupel(changes, this);
      if (debug)  System.out.println("ConstNode.expand: " + fall + " " + changes);

      switch(fall) {
         // !0 = 1 and !1 = 0, so the value is kept.
         case 1: newMe = new NotNode(this == ONE ? ZERO : ONE); changes++; break;
         // 1 # x = 1 and 0 & x = 0 for any variable x.
         case 2: if (this == ONE) newMe = new MultiOrNode(ONE, new VarNode(getRandomVar(variableNames)));
                 else             newMe = new MultiAndNode(ZERO, new VarNode(getRandomVar(variableNames)));
                 changes++; break;
         case 3: VarNode randomVar = new VarNode(getRandomVar(variableNames));
                 // x # !x = 1 and x & !x = 0. The copy keeps the two variable nodes as separate
                 // objects.
                 if (this == ONE) newMe = new MultiOrNode(randomVar, new NotNode(randomVar.copy()));
                 else             newMe = new MultiAndNode(randomVar, new NotNode(randomVar.copy()));
                 changes++; break;
      }

      // The returned count is the running total: it starts from the incoming changes.
      int count=changes;
      // Children are visited in permuted order, so which subtree uses up the remaining changes
      // varies.
      int perm[] = newMe.getPermutation();
      for (int i = 0; i < newMe.getChildCount(); i++) {
         ExpandTupel et = newMe.getChild(perm[i]).expand(variableNames, count, maxChanges, debug);
         newMe.childs.set(perm[i], et.getTree());
         count = et.getChangeCount();
      }

      return new ExpandTupel(count, newMe);
   }

  }
