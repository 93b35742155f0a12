/*
 * Builds a Swing panel where the formula typed in the text field is parsed and then minimized to
 * DNF or KNF, expanded by random rewrites, or shown as LaTeX. A help page fills the result pane at
 * start and whenever it is requested. All four buttons share the one actionPerformed, which tells
 * them apart by event source; the three formula buttons reparse the field on every press. Parse
 * errors are caught there and shown in red, with a marker at the failing position. The slider sets
 * the change limit for expansion, and the check box sets whether double negations are removed
 * afterwards.
 */
package formular;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class GUI extends JPanel implements ActionListener {

   private JEditorPane jtaMini;
   private JScrollPane  jspMini;
   private JButton      jbMinimize, jbRandom, jbToLatex, jbHelp  ;
   private JTextField   jtfFormel;
   private JRadioButton jrbDNF, jrbKNF;
   /**
    * Range 1 to 10, default 4. Its value is the maxTiefe passed to Formualar.expand.
    */
   private JSlider      jsExpandSteps = new JSlider(1, 10, 4);
   private JCheckBox    jcbNoDoubleNeg = new JCheckBox("doppelte Negationen entfernen", true);

   public GUI() {
      super(new BorderLayout());
      initGui();
      jtaMini.setText(getHelp());
   }

   private void initGui() {
      jrbDNF = new JRadioButton("zu DNF minimieren", true);
      jrbKNF = new JRadioButton("zu KNF minimieren", false);
      ButtonGroup bg = new ButtonGroup();
      bg.add(jrbDNF); bg.add(jrbKNF);

      JPanel jpDNFcontent = new JPanel(new GridLayout(2,1));
      jpDNFcontent.add(jrbDNF); jpDNFcontent.add(jrbKNF);

      JPanel jpDNF = new JPanel(new FlowLayout(FlowLayout.LEFT));
      jpDNF.add(jpDNFcontent); jpDNF.setBorder(BorderFactory.createLoweredBevelBorder());

      // An HTML editor pane, so the tables from minimize and the help page render as markup.
      jtaMini  = new JEditorPane("text/html", "");
      jtaMini .setEditable(false);
      jtaMini.setPreferredSize(new Dimension(800,600));

      jtfFormel    = new JTextField("", 50);

      jbMinimize = new JButton("Minimiere");  jbMinimize.addActionListener(this);
      jbRandom   = new JButton("Formel erweitern"); jbRandom.addActionListener(this);
      jbToLatex  = new JButton("LaTeX"); jbToLatex.addActionListener(this);
      jbHelp     = new JButton("Hilfe"); jbHelp.addActionListener(this);


      jsExpandSteps.setPaintLabels(true);
      jsExpandSteps.setMajorTickSpacing(1); jsExpandSteps.setMinorTickSpacing(1);
      jsExpandSteps.setSnapToTicks(true);
      JPanel jpSlider = new JPanel(new BorderLayout());
      jpSlider.add(new JLabel("Anzahl der Veränderungen", SwingConstants.CENTER), BorderLayout.NORTH);
      jpSlider.add(jsExpandSteps, BorderLayout.CENTER);
      jpSlider.add(jcbNoDoubleNeg, BorderLayout.SOUTH);
      jpSlider.setBorder(BorderFactory.createLoweredBevelBorder());

      JPanel jpNorth = new JPanel(new BorderLayout());
      jpNorth.add(new JLabel(" Formel: "), BorderLayout.WEST);
      jpNorth.add(jtfFormel,               BorderLayout.CENTER);
      add(jpNorth, BorderLayout.NORTH);

      add(jspMini  =  new JScrollPane(jtaMini), BorderLayout.CENTER);
        
      // One row with zero columns lays the buttons side by side at equal widths.
      JPanel jpButtons = new JPanel(new GridLayout(1, 0));
      jpButtons.add(jbMinimize); jpButtons.add(jbRandom);
      jpButtons.add(jbToLatex); jpButtons.add(jbHelp);

      JPanel jpOptions = new JPanel(new GridLayout(1, 0));
      jpOptions.add(jpDNF);
      jpOptions.add(jpSlider);
      jpOptions.add(new JLabel("<html><body><p align=right>created 2007 by<br>M.Beispiel</p> </body></html>",
            SwingConstants.TRAILING));

      JPanel south  = new JPanel(new BorderLayout());
      south.add(jpButtons, BorderLayout.NORTH);south.add(jpOptions, BorderLayout.CENTER);
      add(south, BorderLayout.SOUTH);

   }

   /**
    * The checks are separate ifs, but each event has one source, so at most one branch runs.
    */
   public void actionPerformed(ActionEvent e) {
    try {
      if (e.getSource() == jbMinimize) {
         Parser p = new Parser();
         Formualar f = new Formualar(p.parse(jtfFormel.getText()));

         // Only the HTML table, element 0, is shown; the LaTeX path and the final text are not
         // used here.
         String s[] = f.minimize(jrbDNF.isSelected());
         jtaMini.setText(s[0]);
         jtaMini.setCaretPosition(0);
      }

      if (e.getSource() == jbRandom) {
         Parser p = new Parser();
         Formualar f = new Formualar(p.parse(jtfFormel.getText()));
         int steps=jsExpandSteps.getValue();
         // expand works on a copy, so f stays unchanged and the pane can show both the before and
         // after formulas.
         Formualar fneu = f.expand(steps, jcbNoDoubleNeg.isSelected());
         // Writing the result back into the field lets the next Minimiere press work on the
         // expanded formula.
         jtfFormel.setText(fneu.toString());
         jtaMini.setText("<html><body>expanded: "+f+"<br> to: "+fneu+"</body></html>");
      }

      if (e.getSource() == jbToLatex) {
         Parser p = new Parser();
         Formualar f = new Formualar(p.parse(jtfFormel.getText()));

         // An input dialog puts the LaTeX text in an editable field the user can copy from. The
         // returned value is ignored.
         JOptionPane.showInputDialog(this, "LaTeX", f.toLatex(true));
      }

      if (e.getSource() == jbHelp) {
         jtaMini.setText(getHelp());
         jtaMini.setCaretPosition(0);
      }
    }
    catch (ParserException ex) {
      // The input text is split at the error position, and a green HERE marker is inserted between
      // the halves.
      String s = ex.getInput();
      jtaMini.setText(
              "<font color=red>"+ex.getMessage()+"<br>"+
                "Error at Positon: "+ex.getPosition()+"<br>"+
                "" +
                s.substring(0, ex.getPosition())+" <font color=green>HERE</font> "+s.substring(ex.getPosition(), s.length())
                      + "<font>");
    }

   }

   /**
    * Opens a modal dialog with the LaTeX text above and the HTML below in a vertical split. The
    * close button only hides it, while closing the window disposes it.
    */
   private void showDialog(String latex, String html) {
      JButton jbClose = new JButton("close");
      JDialog jd = new JDialog(
            (JFrame) null, "LaTeX/HTML-Output", true
      );
      jd.getContentPane().add(new JSplitPane(
            JSplitPane.VERTICAL_SPLIT,
            new JScrollPane(new JTextArea(latex)),
            new JScrollPane(new JTextArea(html))),
            BorderLayout.CENTER);
      jd.getContentPane().add(jbClose, BorderLayout.SOUTH);

      jbClose.addActionListener(new ActionListener() {
         // Using jd inside the listener depends on jd being effectively final.
         public void actionPerformed(ActionEvent e) { jd.setVisible(false); }
      });

      jd.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      jd.pack();
      jd.setLocationRelativeTo(null);
      jd.setVisible(true);

   }


    private String getHelp() {
       // Names resolve relative to this class's package (src/main/resources/formular).
       URL sf = getClass().getResource("faktorMid.png");
       URL st = getClass().getResource("termMid.png");
       URL sl = getClass().getResource("literalMid.png");

       // The syntax diagram images are referenced by their resource URLs so the HTML pane can load
       // them from the classpath.
       return "<html>\n"+
       "<body>\n"+
       "<center>\n"+
       "<h1>Hilfe zur Eingabe</h1>\n"+
       "Die Formel muss in einem Abel &auml;hnlichem Syntax eingegeben werden.<br><br>\n"+
       "<b>Operatoren</b>:<br>\n"+
       "& f&uuml;r und<br>\n"+
       "# f&uuml;r oder<br>\n"+
       "! f&uuml;r nicht<br>\n"+
       "<br>\n"+
       "<b>Bindungsst&auml;rken:</b><br>\n"+
       "! bindet am st&auml;rksten, dann & und zuletzt #.<br>\n"+
       "Somit ist !a&b#a&c = ((!a)&b)#(a&c)<br>\n"+
       "<br><br><b>Syntax:</b><br>\n"+
       "Die genaue Syntax ist durch folgende Syntaxdiagramme gegeben:<br><br>\n"+
       "<table><tr><td valign=top><u><b>Formel:</b></u> </td><td> <img  src='"+sf+"'><br><br> </td></tr>\n"+
       "<tr><td valign=top><u><b>Term:  </b></u> </td><td> <img  src='"+st+"'><br><br> </td></tr>\n"+
       "<tr><td valign=top><u><b>Faktor:</b></u> </td><td> <img  src='"+sl+"'><br><br> </td></tr>\n"+
       "</table>\n"+
       "</center>\n"+
       "</body>\n"+
       "</html>";
    }


}
