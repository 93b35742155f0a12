/*
 * Pairs the tree produced by an expand step with the running count of changes made so far.
 */
package formular;

public class ExpandTupel {

   private int changeCount;
   private LogicNode tree;

   public ExpandTupel(int changeCount, LogicNode tree) {
      this.changeCount = changeCount;
      this.tree = tree;
   }

   public int getChangeCount() { return changeCount; }
   public LogicNode getTree() { return tree; }
}
