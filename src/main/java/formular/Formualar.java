/*
 * Wraps the root of a logic formula tree and drives its rewriting. minimize repeats a clean-up and
 * one minimize step until a step reports no change, replacing root each round. It records each
 * change both for an HTML table and as a chain of snapshots for LaTeX. expand builds a randomly
 * rewritten copy and leaves this formula intact.
 */
package formular;

import java.util.ArrayList;

public class Formualar {
   private LogicNode root;

   public Formualar(LogicNode root) { this.root = root; }

   /**
    * Returns the HTML table, the LaTeX path and the final root text, in that order. root stays
    * minimized afterwards.
    */
   public String[] minimize(boolean dnf) {
      ArrayList st = new ArrayList();
      // The copy keeps the starting formula as the chain's first row, since root is replaced
      // below.
      EasyNode easy = new EasyNode(null, new Tupel2(root.copy(), null));

      Tupel t;
      int step=0;
      do {
         root = root.cleanUp();
         t = root.minimize(dnf);
         root = t.getNode().cleanUp();
         if (t.isChanched()) {
            easy = new EasyNode(easy, new Tupel2(root.copy(), Integer.valueOf(t.getNumber() )));
            String s = t.getS();
            // st holds three entries per change: step text, rule name and formula text. The table
            // reads only the first two of each triple.
            st.add(s);
            st.add(Tupel2.getRule(t.getNumber()));
            st.add(this.toString());
         }
         step++;
      } while (t.isChanched());

      StringBuffer s = new StringBuffer();
      s.append("\n<table border=1>\n");
      if (st.size() > 0) s.append("<tr><th>&nbsp;</th><th>Term</th><th>Regel</th></tr>\n");
      for (int i = 0; i < st.size(); i+=3) {
         s.append("<tr><td align=right>");
         s.append((i/3)+1+"");
         s.append("</td><td>");
         s.append("<b>"+st.get(i)+"</b>");
         s.append("</td><td>");
         s.append(st.get(i+1));
         s.append("</td></tr>\n");
      }
      s.append("<tr><td align=right>="+"</td><td><b>"+this+"</b></td><td></td></tr>\n");
      s.append("</table>\n\n");
      return new String[]{s.toString(), easy.latexPathToRoot(), root.toString()};
   }
    public Formualar expand(int maxTiefe, boolean noDoubleNeg) {
      Formualar f = new Formualar(root.copy());
      // Variables are drawn from a to e, and the change count starts at 0 and stops at maxTiefe.
      ExpandTupel et = f.root.expand("abcde".toCharArray(), 0, maxTiefe, false);

      f.root = et.getTree();
      f.root = f.root.expandCleanUp(noDoubleNeg, false);
      return f;
   }

   public Formualar copy() { return new Formualar(root.copy());   }



   public String toString() {
      String s = root.toString();

      // For example "(a&b)" becomes "a&b".
      if (s.length() > 2 && s.startsWith("(") && s.endsWith(")"))
         return s.substring(1, s.length()-1);
      else
         return s;
   }

   public String toLatex(boolean overline) { return root.toLatex(overline); }


   /**
    * Randomized check: expands a&b 50000 times at each change limit from 2 to 20. It exits on the
    * first minimized result that is neither (a&b) nor (b&a).
    */
   public static void main(String args[]) {
      Formualar f = new Formualar(
            new MultiAndNode(new VarNode("a"), new VarNode("b")));
      System.out.println("Formel: "+f);
      for (int tiefe = 2; tiefe <= 20; tiefe++) {
         System.out.println("TIEFE: " + tiefe
         + " -=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
         for (int i = 0; i < 50000; i++) {
            Formualar f2 = f.expand(tiefe, false);
            String s = f2.minimize(true)[2];
            if (!s.equals("(a&b)") &&  !s.equals("(b&a)")) {
               System.out.println("i = "+i);
               System.out.println("f2 = "+f2);
               System.out.println("f2m= "+s);
               System.out.println("==================================================================");
               System.exit(0);
            }
         }
         System.out.println("50000 passed at dept "+tiefe);
      }
   }

}
