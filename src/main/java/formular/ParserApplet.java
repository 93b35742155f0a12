package formular;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JApplet;

/**
 * Das Applet des Parsers
 *
 */
public class ParserApplet extends JApplet {

  /**
   * Erzeugt ein neues Applet der GUI.
   *
   */
    public void init() {
	GUI gui = new GUI();
	gui.setBorder(BorderFactory.createLineBorder(Color.BLACK));
	getContentPane().add(gui);
    }

}
