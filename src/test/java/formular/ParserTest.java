/*
 * Tests Parser on operator precedence, on constants and on ParserException, which carries the
 * message, the error position and the original input.
 */
package formular;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ParserTest {

   private static String parsed(String w) { return new Parser().parse(w).toString(); }

   @Test
   void notBindsStrongestThenAndThenOr() {
      // ! binds tighter than &, and & tighter than #; toString puts parentheses around each And
      // and Or node.
      assertEquals("((!a&b)#(a&c))", parsed("!a&b#a&c"));
      assertEquals("(!(a#b)&c)", parsed("!(a#b)&c"));
      // A chain of one operator becomes a single node with three operands, not nested pairs.
      assertEquals("(a#b#c)", parsed("a#b#c"));
   }

   @Test
   void constantsAreTheSharedOneAndZero() {
      LogicNode n = new Parser().parse("1&0");
      // assertSame requires the parser to reuse the shared ConstNode instances rather than create
      // new ones.
      assertSame(ConstNode.getOne(), n.getChild(0));
      assertSame(ConstNode.getZero(), n.getChild(1));
   }

   @Test
   void errorsCarryMessagePositionAndInput() {
      assertError("", "Error: factor expected", 0);
      assertError("a&", "Error: factor expected", 2);
      assertError("(a#b", "Error: ')' expected", 4);
      // The position is that of the first character the parser could not use.
      assertError("a)", "Error: Überzählige Zeichen", 1);
      // + is not an operator, so parsing stops after a and the rest counts as extra characters.
      assertError("a+b", "Error: Überzählige Zeichen", 1);
   }

   private static void assertError(String w, String message, int position) {
      ParserException e = assertThrows(ParserException.class, () -> new Parser().parse(w));
      assertEquals(message, e.getMessage());
      assertEquals(position, e.getPosition());
      assertEquals(w, e.getInput());
   }
}
