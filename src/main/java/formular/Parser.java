package formular;

/**
 * Die Klasse Parser erzeugt aus einem logischen Ausdruck in Textform
 * einen entsprechenden Baum.
 * <br>
 * Erkennt werden UND, ODER und NICHT als Infix-Notation,
 * die Variablen werden mit einem Zeichen (Buchstaben)
 * angegeben. Alle anderen Zeichen gelten als illegal.
 * Die Konstanten 1 für wahr oder 0 für falsch können mit angegeben werden.
 */
public class Parser {

  /**
   * Enthält den gesamten verbleibenden Eingabestring
   */
  private String s;

  /**
   * Liest das nächste Zeichen aus dem Eingabestring.
   * @return das nächste Zeichen
   */
  private char lookahead() {
    if (s.length() > 0)
      return s.charAt(0);
    return 0;
  }

  /**
   * Eliminiert das nächste Zeichen (das am Anfang des Eingabestrings steht).
   */
  private void consume() {
    s = s.substring(1);
  }

  /**
   * Prüft ob es sich bei dem Eingabezeichen um eine Variable handelt.
   * @return boolean true, wenn es sich um eine Variable handelt,
   *          sonst false.
   */
  private boolean isLiteral(char c) {
    return (Character.isLetter(c) || c == '0' || c == '1');
  }

  /**
   * Vertauscht die ODER- und UND-Zeichen ('#' und '&').
   *
   * @param s enthält die Eingabe
   */
  private static String swapAndOr(String s) {
    return s.replace('#','%').replace('&','#').replace('%','&');
  }

  /**
   * Wandelt einen Text in einen logischen Ausdruck um.
   *
   * @param w der zu parsende Text
   * @return ergibt einen Baum wenn das Parsen erfolgreich war
   * @throws ParserException wenn der Text nicht geparst werden kann
   */
  public LogicNode parse(String w) {
     LogicNode erg = null;

     s = w;
     String errorMessage = null;
     try {
       erg = expr2();
       if (s.length() > 0) throw new RuntimeException("Überzählige Zeichen");
     } catch (RuntimeException e) {
       errorMessage = e.getMessage();
     }
     int errorPosition = w.length()-s.length();
     if (errorMessage != null || s.length() > 0)
       throw new ParserException("Error: "+errorMessage, errorPosition, w);
     return erg;
  }

  /*
     expr2 : term2 { '#' term2 }*
  */
  private LogicNode expr2() {
    MultiOrNode mor = new MultiOrNode();
    LogicNode l = term2();
    mor.addChild(l);

    while (lookahead() == '#') {
      consume();
      mor.addChild(term2());
    }
    if (mor.getChildCount() > 1)
      return mor;
    else
      return l;
  }

  /*
     term2 : factor { '&' factor}*
  */
  private LogicNode term2() {
    MultiAndNode mand = new MultiAndNode();
    LogicNode l = factor();
    mand.addChild(l);
    while (lookahead() == '&') {
      consume();
      mand.addChild(factor());
    }
    if (mand.getChildCount() > 1)
      return mand;
    else
      return l;
  }

  /*
     factor : '!' factor
            | '(' expr2 ')'
            | literal
  */
  private LogicNode factor() {
    LogicNode l;
    char c;

    if (lookahead() == '!') {
      consume();
      return new NotNode(factor());
    } else if (lookahead() == '(') {
      consume();
      l = expr2();
      if (lookahead() == ')') {
        consume();
        return l;
      } else
        throw new RuntimeException("')' expected");
    } else if (isLiteral(lookahead())) {
      c = lookahead();
      if (c == '1' || c == '0') {
        if (c == '1')
          l = ConstNode.getOne();
        else
          l = ConstNode.getZero();
      } else
        l = new VarNode(lookahead()+"");
      consume();
      return l;
    } else {
      throw new RuntimeException("factor expected");
    }
  }

}
