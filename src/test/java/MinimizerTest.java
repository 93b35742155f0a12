/*
 * Checks that Minimizer.main, with no arguments, prints the formula a#(!!a&b), a blank line and
 * then the minimized DNF a, by capturing System.out.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MinimizerTest {

   @Test
   void printsItsFormulaThenTheMinimizedDnf() {
      PrintStream out = System.out;
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      System.setOut(new PrintStream(buffer, true));
      try {
         Minimizer.main(new String[0]);
      } finally {
         // Restores the console in finally, so that later tests still print even if main throws.
         System.setOut(out);
      }
      // Dropping carriage returns lets the expected text match on platforms whose line separator
      // is CRLF.
      assertEquals("a#(!!a&b)\n\na\n", buffer.toString().replace("\r", ""));
   }
}
