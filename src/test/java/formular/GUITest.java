/*
 * Builds a GUI panel and drives it as a user would. It finds components by type through a
 * recursive walk of the component tree, sets the formula field, clicks a button by its label and
 * reads the HTML of the editor pane. The tests cover the start-up help page, the DNF/KNF choice,
 * error reports for bad input, and expansion writing a new formula back into the field.
 */
package formular;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** Drives the panel as a user does: type into the field, click a button, read the pane. */
class GUITest {

   /**
    * JUnit makes a new test instance for each test method, so every test starts with a fresh panel
    * showing the help page.
    */
   private final GUI gui = new GUI();

   /**
    * Walks depth-first and adds a match before its descendants, so get(0) returns the first match
    * in tree order.
    */
   static <T> List<T> find(Container c, Class<T> type) {
      List<T> found = new ArrayList<T>();
      for (Component child : c.getComponents()) {
         if (type.isInstance(child)) found.add(type.cast(child));
         if (child instanceof Container) found.addAll(find((Container) child, type));
      }
      return found;
   }

   private AbstractButton button(String text) {
      for (AbstractButton b : find(gui, AbstractButton.class))
         if (b.getText().equals(text)) return b;
      // fail always throws; its generic return type only satisfies the compiler.
      return fail("no button " + text);
   }

   /**
    * Treats the first text field found as the formula input.
    */
   private JTextField field() { return find(gui, JTextField.class).get(0); }

   /**
    * The pane returns HTML, so an & typed in a formula appears as &amp; in the checks.
    */
   private String pane() { return find(gui, JEditorPane.class).get(0).getText(); }

   private String click(String formula, String buttonText) {
      field().setText(formula);
      // doClick runs the action listeners on the calling thread, so the pane is already updated
      // when it is read.
      button(buttonText).doClick();
      return pane();
   }

   @Test
   void startsWithHelpPageAndItsImagesAndShowsAllFourButtons() {
      String help = pane();
      assertTrue(help.contains("Hilfe zur Eingabe"));
      for (String image : new String[] {"faktorMid.png", "termMid.png", "literalMid.png"})
         assertTrue(help.contains(image), image);
      // Shows that every image reference on the help page resolved to a resource.
      assertFalse(help.contains("src=\"null\""));
      assertTrue(help.contains("((!a)&amp;b)#(a&amp;c)"));
      for (String text : new String[] {"Minimiere", "Formel erweitern", "LaTeX", "Hilfe"})
         button(text);

      // Replaces the help page with a result first, so the next click shows that Hilfe brings it
      // back.
      click("a", "Minimiere");
      assertTrue(click("a", "Hilfe").contains("Hilfe zur Eingabe"));
   }

   @Test
   void minimizesToDnfOrToKnfByTheRadioButtons() {
      String dnf = click("a&(b#c)", "Minimiere");
      assertTrue(dnf.contains("Distributivit"), dnf);
      assertTrue(dnf.contains("(a&amp;b)#(a&amp;c)"), dnf);

      // The KNF radio button stays selected, so the next Minimiere click builds a KNF.
      button("zu KNF minimieren").doClick();
      String knf = click("a#(b&c)", "Minimiere");
      assertTrue(knf.contains("Distributivit"), knf);
      assertTrue(knf.contains("(a#b)&amp;(a#c)"), knf);
   }

   @Test
   void wrongOrEmptyFormulaShowsMessagePositionAndHere() {
      for (String button : new String[] {"Minimiere", "Formel erweitern", "LaTeX"}) {
         String empty = click("", button);
         assertTrue(empty.contains("Error: factor expected"), empty);
         // "Positon" is written the way the panel prints it.
         assertTrue(empty.contains("Positon: 0"), empty);
         assertTrue(empty.contains("HERE"), empty);
      }
      String open = click("a&(b", "Minimiere");
      assertTrue(open.contains("')' expected"), open);
      assertTrue(open.contains("Positon: 4"), open);
      // The input is echoed up to the error position, followed by a green HERE marker.
      assertTrue(open.contains("a&amp;(b </font><font color=\"green\">HERE"), open);
   }

   @Test
   void expandWritesLongerEquivalentFormulaIntoTheField() {
      String pane = click("a&b", "Formel erweitern");
      String expanded = field().getText();
      assertTrue(expanded.length() > 3, expanded);
      assertTrue(pane.contains("expanded: a&amp;b"), pane);
      // Parsing and minimizing the text now in the field shows the expansion is still equivalent
      // to a&b.
      String result = new Formualar(new Parser().parse(expanded)).minimize(true)[2];
      assertTrue(result.equals("(a&b)") || result.equals("(b&a)"), expanded + " -> " + result);
   }
}
