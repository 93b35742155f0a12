package formular;

/**
 * Diese Ausnahme tritt beim Parsen nonlogischer Ausdrücke auf, wenn also
 * Eingabe und Syntax nicht miteinander verträglich sind.
 *
 */
public class ParserException extends RuntimeException {

  private String input;

  private int position;

  /**
   * Erzeugt eine neue Fehlermeldung
   * @param message Fehlermeldung
   * @param pos die Position im Eingabetext an der der Fehler auftrat.
   * @param input der geparste Eingabetext
   */
  public ParserException(String message, int pos, String input) {
    super(message);
    position = pos;
    this.input = input;
  }

  public String getInput() {
    return input;
  }

  public int getPosition() {
    return position;
  }
}
