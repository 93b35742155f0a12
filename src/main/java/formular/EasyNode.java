/*
 * Forms a chain of formula snapshots, each linked to its predecessor. Each snapshot holds a node
 * and, in its add slot, the number of the rule that produced it. The path methods recurse to the
 * root first, so rows come out oldest first. Each row pairs a term with the rule that turned it
 * into the next term, taken from the next snapshot's rule number. The newest row gets an empty
 * rule.
 */
package formular;

public class EasyNode {
  public EasyNode parent;
  public Tupel2 content;

  public EasyNode(EasyNode parent, Tupel2 content) {
    this.parent = parent;
    this.content = content;
  }

  public EasyNode getParent() { return parent; }
  public Tupel2 getContent() { return content; }

  public String latexPathToRoot() {
    StringBuffer sb = new StringBuffer();
    sb.append("{\\footnotesize\n");
    sb.append("\\begin{tabular}{c|l}\n");
    sb.append("\\textbf{Term} & \\textbf{Regel}\\\\\\hhline{=|=}\n\\\\\n");


    latexPathToRoot(sb, "");

    sb.append("\\end{tabular}\n");
    sb.append("}\n");
    return sb.toString();
  }

  private void latexPathToRoot(StringBuffer sb, String s) {
    // Only a snapshot that has a parent reads its own add, so the root's null add is never
    // unboxed.
    if (parent != null) parent.latexPathToRoot(sb, Tupel2.getRule((Integer)content.getAdd()));
    sb.append("$" + content.getNode().toLatex(true) + "$ & " + s + "\\\\[1.5mm]\n");
}

  public String pathToRoot() {
    StringBuffer sb = new StringBuffer();
    sb.append("<table border=1>\n");
    sb.append("<tr><th align='center'>Term</th><th align='center'>Regel</th></tr>");

    pathToRoot(sb, "");
    sb.append("</table>\n");

    return sb.toString();
  }



  private void pathToRoot(StringBuffer sb, String s) {
    if (parent != null) parent.pathToRoot(sb, Tupel2.getRule((Integer)content.getAdd()));

    sb.append("<tr><td align='center'>"+ content.getNode().toString() + "</td><td> "+s+"</td></tr>\n");
  }


   public void printPathToRoot() {
     if (parent != null) parent.printPathToRoot();
     System.out.println(content.getNode());
 }



}
