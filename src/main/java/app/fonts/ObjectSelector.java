/*
 * Contract for testing whether an object matches and giving its order.
 */
package app.fonts;

public interface ObjectSelector {
  boolean isMatch(Object argb);

  int getOrder(Object ignored1);
}
