/*
 * Pairs a string with an integer kind that only decides how toString renders it.
 */
package galdetor;

public class TextToken {
  // kind 1 renders the text wrapped in angle brackets
  public final int kind;
  public String text;

  public TextToken(final String text, final int kind) {
    this.kind = kind;
    switch (kind) {
      default:
        this.text = text;
        break;
      case 1:
        this.text = text;
    }
  }

  @Override
  public String toString() {
    switch (kind) {
      default:
        // Any kind other than 1 falls back to Object's class-name-and-hash text, not the stored
        // text.
        return super.toString();
      case 1:
        return "<" + this.text + ">";
    }
  }
}
