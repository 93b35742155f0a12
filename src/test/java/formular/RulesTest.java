/*
 * Each test parses a formula, minimizes it toward DNF or KNF and checks both the resulting string
 * and the rule name shown in the step table. The rules covered are constants, idempotence,
 * complement, absorption, reduction, expansion, negation and distribution. The last test checks
 * the LaTeX output of a formula and of a derivation.
 */
package formular;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Each rewrite rule: the formula it gives and the rule name the table reports. */
class RulesTest {

   /**
    * Element 0 of the minimize result is the HTML step table and element 2 is the resulting
    * formula.
    */
   private static void assertRule(String formula, boolean dnf, String result, String rule) {
      String[] r = new Formualar(new Parser().parse(formula)).minimize(dnf);
      assertEquals(result, r[2], formula);
      // Checks that the rule appears in some table cell, not that it was the only rule used.
      assertTrue(r[0].contains("<td>" + rule + "</td>"), r[0]);
   }

   @Test
   void constants() {
      assertRule("a&1", true, "a", "Identität (5)");
      assertRule("a&0", true, "0", "Nullgesetz (6)");
      assertRule("a#0", true, "a", "Identität (5)");
      assertRule("a#1", true, "1", "Nullgesetz (6)");
      assertRule("!1", true, "0", "nicht 1 (N2)");
      assertRule("!0", true, "1", "nicht 0 (N3)");
   }

   @Test
   void idempotenceAndComplement() {
      assertRule("a&a", true, "a", "Idempotenz (1)");
      assertRule("a#a", true, "a", "Idempotenz (1)");
      assertRule("a&!a", true, "0", "Komplementarität (7)");
      assertRule("!a#a", true, "1", "Komplementarität (7)");
   }

   @Test
   void absorptionReductionAndExpansion() {
      assertRule("a#(a&b)", true, "a", "Absorbtion (9)");
      assertRule("a&(b#a)", true, "a", "Absorbtion (9)");
      // Absorption works on terms with more than two operands and with operands in different
      // orders.
      assertRule("(a&b)#(b&c&a)", true, "(a&b)", "Absorbtion (9)");
      assertRule("a#(!a&b)", true, "(a#b)", "Reduktion (10)");
      assertRule("!a&(a#b)", true, "(!a&b)", "Reduktion (10)");
      assertRule("(a&b)#(!b&a)", true, "a", "Expansion (11)");
      // Expansion also works in KNF when dnf is false.
      assertRule("(a#b)&(a#!b)", false, "a", "Expansion (11)");
   }

   @Test
   void negations() {
      assertRule("!!a", true, "a", "doppelte Negation (N1)");
      assertRule("!(a&b)", true, "(!a#!b)", "De Morgan (8)");
      // The !!b left after De Morgan is simplified too; only the De Morgan row is checked.
      assertRule("!(a#!b)", true, "(!a&b)", "De Morgan (8)");
   }

   @Test
   void distributionOnlyTowardTheChosenForm() {
      assertRule("a&(b#c)", true, "((a&b)#(a&c))", "Distributivität (4)");
      assertRule("a#(b&c)", false, "((a#b)&(a#c))", "Distributivität (4)");
      // Distribution is applied only toward the chosen form, so these formulas come back unchanged
      // in the opposite form.
      assertEquals("(a&(b#c))", new Formualar(new Parser().parse("a&(b#c)")).minimize(false)[2]);
      assertEquals("(a#(b&c))", new Formualar(new Parser().parse("a#(b&c)")).minimize(true)[2]);
   }

   @Test
   void latexOfFormulaAndOfDerivation() {
      Formualar f = new Formualar(new Parser().parse("!a&b#a&c"));
      // With true, negation is written as an overline; with false, as \neg.
      assertEquals("\\left(\\overline{a}\\wedge b\\right)\\vee \\left(a\\wedge c\\right)", f.toLatex(true));
      assertEquals("\\left(\\neg a\\wedge b\\right)\\vee \\left(a\\wedge c\\right)", f.toLatex(false));

      // Element 1 is a LaTeX tabular with one row per step, giving the formula and the rule
      // applied to it; the last row has the result and an empty rule cell.
      String derivation = new Formualar(new Parser().parse("a&!!a")).minimize(true)[1];
      assertTrue(derivation.startsWith("{\\footnotesize\n\\begin{tabular}{c|l}\n"), derivation);
      assertTrue(derivation.contains("$a\\wedge \\overline{\\overline{a}}$ & doppelte Negation (N1)\\\\[1.5mm]\n"
            + "$a\\wedge a$ & Idempotenz (1)\\\\[1.5mm]\n$a$ & \\\\[1.5mm]\n\\end{tabular}"), derivation);
   }
}
