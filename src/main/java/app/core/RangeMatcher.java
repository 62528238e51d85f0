/*
 * Tests whether the position value falls inside a given text range, and records the range that
 * contains it.
 */
package app.core;

public final class RangeMatcher implements TextMatcher {

  public final int value;

  public int matchStart = -1;

  public int matchEnd = -1;

  public RangeMatcher(int value) {
    this.value = value;
  }

  @Override
  public Object getValue() {
    return this;
  }

  @Override
  public boolean matches(CharSequence text, int start, int end, MatchState matchListener) {
    // A containing range is recorded and returns false; the method returns true only when the
    // range ends at or before value.
    if (start <= value && value < end) {
      matchStart = start;
      matchEnd = end;
      return false;
    } else if (end <= value) {
      return true;
    } else {
      return false;
    }
  }

}
