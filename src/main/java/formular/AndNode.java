package formular;

public class AndNode extends LogicNode {

   public AndNode(LogicNode left, LogicNode right) {
      super(AND, "&", 2, true);
      addChild(left);
      addChild(right);
   }

   /**
    * Deep copy: both children are copied, so the new node shares no subtree with this one.
    */
   protected LogicNode copy() {
      return new AndNode(getChild(0).copy(), getChild(1).copy());

   }

   /**
    * The rewrite rules live in MultiAndNode, so the binary node turns into one.
    */
   protected LogicNode cleanUp() {
      return MultiAndNode.toMultiAnd(this).cleanUp();
   }


}
