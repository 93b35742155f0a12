/*
 * Runs a small demo: builds the formula a or (not not a and b) as a node tree, prints it,
 * minimizes it in place to disjunctive normal form, and prints the result.
 */
import formular.AndNode;
import formular.Formualar;
import formular.LogicNode;
import formular.NotNode;
import formular.OrNode;
import formular.VarNode;

public class Minimizer {

   public Minimizer() { }

   public static void main(String args[]) {
      LogicNode root = new NotNode(new NotNode(new NotNode(new AndNode(new VarNode("a"), new NotNode(new VarNode("a"))))));
      root  = new OrNode(new VarNode("a"), new AndNode(new NotNode(new NotNode(new VarNode("a"))), new VarNode("b")));

      Formualar form = new Formualar(root);
      System.out.println(form + "\n");
      form.minimize(true);
      System.out.println(form);
   }



}
