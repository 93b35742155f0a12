/*
 * Tests Formualar on whole formulas. Random expansions of a&b minimize back to a&b, and the source
 * formula is left unchanged. VarNode.expand spends its full change budget. The HTML table from
 * minimize numbers each step and ends with the result. Two-child And and Or nodes are minimized
 * like multi-operand ones.
 */
package formular;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FormualarTest {

   @Test
   void randomExpansionsOfAAndBMinimizeBack() {
      Formualar f = new Formualar(new MultiAndNode(new VarNode("a"), new VarNode("b")));
      for (int tiefe = 2; tiefe <= 4; tiefe++) {
         for (int i = 0; i < 200; i++) {
            // With the flag true, which happens on every even i, the expansion must contain no
            // double negation.
            Formualar f2 = f.expand(tiefe, i % 2 == 0);
            if (i % 2 == 0) assertFalse(f2.toString().contains("!!"), f2.toString());
            // Element 2 of the array that minimize returns is the resulting formula as a string.
            String s = f2.minimize(true)[2];
            // Either operand order counts as correct.
            assertTrue(s.equals("(a&b)") || s.equals("(b&a)"), f2 + " -> " + s);
         }
      }
      // Expanding returns new formulas and leaves f as a&b.
      assertEquals("a&b", f.toString());
   }

   @Test
   void expandSpendsTheWholeBudgetOnAVariable() {
      for (int i = 0; i < 100; i++)
         assertEquals(4, new VarNode("a").expand("ab".toCharArray(), 0, 4, false).getChangeCount());
   }

   @Test
   void tableNumbersEachStepAndEndsWithTheResult() {
      // Element 0 is the HTML table; this input takes exactly two numbered steps before the
      // closing "=" row with the result a.
      String table = new Formualar(new Parser().parse("!!a#a&b")).minimize(true)[0];
      assertTrue(table.contains("<tr><td align=right>1</td><td><b>"), table);
      assertTrue(table.contains("<tr><td align=right>2</td><td><b>"), table);
      assertFalse(table.contains("<tr><td align=right>3</td>"), table);
      assertTrue(table.endsWith("<tr><td align=right>=</td><td><b>a</b></td><td></td></tr>\n</table>\n\n"), table);
   }

   @Test
   void binaryNodesAreMinimized() {
      VarNode a = new VarNode("a"), b = new VarNode("b");
      // (a#b)&(a#!b) in KNF reduces to a.
      LogicNode knf = new MultiAndNode(new OrNode(a, b), new OrNode(a.copy(), new NotNode(b.copy())));
      assertEquals("a", new Formualar(knf).minimize(false)[2]);
      // (a&b)#(!b&a) in DNF reduces to a, even though the operands of the two terms are in
      // different orders.
      LogicNode dnf = new OrNode(new AndNode(a.copy(), b.copy()), new AndNode(new NotNode(b.copy()), a.copy()));
      assertEquals("a", new Formualar(dnf).minimize(true)[2]);
   }
}
