package formular;

/**
 * Eine logische ODER-Verknüpfung
 */
public class OrNode extends LogicNode {

  /**
   * Erzeugt eine neue OrNode.
   */
  public OrNode(LogicNode left, LogicNode right) {
    super(OR, "#", 2, true);
    addChild(left);
    addChild(right);
  }

  protected LogicNode copy() {
    return new OrNode(getChild(0).copy(), getChild(1).copy());
  }

  /**
   * Wandelt sich in eine MultiOrNode um, die die Gesetze anwendet.
   */
  protected LogicNode cleanUp() {
    return MultiOrNode.toMultiOr(this).cleanUp();
  }

}
